/*
 * Accepts tasks, merges duplicates, and routes each new task into a bounded TaskLane chosen by the
 * LaneScheduler. submit first asks the scheduler for an active task that can replace the new one,
 * then checks whether an equal task is already running. If either is found, the caller's callback
 * is attached to that runner instead of starting a new one. Otherwise the task is recorded in
 * running, gets onStart, and its lane decides when the runner goes to the event bus. The running
 * map is the lock for submit, lookups and onTaskFinished.
 */
package app.task2;

import app.core.ServiceLocator;

import app.events.ErrorListener;
import app.core.Logger;
import app.core.LoggerFactory;
import scheduling.LaneConfig;
import scheduling.LaneScheduler;

import com.cyvotra.mylbw.api.impl.TaskAbortException;
import com.cyvotra.mylbw.api.impl.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskManager implements TaskInterceptor {
    private static final Logger LOG = LoggerFactory.getLogger(TaskManager.class);

    private final ServiceLocator context;
    /**
     * Default callback for submit. Only failures are acted on, by passing the task and exception
     * to the error handler when one exists.
     */
    private final TaskListener listener = new TaskListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onAbort(TaskAbortException ex) {
        }

        @Override
        public void onFailure(TaskException ex) {
            ErrorListener handler = getExceptionHandler();
            if (handler != null) {
                handler.onError(ex.getTask(), ex);
            }
        }
    };

    /**
     * Maps each submitted task to its runner until the runner finishes. HashMap keys use Task
     * equals and hashCode, so an equal task counts as already running.
     */
    private final Map<Task, TaskRunner> running = new HashMap<>();
    private final Map<LaneConfig, TaskLane> lanes = new HashMap<>();
    private final LaneScheduler laneScheduler = new LaneScheduler();

    public TaskManager(ServiceLocator locator) {
        this.context = locator;
    }

    private TaskRunner getRunner(Task task) {
        synchronized (running) {
            return running.get(task);
        }
    }

    /**
     * Only called from submit while the running lock is held. It lazily creates one lane per
     * distinct LaneConfig.
     */
    private TaskLane getLane(LaneConfig laneConfig) {
        TaskLane taskLane = lanes.get(laneConfig);
        if (taskLane == null) {
            taskLane = new TaskLane(laneConfig.name(), laneConfig.limit(), this);
            lanes.put(laneConfig, taskLane);
        }

        return taskLane;
    }

    public Task intercept(Task task) {
        return submit(task, null);
    }

    public Task submit(Task task, TaskListener callback) {
        if (callback == null) {
            callback = listener;
        }
        var taskRunner = new TaskRunner(task, callback, this);

        Task activeTask = null;
        synchronized (running) {
            // If the scheduler offers a replacement strategy and its replace call returns a task,
            // that task is treated as the active one and nothing new is queued.
            var replacementStrategy = laneScheduler.findActive(task);
            if (replacementStrategy != null) {
                activeTask = replacementStrategy.replace(taskRunner);
            }

            if (activeTask == null && running.keySet().contains(task)) {
                activeTask = task;
            }

            if (activeTask == null) {
                var laneConfig = laneScheduler.laneFor(taskRunner);
                var lane = getLane(laneConfig);
                var size = lane.size();
                // A full lane drops the new task and returns the lane's latest task instead. For
                // example, with capacity 3 and 3 queued, a fourth submission is dropped.
                if (size == laneConfig.capacity()) {
                    LOG.info("dropping {}, there is already {}", task, size);
                    return lane.getCurrentTask();
                }

                LOG.info("task {} goes to lane {}", task, lane);
                running.put(task, taskRunner);
                // onStart runs on the submitting thread before the lane can schedule the runner.
                task.onStart();
                lane.enqueue(taskRunner);
                return task;
            }

            LOG.info("{} is already running", activeTask);
            if (callback != null) {
                // Adds this caller's callback to the existing runner so it is notified when that
                // run ends.
                getRunner(activeTask).addCallback(callback);
            }
        }

        return activeTask;
    }

    LaneScheduler getLaneScheduler() {
        return this.laneScheduler;
    }

    public List<Task> getTasksOfType(Class clazz) {
        List<Task> result = new ArrayList<>();
        synchronized (running) {
            for (Task task : running.keySet()) {
                if (clazz.isAssignableFrom(task.getClass())) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    ErrorListener getExceptionHandler() {
        // The preferences object serves as the ErrorListener. It may be null, and callers check
        // for that.
        return context.getPreferences();
    }

    void onTaskFinished(Task task) {
        synchronized (running) {
            running.remove(task);
        }
    }

    void enqueue(TaskRunner task) {
        // Hands the runner to the event bus's execute method. TaskLane calls this once it marks
        // the runner RUN.
        context.getEventBus().execute(task);
    }

    /**
     * Returns immediately if the task has no runner, for example because it already finished.
     * Otherwise it blocks until that runner ends.
     */
    public void waitUntilDone(Task task) {
        TaskRunner runner = getRunner(task);
        if (runner != null) {
            runner.waitUntilFinished();
        }
    }
}
