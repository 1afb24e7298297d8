/*
 * Checked exception tied to a Task, with an optional first cause; equality looks only at causes,
 * and toString shows the simple class name with the message.
 */
package com.cyvotra.mylbw.api.impl;

import app.task2.Task;

public class TaskException extends Exception {

    private final Task task;

    public TaskException(Task task, String message) {
        this(task, message, null);
    }

    public TaskException(Task task, String message, Exception firstException) {
        super(message, firstException);
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    @Override
    public boolean equals(Object obj) {
        // Task and message are ignored: two TaskExceptions with null causes are equal, as are two
        // whose causes are equal; any other object, including null, is unequal.
        boolean result = obj instanceof TaskException;
        if (result) {
            if (getCause() != null) {
                result = getCause().equals(((TaskException) obj).getCause());
            } else {
                result = ((TaskException) obj).getCause() == null;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // For example, a TaskAbortException prints as TaskAbortException[aborted].
        return getClass().getSimpleName() + "[" + getMessage() + "]";
    }

}
