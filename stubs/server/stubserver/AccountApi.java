/*
 * Stub backend server (see StubServer): login, registration, password reset, profile completion, third-party sign-in and logout. Not part of the app.
 */
package stubserver;

final class AccountApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
