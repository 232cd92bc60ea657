package unnamed;

/** Runs a task (kind 7) and keeps its result in the holder for the caller that waited for it. */
public final class ResultCaptureTask implements Callback {
    public final ValueHolder holder;
    public final Callback task;
    public final byte kind;

    public ResultCaptureTask(ValueHolder holder, Callback task, byte kind) {
        this.holder = holder;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        holder.value = task.invoke();
        return null;
    }
}
