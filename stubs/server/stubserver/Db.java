/*
 * State of the stub backend server (see StubServer): the catalogue seeded from stubs/server/data/*.json and what
 * users do at run time (sign-ins, SMS codes, favourites, cart, orders, purchases, notes, uploads). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Db {
    /** The parts of the backend, each registering its endpoints. */
    static final StubServer.Module[] MODULES = {
            new HomeApi(), new FavoriteApi(), new TradeApi(), new AccountApi(), new SearchApi(), new StandardApi(),
            new BookApi(), new MediaApi(), new MineApi(), new PersonalApi()};

    /** Where the seed data lies; tests and the start run from the project root. */
    static final Path DATA = Paths.get(System.getProperty("kscecs.stub.data", "stubs/server/data"));

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** token -> userId ("" for a visitor). */
    public final Map<String, String> tokens = new HashMap<>();
    /** uploaded files by the name they are served under (files/<name>). */
    public final Map<String, StubServer.Upload> uploads = new LinkedHashMap<>();
    /** cart rows {shoppingCartId, userId, shoppingCartType, shoppingCartTypeId, num}. */
    public final List<JsonObject> cart = new ArrayList<>();
    /** orders {orderId, orderNo, userId, orderState (1 unpaid, 2 paid), orderDatetime, orderMoney, childOrderEntities}. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** favourites {userId, collectType (Constants.FavoriteType code), collectId, seq}, newest last. */
    public final List<JsonObject> favorites = new ArrayList<>();
    /** what users have bought: "userId|itemType|id" (itemType as Constants.ItemType). */
    public final java.util.Set<String> bought = new java.util.HashSet<>();
    /** what can be put into the cart, by Constants.ItemType: where its row, name and price are. */
    private final Map<Integer, String[]> items = new HashMap<>();
    private int seq;
    /** questions put to experts {questionId, userId, specialistId, state ("0" waiting, "1" answered, "2" refused), ...}. */
    public final List<JsonObject> questions = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Back to the seeded state: the tables are read again from their files, and what users did is forgotten
     * (each test starts from the same server state).
     */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        uploads.clear();
        cart.clear();
        orders.clear();
        favorites.clear();
        bought.clear();
        questions.clear();
    }

    /** The rows of a seed table (data/<name>.json, a JSON array of objects), loaded once and then kept in memory. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            try {
                String json = new String(Files.readAllBytes(DATA.resolve(n + ".json")), StandardCharsets.UTF_8);
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) rows.add(e.getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("seed data " + n, e);
            }
            return rows;
        });
    }

    /** The row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** The rows of a table whose field equals the value. */
    public synchronized List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) if (value != null && value.equals(str(o, field))) list.add(o);
        return list;
    }

    /** A field holding a JSON array of strings, as a list (empty when absent). */
    public static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        if (o.has(field)) for (JsonElement e : o.getAsJsonArray(field)) list.add(e.getAsString());
        return list;
    }

    /** The user a request comes from: its userId field, else the one its token belongs to; null for a guest. */
    public synchronized JsonObject user(StubServer.Req req) {
        String id = req.opt("userId");
        if (id == null || id.isEmpty()) id = req.token == null ? null : tokens.get(req.token);
        return id == null || id.isEmpty() ? null : find("users", "userId", id);
    }

    public synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId == null ? "" : userId);
        return token;
    }

    public synchronized String newId() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** Declares what an item type (Constants.ItemType) is: its table and the fields of its id, name and price. */
    public synchronized void item(int itemType, String table, String idField, String nameField, String priceField) {
        items.put(itemType, new String[]{table, idField, nameField, priceField});
    }

    /** The catalogue row of an item, or null; the fields named by item() are its "id", "name" and "price" too. */
    public synchronized JsonObject itemRow(int itemType, String id) {
        String[] t = items.get(itemType);
        JsonObject row = t == null ? null : find(t[0], t[1], id);
        if (row == null) return null;
        JsonObject o = row.deepCopy();
        o.addProperty("id", id);
        o.addProperty("name", str(row, t[2]));
        o.addProperty("price", str(row, t[3]) == null ? "0" : str(row, t[3]));
        return o;
    }

    public synchronized boolean isBought(String userId, int itemType, String id) {
        return userId != null && bought.contains(userId + "|" + itemType + "|" + id);
    }

    /** A purchase completed: only payment (a test's own call on the server) gets here. */
    public synchronized void markBought(String userId, int itemType, String id) {
        bought.add(userId + "|" + itemType + "|" + id);
    }

    public synchronized boolean isFavorite(String userId, String collectType, String id) {
        return isFavorite(userId, collectType, id, null);
    }

    /** With a standardId (a clause favourite), only that standard's favourite of the id counts. */
    public synchronized boolean isFavorite(String userId, String collectType, String id, String standardId) {
        return favorite(userId, collectType, id, standardId) != null;
    }

    private JsonObject favorite(String userId, String collectType, String id, String standardId) {
        for (JsonObject f : favorites) {
            if (f.get("userId").getAsString().equals(userId) && f.get("collectType").getAsString().equals(collectType)
                    && f.get("collectId").getAsString().equals(id)
                    && (standardId == null || standardId.equals(str(f, "standardId")))) return f;
        }
        return null;
    }

    /** Adds (true) or removes (false) a favourite; answers whether anything changed. */
    public synchronized boolean setFavorite(String userId, String collectType, String id, boolean on) {
        return setFavorite(userId, collectType, id, null, on);
    }

    public synchronized boolean setFavorite(String userId, String collectType, String id, String standardId, boolean on) {
        JsonObject f = favorite(userId, collectType, id, standardId);
        if (on == (f != null)) return false;
        if (on) {
            JsonObject n = new JsonObject();
            n.addProperty("userId", userId);
            n.addProperty("collectType", collectType);
            n.addProperty("collectId", id);
            if (standardId != null) n.addProperty("standardId", standardId);
            n.addProperty("seq", ++seq);
            favorites.add(n);
        } else {
            favorites.remove(f);
        }
        return true;
    }

    /** The ids a user favourited of one type, newest first. */
    public synchronized List<String> favoriteIds(String userId, String collectType) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : favorites) {
            if (f.get("userId").getAsString().equals(userId) && f.get("collectType").getAsString().equals(collectType)) {
                ids.add(0, f.get("collectId").getAsString());
            }
        }
        return ids;
    }

    /** One page of rows as the app's list entities read it: {rowCount: total, records: [...]}; page starts at 1. */
    public static JsonObject page(List<? extends JsonElement> rows, StubServer.Req req) {
        int page = Math.max(1, req.intOpt("page", 1));
        int limit = Math.max(1, req.intOpt("pageLimit", 20));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) records.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("rowCount", rows.size());
        o.add("records", records);
        return o;
    }

    /** A copy of a row holding only the given fields (those it has). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (row.has(f)) o.add(f, row.get(f));
        return o;
    }

    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    public static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
