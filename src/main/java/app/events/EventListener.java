/*
 * Single-method callback that receives a Callback.Event.
 */
package app.events;

import app.listener.Callback.Event;

public interface EventListener {
    void onEvent(Event event);
}
