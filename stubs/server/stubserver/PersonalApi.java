/*
 * Stub backend server (see StubServer): what a user bought, notes, questions and answers, copyright objections. Not part of the app.
 */
package stubserver;

final class PersonalApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
    }
}
