package app.task;

/**
 * Runs tasks
 */
public interface TaskRunner {

  /**
   * Run task
   *
   * @param task to be run
   * @return result
   */
  Object runTask(Task task);


  /**
   * Work handed to runTask; execute returns an untyped Object.
   */
  interface Task {
    /**
     * Task body
     *
     * @return result
     */
    Object execute();
  }
}
