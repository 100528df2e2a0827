/*
 * Stub backend server (see StubServer): books: list, categories, detail, contents and chapters. Not part of the app.
 *
 * Seeds: books, book_classify (categories), book_chapters (each chapter's HTML, whether it is a trial chapter and
 * the sections of it the contents list, by anchor) and book_files (what the reader downloads under the book's public
 * path: style sheets as text, images drawn to the size given). A book reads when it is free, or when the user bought
 * it or a lesson package holding it; trial chapters read for everyone; only payment (a test's own call) buys.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Resource;

public final class BookApi implements StubServer.Module {
    static final int BOOK = 5, LESSON_PACKAGE = 15;
    /** How many access checks (playback, fileType 2) were answered: tests wait on it, as the detail asks after loading. */
    public static final AtomicInteger ACCESS_CHECKS = new AtomicInteger();
    static final String FAVORITE_TYPE = "2";
    static final int RELATED_SIZE = 6;

    @Override
    public void register(StubServer s, Db db) {
        db.item(BOOK, "books", "bookId", "bookName", "bookPrice");

        s.post("book/searchBookClassifyApp", req -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : db.table("book_classify")) a.add(Db.pick(c, "classifyId", "classifyName"));
            return Reply.ok(a);
        });

        s.post("book/searchBookListApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            String name = req.opt("searchBookName", ""), classifyId = req.opt("classifyId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : db.table("books")) {
                if (has(b, "bookName", name) && has(b, "bookAuthor", req.opt("searchBookAuthor", ""))
                        && has(b, "subscriptionsNo", req.opt("searchSubscriptionsNo", ""))
                        && has(b, "biblioId", req.opt("searchBiblioId", ""))
                        && (classifyId.isEmpty() || classifyId.equals(Db.str(b, "classifyId")))) {
                    JsonObject o = book(db, b, uid);
                    // the hits of the name search are marked as the list highlights them
                    if (!name.isEmpty()) {
                        o.addProperty("bookName", Db.str(b, "bookName").replace(name, "<font color=\"#E53935\">" + name + "</font>"));
                    }
                    rows.add(o);
                }
            }
            sort(rows, req.opt("sortBookPrice", ""), Comparator.comparingDouble(b -> Double.parseDouble(Db.str(b, "bookPrice"))));
            sort(rows, req.opt("sortPubDate", ""), Comparator.comparing(b -> Db.str(b, "pubDate")));
            sort(rows, req.opt("sortBookSaleNum", ""), Comparator.comparingInt(b -> Integer.parseInt(Db.str(b, "bookSaleNum"))));
            return Reply.ok(Db.page(rows, req));
        });

        s.post("book/searchBookDetailApp", req -> {
            JsonObject b = db.find("books", "bookId", req.need("bookId"));
            if (b == null) return Reply.fail(-1, "图书不存在");
            String uid = FavoriteApi.userId(db, req);
            JsonObject o = book(db, b, uid);
            o.addProperty("bookContent", Db.str(b, "bookContent"));
            StringBuilder catalog = new StringBuilder();
            for (JsonObject c : chapters(db, Db.str(b, "bookId"))) {
                catalog.append("<p>").append(Db.str(c, "title")).append("</p>");
                for (var sec : c.getAsJsonArray("sections")) {
                    catalog.append("<p>　").append(Db.str(sec.getAsJsonObject(), "title")).append("</p>");
                }
            }
            o.addProperty("bookCnCatalog", catalog.toString());
            JsonArray related = new JsonArray();
            for (JsonObject r : db.table("books")) {
                if (related.size() < RELATED_SIZE && r != b && "2".equals(Db.str(r, "isState"))
                        && Db.str(b, "classifyId").equals(Db.str(r, "classifyId"))) {
                    related.add(Db.pick(r, "bookId", "bookName", "fileAddress"));
                }
            }
            o.add("relatedReadingEntities", related);
            return Reply.ok(o);
        });

        s.post("book/searchBookTocDetailApp", req -> {
            String bookId = req.need("bookId");
            if (db.find("books", "bookId", bookId) == null) return Reply.fail(-1, "图书不存在");
            JsonArray toc = new JsonArray();
            int trial = 0;
            for (JsonObject c : chapters(db, bookId)) {
                JsonObject t = Db.pick(c, "chapterId", "title");
                JsonArray two = new JsonArray();
                for (var e : c.getAsJsonArray("sections")) {
                    JsonObject sec = Db.pick(e.getAsJsonObject(), "title", "anchorId");
                    sec.addProperty("chapterId", Db.str(c, "chapterId"));
                    two.add(sec);
                }
                if (two.size() > 0) t.add("twoChapter", two);
                toc.add(t);
                if ("1".equals(Db.str(c, "trial"))) trial++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("probationChapter", trial);
            o.addProperty("bookPublicPath", "ebook/" + bookId + "/");
            o.add("bookToc", toc);
            return Reply.ok(o);
        });

        s.post("book/searchBookChapterDetailApp", req -> {
            String bookId = req.need("bookId"), chapterId = req.need("chapterId");
            JsonObject b = db.find("books", "bookId", bookId);
            JsonObject c = null;
            for (JsonObject x : chapters(db, bookId)) if (chapterId.equals(Db.str(x, "chapterId"))) c = x;
            if (b == null || c == null) return Reply.fail(-1, "章节不存在");
            if (!"1".equals(Db.str(c, "trial")) && !mayRead(db, FavoriteApi.userId(db, req), b)) {
                return Reply.fail(10, "本章节需购买后阅读");
            }
            return Reply.ok(Db.pick(c, "chapterId", "title", "content"));
        });

        // the access check of the detail: 0 reads, -2 not bought
        HomeApi.PLAYBACK.put("2", req -> {
            ACCESS_CHECKS.incrementAndGet();
            JsonObject b = db.find("books", "bookId", req.need("fileId"));
            if (b == null) return Reply.fail(-1, "图书不存在");
            if (!mayRead(db, FavoriteApi.userId(db, req), b)) return Reply.fail(-2, "您尚未购买该图书");
            JsonObject o = new JsonObject();
            o.addProperty("fileAddress", "ebook/" + Db.str(b, "bookId") + "/");
            o.addProperty("source", 0);
            return Reply.ok(o);
        });

        // what the reader downloads: ebook/<bookId>/<file>
        s.get("ebook/", (path, q) -> {
            JsonObject f = db.find("book_files", "path", path.substring("ebook/".length()));
            if (f == null) return null;
            if (f.has("text")) return new Resource("text/css;charset=utf-8", Db.str(f, "text").getBytes(StandardCharsets.UTF_8));
            BufferedImage img = new BufferedImage(f.get("width").getAsInt(), f.get("height").getAsInt(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(Db.str(f, "color")));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return new Resource("image/png", bo.toByteArray());
        });
    }

    /** A book row as the list and the detail read it, with the user's favourite. */
    private static JsonObject book(Db db, JsonObject b, String uid) {
        JsonObject o = Db.pick(b, "bookId", "bookName", "bookAuthor", "publisherName", "pubDate", "bookPrice", "fileAddress",
                "isState", "biblioId", "subscriptionsNo", "bookSaleNum", "standardId", "title", "standardNo");
        o.addProperty("isCollection", uid != null && db.isFavorite(uid, FAVORITE_TYPE, Db.str(b, "bookId")) ? "1" : "0");
        return o;
    }

    private static boolean has(JsonObject row, String field, String part) {
        return part.isEmpty() || String.valueOf(Db.str(row, field)).contains(part);
    }

    /** Sorts by one key when the app sent it: "2" ascending, "1" descending. */
    private static void sort(List<JsonObject> rows, String order, Comparator<JsonObject> key) {
        if ("2".equals(order)) rows.sort(key);
        else if ("1".equals(order)) rows.sort(key.reversed());
    }

    private static List<JsonObject> chapters(Db db, String bookId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : db.table("book_chapters")) if (bookId.equals(Db.str(c, "bookId"))) list.add(c);
        return list;
    }

    /** Free, bought, or in a bought lesson package. */
    static boolean mayRead(Db db, String uid, JsonObject b) {
        String id = Db.str(b, "bookId");
        if (MediaApi.free(Db.str(b, "bookPrice"))) return true;
        if (uid == null) return false;
        if (db.isBought(uid, BOOK, id)) return true;
        for (JsonObject p : db.table("lesson_packages")) {
            if (p.has("bookIds") && p.getAsJsonArray("bookIds").toString().contains("\"" + id + "\"")
                    && db.isBought(uid, LESSON_PACKAGE, Db.str(p, "id"))) return true;
        }
        return false;
    }
}
