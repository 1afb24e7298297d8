/*
 * Loads a timestamp by id and saves one, both as suspend calls.
 */
package app.data2;

import kotlin.coroutines.Continuation;

public interface TimestampSource {
    Object loadTimestamp(long id, Continuation continuation);

    Object saveTimestamp(long timestamp, Continuation continuation);
}
