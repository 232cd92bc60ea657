/*
 * Implements the ActivityLauncher field operations on QueueNode and AbstractFuture by delegating
 * each one to one of five updaters supplied by the constructor. Plain stores go through lazySet.
 * The two compare-and-set methods loop after a failed swap. The two get-and-set methods detach the
 * current value by swapping in a shared EMPTY sentinel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic access to the fields of QueueNode and AbstractFuture, through one reflection-based
 * updater per field.
 */
public final class FieldUpdaters extends ActivityLauncher {

    /**
     * Each updater serves only the methods that match its name: thread for setThread, next for
     * setNext, waiter for both waiter methods, listeners for getAndSetListeners and value for
     * compareAndSetValue.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments are taken by position in the order thread, next, waiter, listeners, value; passing
     * them in another order makes every method write the wrong field.
     */
    public FieldUpdaters(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waiterUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final void setNext(QueueNode queueNode, QueueNode next) {
        // lazySet is an ordered store without a full fence, so other threads may see the new link
        // later than they would after a volatile write.
        this.nextUpdater.lazySet(queueNode, next);
    }

    @Override
    public final void setThread(QueueNode queueNode, Thread thread) {
        this.threadUpdater.lazySet(queueNode, thread);
    }

    @Override
    public final boolean compareAndSetValue(AbstractFuture owner, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Retries the swap as long as the field still holds the expected reference, and returns
        // false only once it holds something else.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(owner, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(owner) == obj);
        return false;
    }

    @Override
    public final boolean compareAndSetWaiter(AbstractFuture owner, QueueNode queueNode, QueueNode update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.waiterUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(owner, queueNode, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(owner) == queueNode);
        return false;
    }

    @Override
    public final ListenerNode getAndSetListeners(AbstractFuture owner) {
        ListenerNode empty = ListenerNode.EMPTY;
        // Returns the whole previous list and leaves EMPTY behind, so a second call returns EMPTY
        // rather than the list again.
        return (ListenerNode) this.listenersUpdater.getAndSet(owner, empty);
    }

    @Override
    public final QueueNode getAndSetWaiter(AbstractFuture owner) {
        QueueNode empty = QueueNode.EMPTY;
        return (QueueNode) this.waiterUpdater.getAndSet(owner, empty);
    }
}
