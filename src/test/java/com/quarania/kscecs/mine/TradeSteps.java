package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarania.kscecs.TestUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Db;

/** What the cart, payment and order tests share: cart rows and orders made on the server, rows of a screen's list. */
final class TradeSteps {
    private TradeSteps() {
    }

    static Db db() {
        return TestUtil.server().db;
    }

    /** Puts an item into the user's cart through the server's own endpoint, as the app's buy buttons do. */
    static void add(String userId, int type, String id) {
        JsonObject r = post("trade/addShoppingcartApp",
                "{\"userId\":\"" + userId + "\",\"shoppingCartType\":" + type + ",\"shoppingCartTypeId\":\"" + id + "\"}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
    }

    /** An order of one item, made through the server's endpoints (into the cart, then checked out); its id. */
    static String order(String userId, int type, String id) {
        add(userId, type, id);
        JsonObject r = post("trade/createOrderApp", "{\"userId\":\"" + userId + "\",\"childOrderEntities\":[{\"orderChildType\":"
                + type + ",\"orderChildTypeId\":\"" + id + "\",\"orderChildNum\":1}]}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data").get("orderId").getAsString();
    }

    /** A JSON POST straight to the stub server, as the app sends a body. */
    static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestUtil.server().baseUrl() + path + ".action").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row (a child of the RecyclerView) showing the text. */
    static View row(Activity a, String text) {
        View v = TestUtil.findText(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
