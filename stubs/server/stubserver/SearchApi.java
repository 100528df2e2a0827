/*
 * Stub backend server (see StubServer): search, classification, announcements and new standards. Not part of the app.
 */
package stubserver;

final class SearchApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
