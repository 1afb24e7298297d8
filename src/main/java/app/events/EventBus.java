/*
 * Registers an EventListener for an event class, either with or without a given Executor.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventBus {
    void subscribe(Class eventType, EventListener listener);
    void subscribeWithExecutor(Class eventType, Executor executor, EventListener listener);
}
