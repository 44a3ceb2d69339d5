package foundation.common.task;

/**
 * One step of a chain run on a background task; a step that passes runs next.
 */
public abstract class TaskCallback implements Runnable {
    protected TaskCallback next;

    public void setNext(TaskCallback next) {
        this.next = next;
    }
}
