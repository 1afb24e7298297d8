package app.task2;

import com.cyvotra.mylbw.api.impl.TaskAbortException;
import com.cyvotra.mylbw.api.impl.TaskException;

/**
 * TaskRunner fires onStart from its finally block, after the other callbacks.
 */
public interface TaskListener {
    void onStart();

    void onSuccess();

    void onAbort(TaskAbortException e);

    void onFailure(TaskException e);
}
