package app.task2;

/**
 * Takes a task and returns the task that handles it. TaskManager implements this by submitting the
 * task.
 */
public interface TaskInterceptor {
    Task intercept(Task task);
}
