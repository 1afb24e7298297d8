/*
 * Calls b_2.a on the input, then `throw null` raises a NullPointerException, so apply never
 * returns a value.
 */
package app.selection;

import app.common.Function;

import android.support.v4.media.session.b_2;

public final class FailingFunction implements Function {
    @Override
    public final Object apply(Object input) {
        b_2.a(input);
        throw null;
    }
}
