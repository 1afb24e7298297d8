package app.events;

import app.task2.Task;

/** Receives errors of tasks. */
public interface ErrorListener {
    void onError(Task sourceTask, Throwable error);
}
