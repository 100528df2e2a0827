package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.Db;
import stubserver.TradeApi;

/** What the tests of what I bought, notes, questions and objections share; their rows are made through the server's endpoints. */
final class PersonalSteps {
    private PersonalSteps() {
    }

    /** Pays an order of one item (into the cart, checked out, paid by the test). */
    static void buy(String userId, int type, String id) {
        TradeApi.pay(TradeSteps.order(userId, type, id));
    }

    /** A question put as PutQuestionActivity puts it (to specialist 2001 on GB 50010), paid or not; its id. */
    static String ask(String userId, String content, boolean pay) {
        JsonObject r = TradeSteps.post("read/buildOrderApp", "{\"userId\":\"" + userId + "\",\"standardId\":\"5001\",\"expertId\":\"2001\","
                + "\"questionDesc\":\"" + content + "\",\"questionPrice\":\"20\",\"questionDirection\":\"1\"}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        String orderId = r.get("data").getAsString();
        if (pay) TradeApi.pay(orderId);
        for (JsonObject q : TradeSteps.db().questions) if (orderId.equals(Db.str(q, "orderId"))) return Db.str(q, "questionId");
        throw new AssertionError("no question of order " + orderId);
    }

    /** An answer as AnswerQuestionActivity submits it, by specialist 1002 (text, or an audio path and its length). */
    static JsonObject answer(String questionId, String text, String audio, String length) {
        return TradeSteps.post("personalCenter/submitMyAnswerApp", "{\"userId\":\"1002\",\"expertAskId\":\"" + questionId
                + "\",\"expertAskReplyContent\":\"" + text + "\",\"expertAskReplyAudio\":\"" + audio
                + "\",\"expertAskReplyAudioLength\":\"" + length + "\"}");
    }

    /** A multipart POST with one file part "file" and text fields (name, value, ...), as the app uploads. */
    static JsonObject upload(String path, String fileName, byte[] bytes, String... fields) throws IOException {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) b.addFormDataPart(fields[i], fields[i + 1]);
        b.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
        Request r = new Request.Builder().url(TestUtil.server().baseUrl() + path + ".action").post(b.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(r).execute().body().string()).getAsJsonObject();
    }

    /** Swipes a row of the list to the left, as ItemTouchHelper reports it. */
    static void swipe(RecyclerView list, View row) throws ReflectiveOperationException {
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback swipe = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) swipe = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
        }
        swipe.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
        TestUtil.settle();
    }

    /** The rows of a screen's list (without the load-more footer). */
    static int count(Activity a) {
        return ((LoadMoreAdapterWrapper<?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getSrcAdapter().getItemCount();
    }

    /** The drawable resource an image view of a row shows. */
    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a view of the row showing the text. */
    static void clickIn(Activity a, String text, int id) {
        TradeSteps.row(a, text).findViewById(id).performClick();
        TestUtil.settle();
    }
}
