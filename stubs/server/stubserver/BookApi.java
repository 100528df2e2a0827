/*
 * Stub backend server (see StubServer): books: list, categories, detail, contents and chapters. Not part of the app.
 */
package stubserver;

final class BookApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
