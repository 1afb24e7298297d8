/*
 * Caps how many tasks of one lane run at once. enqueue records a runner as WAIT, and
 * startReadyTasks promotes the first waiting runner to RUN and passes it to TaskManager.enqueue
 * only while fewer than limit are running. The listener attached to each runner removes it when
 * onStart fires, which TaskRunner does at the end of run, and that removal may start the next
 * waiting task. The states map is the lock for both collections.
 */
package app.task2;

import com.cyvotra.mylbw.api.impl.TaskAbortException;
import com.cyvotra.mylbw.api.impl.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskLane {
    private final List<TaskRunner> tasks = new ArrayList<>();
    private final Map<TaskRunner, TaskState> states = new HashMap<>();
    private final int limit;
    private final String name;
    private final TaskManager manager;

    private enum TaskState {
        RUN,
        WAIT
    }

    private class TaskLaneListener implements TaskListener {

        private final TaskRunner task;

        TaskLaneListener(TaskRunner task) {
            this.task = task;
        }

        /**
         * Fires after the runner's work has ended, so dequeuing here frees a running slot.
         */
        public void onStart() {
            TaskLane.this.dequeue(task);
        }

        public void onSuccess() {
        }

        public void onAbort(TaskAbortException e) {
        }

        public void onFailure(TaskException e) {

        }
    }

    TaskLane(Object producer, int maxInProgress, TaskManager manager) {
        // Producer and limit joined by a colon, such as "http:2", for use in toString.
        this.name = producer + ":" + maxInProgress;
        this.limit = maxInProgress;
        this.manager = manager;
    }

    /**
     * Caller must hold the states lock. Each call starts at most one task: with limit 2 and states
     * [RUN, WAIT, WAIT], runningTasks is 1, so the second task starts and the third keeps waiting.
     */
    private void startReadyTasks() {
        int runningTasks = 0;
        TaskRunner task2Run = null;
        for (TaskRunner task : tasks) {
            if (states.get(task) == TaskState.RUN) {
                runningTasks++;
            } else if (task2Run == null) {
                task2Run = task;
            }
        }

        if (runningTasks < limit && task2Run != null) {
            states.put(task2Run, TaskState.RUN);
            manager.enqueue(task2Run);
        }
    }

    void enqueue(TaskRunner task) {
        synchronized (states) {
            tasks.add(task);
            states.put(task, TaskState.WAIT);
            task.addCallback(new TaskLaneListener(task));
            startReadyTasks();
        }
    }

    public Task getCurrentTask() {
        synchronized (states) {
            if (!tasks.isEmpty()) {
                // Returns the most recently enqueued runner's task, whether running or waiting, or
                // null when the lane is empty.
                return tasks.get(tasks.size() - 1).getTask();
            }
            return null;
        }
    }

    public int size() {
        return tasks.size();
    }

    TaskState dequeue(TaskRunner task) {
        synchronized (states) {
            tasks.remove(task);
            // Returns the removed state, or null if the runner was not in this lane.
            TaskState result = states.remove(task);
            startReadyTasks();
            return result;
        }
    }

    @Override
    public String toString() {
        return "TaskLane[" + name + "]";
    }
}
