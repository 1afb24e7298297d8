/*
 * Runs one task: it waits for each dependency the scheduler lists, calls the task's onSuccess as
 * the work body, then notifies its listener list. A TaskException can be recovered once by
 * submitting a replacement task whose success re-runs this runner. Other errors go to the abort
 * callbacks or the error handler. The finally block always calls onFinally, deregisters the task,
 * fires onStart on the listeners and wakes waiters.
 */
package app.task2;

import app.events.ErrorListener;
import app.core.Logger;
import app.core.LoggerFactory;
import listeners.TaskListenerList;
import scheduling.DependencyGroup;

import com.cyvotra.mylbw.api.impl.TaskAbortException;
import com.cyvotra.mylbw.api.impl.TaskException;

public class TaskRunner implements Runnable {

    /**
     * Logs under TaskManager's logger name.
     */
    private static final Logger LOG = LoggerFactory.getLogger(TaskManager.class);


    /**
     * Listener given to the recovery task. Its success re-runs this runner, and its abort or
     * failure is forwarded to this runner's callbacks.
     */
    private class TaskRunnerCallbacks implements TaskListener {
        public void onSuccess() {
            run();
        }

        public void onStart() {
        }

        public void onAbort(TaskAbortException e) {
            callbacks.onAbort(e);
        }

        public void onFailure(TaskException e) {
            callbacks.onFailure(e);
        }
    }

    private final Task task;
    private final TaskManager manager;

    /**
     * Recovery budget. Starting at 1, it lets recover submit a replacement at most once per
     * runner, even across re-runs.
     */
    private int attempts = 1;
    private TaskException failure;

    private final TaskListenerList callbacks = new TaskListenerList();
    private boolean finished = false;


    TaskRunner(Task task, TaskListener listener, TaskManager manager) {
        this.manager = manager;
        this.task = task;
        addCallback(listener);
    }

    private void waitForDependencies() {
        for (DependencyGroup group : manager.getLaneScheduler().dependenciesFor(task)) {
            var tasks = group.resolve(this);
            for (var task : tasks) {
                try {
                    this.getManager().waitUntilDone(task);
                    // Pauses 50 ms after each dependency ends. An interrupt is logged and the loop
                    // continues with the next dependency.
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    LOG.warn("InterruptedException while TaskManager.waitUntilDone({})", e, task);
                }
            }
        }
    }

    private void awaitPredecessors() {
        waitForDependencies();
    }

    private void finishTask() {
        try {
            task.onFinally();
        } catch (Throwable e) {
            // Exceptions from onFinally are logged and swallowed so the rest of the finally block
            // still runs.
            LOG.error("error execute onFinally() for ", task, e);
        }
    }

    private void markFinished() {
        synchronized (this) {
            finished = true;
            // finished is set before notifyAll, so threads arriving later see it and do not wait.
            notifyAll();
        }
    }

    private void recover(TaskException e) {
        // Example: on the first failure with attempts at 1 and a non-null recover result, the
        // replacement is submitted and attempts becomes 0. A later failure goes straight to
        // onFailure.
        if (attempts > 0) {
            Task recovering = task.recover(e);
            if (recovering != null) {
                attempts--;
                failure = e;

                LOG.info("recover {} with {}", task, recovering);
                manager.submit(recovering, new TaskRunnerCallbacks());
                return;
            }
        }

        LOG.errorFormat("error:{} -> {}", e, task, e);
        callbacks.onFailure(e);
    }

    void addCallback(TaskListener t) {
        if (t != null) {
            callbacks.addListener(t);
        }
    }

    public Task getTask() {
        return task;
    }

    public TaskManager getManager() {
        return manager;
    }

    void waitUntilFinished() {
        synchronized (this) {
            // Checking finished under the same monitor as markFinished means a notify that
            // happened earlier is not missed. An interrupt is rethrown as a RuntimeException.
            if (!finished) {
                try {
                    LOG.info("wait for: {} ", task);
                    wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void run() {
        try {
            awaitPredecessors();
            task.onSuccess();
            callbacks.onSuccess();
        } catch (TaskAbortException e) {
            callbacks.onAbort(e);
        } catch (TaskException e) {
            recover(e);
        } catch (Throwable e) {
            LOG.warn("unhandled exception in task {}", e, task);
            ErrorListener handler = manager.getExceptionHandler();
            if (handler != null) {
                handler.onError(task, e);
            }
        } finally {
            // Order matters: the task leaves TaskManager's running map before callbacks.onStart
            // lets the lane dequeue this runner and start the next task. Waiters are released only
            // after that.
            finishTask();
            manager.onTaskFinished(task);
            callbacks.onStart();
            markFinished();
        }
    }

    @Override
    public String toString() {
        return "Task[" + task.getClass().getSimpleName() + "]";
    }


}
