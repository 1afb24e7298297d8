/*
 * Interface named Scheduler; it declares no methods of its own.
 */
package app.core;

public interface Scheduler {
}
