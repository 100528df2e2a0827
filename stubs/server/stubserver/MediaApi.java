/*
 * Stub backend server (see StubServer): interpretation, specialists, standard classes, special topics, packages, audios and videos. Not part of the app.
 */
package stubserver;

final class MediaApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
