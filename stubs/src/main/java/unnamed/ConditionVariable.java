package unnamed;

/** Stand-in for the media3 ConditionVariable: block() waits until another thread calls open(). */
public final class ConditionVariable {
    public final Clock clock;
    public boolean isOpen;

    public ConditionVariable() {
        this(Clock.DEFAULT);
    }

    public ConditionVariable(Clock clock) {
        this.clock = clock;
    }

    /** Opens the condition and wakes every waiting thread; false if it was open already. */
    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    /** Closes the condition; false if it was closed already. */
    public synchronized boolean close() {
        boolean wasOpen = isOpen;
        isOpen = false;
        return wasOpen;
    }

    public synchronized void block() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }
}
