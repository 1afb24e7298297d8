/*
 * Unit of work with lifecycle hooks. TaskManager calls onStart, and TaskRunner uses onSuccess as
 * the work body, recover after a TaskException, and onFinally at the end.
 */
package app.task2;

import com.cyvotra.mylbw.api.impl.TaskException;

public interface Task {
    void onSuccess();

    void onStart();

    Task recover(TaskException e);

    void onFinally();

    void cancel();

    Object getParameter(String name);
}
