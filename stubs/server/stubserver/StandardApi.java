/*
 * Stub backend server (see StubServer): standards: detail, access, editions, specialists, materials, reading, notes, sharing. Not part of the app.
 */
package stubserver;

final class StandardApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
