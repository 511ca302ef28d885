// Stand-in for an ads SDK internal, under a readable name: a task that failed.
package adsupport;

public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
