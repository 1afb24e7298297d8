/*
 * One attempt of a retried operation: it maps an input to a result and may throw IOException.
 */
package app.retry;

import java.io.IOException;

public interface RetryAction {
    Object apply(Object it) throws IOException;
}
