/*
 * Builds the next retry input from the previous input and result. Retry stops as soon as this
 * returns null.
 */
package app.retry;

public interface Combiner {
    Object combine(Object previousInput, Object previousOutput);
}
