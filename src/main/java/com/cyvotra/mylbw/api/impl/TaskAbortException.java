/*
 * Task failure with the fixed message "aborted" for a given task, which getTask returns from this
 * class's own field.
 */
package com.cyvotra.mylbw.api.impl;

import app.task2.Task;

public class TaskAbortException extends TaskException {

  private final Task task;

  public TaskAbortException(Task task) {
    super(task, "aborted");
    this.task = task;
  }

  @Override
  public Task getTask() {
    return task;
  }
}
