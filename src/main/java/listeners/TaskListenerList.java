/*
 * Fans out task lifecycle events. Each of onStart, onSuccess, onAbort and onFailure takes the
 * current listener snapshot and calls the same method on every registered TaskListener, in the
 * order the listeners were added. An exception from one listener propagates out and skips the
 * listeners after it.
 */
package listeners;

import app.task2.TaskListener;

import com.cyvotra.mylbw.api.impl.TaskAbortException;
import com.cyvotra.mylbw.api.impl.TaskException;

public class TaskListenerList extends ListenerList implements TaskListener {

    @Override
    public void onStart() {
        // The cast holds because newArray returns a TaskListener[], which getListeners fills and
        // returns as the same array.
        TaskListener objects[] = (TaskListener[]) getListeners();
        for (TaskListener o : objects) {
            o.onStart();
        }
    }

    @Override
    public void onSuccess() {
        TaskListener objects[] = (TaskListener[]) getListeners();
        for (TaskListener o : objects) {
            o.onSuccess();
        }
    }

    @Override
    public void onAbort(TaskAbortException tae) {
        TaskListener objects[] = (TaskListener[]) getListeners();
        for (TaskListener o : objects) {
            o.onAbort(tae);
        }
    }

    @Override
    public void onFailure(TaskException e) {
        TaskListener objects[] = (TaskListener[]) getListeners();
        for (TaskListener o : objects) {
            o.onFailure(e);
        }
    }

    @Override
    protected TaskListener[] newArray(int size) {
        return new TaskListener[size];
    }
}
