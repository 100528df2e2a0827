/*
 * Stub backend server (see StubServer): activation and redeem codes, trial application, profile, service and organisation. Not part of the app.
 */
package stubserver;

final class MineApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
