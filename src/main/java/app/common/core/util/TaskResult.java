package app.common.core.util;

/**
 * The outcome handed to MbitMyApplication.onTaskFinished when a background load ends.
 */
public class TaskResult {
}
