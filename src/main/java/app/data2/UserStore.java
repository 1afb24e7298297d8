/*
 * Manages ActivationCode records and the reader's account. Login, registration, logout, token and
 * profile updates, user loading and lookup by id suspend and report a typed Result, while the
 * other writers take a raw Continuation. Flows expose codes, roles and a Boolean state. Three
 * default members are alias names that forward unchanged: observeAll to observeSession,
 * observeEnabled to observeUsers, and flush to clearUser.
 */
package app.data2;

import app.model2.ActivationCode;
import app.model2.DocumentFormat;
import app.domain.result.Result;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface UserStore {
    public abstract Object clearUser(Continuation continuation);

    public abstract Flow<ActivationCode> observeUser(String userId);

    public abstract Object loadUserById(String id, Continuation<? super Result<List<String>>> continuation);

    /**
     * expiresAt is a long that is stored with the token; userId is a String here.
     */
    public abstract Object updateUserToken(String userId, String token, long expiresAt, Continuation<? super Result<Unit>> continuation);

    /**
     * userId is a long here and in observeUserRole, but a String in updateUserToken and
     * observeUser, so the two kinds of id are not interchangeable.
     */
    public abstract Object updateUserRole(long userId, DocumentFormat format, Continuation continuation);

    public abstract Object updateUserProfile(ActivationCode user, Continuation<? super Result<Unit>> continuation);

    public abstract Object loadUser(Continuation<? super Result<Unit>> continuation);

    public abstract Object saveUser(ActivationCode user, Continuation continuation);

    public abstract Object logout(ActivationCode user, Continuation<? super Result<Unit>> continuation);

    public abstract Flow<Boolean> observeUsers();

    public abstract Flow observeUserRole(long userId, DocumentFormat format);

    public abstract Object deleteUser(ActivationCode user, Continuation continuation);

    public abstract Object refreshUser(Continuation continuation);

    public abstract Object register(String email, String password, Continuation<? super Result<Boolean>> continuation);

    public abstract Flow<List<ActivationCode>> observeSession();

    public abstract Flow<List<ActivationCode>> observeCurrentUser();

    /**
     * On success, login yields a list of Installation records, while register yields only a
     * Boolean.
     */
    public abstract Object login(String email, String password, Continuation<? super Result<List<app.model2.Installation>>> continuation);

    /** All stored codes (see {@link #observeSession}). */
    public default Flow<List<ActivationCode>> observeAll() {
        return observeSession();
    }

    /** Whether the reader is bound, so the reader's codes count (see {@link #observeUsers}). */
    public default Flow<Boolean> observeEnabled() {
        return observeUsers();
    }

    /** Checks the stored codes that are blocked or no longer valid with the server (see {@link #clearUser}). */
    public default Object flush(Continuation continuation) {
        // flush adds no behaviour of its own, so any change to clearUser also changes what flush
        // does.
        return clearUser(continuation);
    }
}
