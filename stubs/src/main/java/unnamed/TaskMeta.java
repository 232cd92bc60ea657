package unnamed;

/**
 * Replacement for OkHttp's TaskQueue: a named group of tasks handed to a runner (TaskQueue).
 */
public final class TaskMeta {
    public final TaskQueue runner;
    public final String name;

    public TaskMeta(TaskQueue runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
