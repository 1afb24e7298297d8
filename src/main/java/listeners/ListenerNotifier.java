/*
 * Error listener that prints each error's stack trace to standard output and then forwards the
 * same task and throwable to every registered ErrorListener in the order they were added.
 */
package listeners;

import app.events.ErrorListener;
import app.task2.Task;

public class ListenerNotifier extends ListenerList implements ErrorListener {

    @Override
    public void onError(Task sourceTask, Throwable error) {
        error.printStackTrace(System.out);

        ErrorListener objects[] = (ErrorListener[]) getListeners();
        for (ErrorListener o : objects) {
            o.onError(sourceTask, error);
        }
    }

    @Override
    protected ErrorListener[] newArray(int size) {
        return new ErrorListener[size];
    }
}
