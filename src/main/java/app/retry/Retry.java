package app.retry;

import java.io.IOException;

public abstract class Retry {
    /** Applies the action, feeding the combined input back in while the combiner returns one and retries remain. */
    public static Object retry(int retries, Object input, RetryAction action, Combiner combiner) throws IOException {
        // Zero or negative retries still run the action exactly once.
        if (retries < 1) {
            return action.apply(input);
        }
        Object result;
        do {
            result = action.apply(input);
            input = combiner.combine(input, result);
        } while (input != null && --retries >= 1);
        return result;
    }
}
