// Replacement for RecyclerView's default item animator: queues item moves, changes, removals and
// additions; DelayedTask case 5 starts them and AnimationRunnable runs each batch.
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class Animations extends Adapter2 {
    public long addDuration = 120L;
    public long removeDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;

    public final ArrayList<ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<PlaybackState2> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfoOld> pendingChanges = new ArrayList<>();

    public final ArrayList<ArrayList> additionsList = new ArrayList<>();
    public final ArrayList<ArrayList> movesList = new ArrayList<>();
    public final ArrayList<ArrayList> changesList = new ArrayList<>();

    public final ArrayList<ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<ViewHolder> runningAnimations = new ArrayList<>();

    /**
     * Queues a move from (fromX, fromY) to (toX, toY). The view, already laid out at the target,
     * is shifted back to where it was; the move animates the shift to zero. Returns false when
     * there is nothing to move.
     */
    public final boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int dx = toX - fromX;
        int dy = toY - fromY;
        if (dx == 0 && dy == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        PlaybackState2 move = new PlaybackState2();
        move.holder = holder;
        move.position = fromX;
        move.bufferedPosition = fromY;
        move.duration = toX;
        move.state = toY;
        pendingMoves.add(move);
        return true;
    }

    /** Stops any animation of the holder's view and drops it from the pending lists. */
    public final void resetAnimation(ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setAlpha(1.0f);
        pendingRemovals.remove(holder);
        pendingAdditions.remove(holder);
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            if (pendingChanges.get(i).holder == holder) {
                pendingChanges.remove(i);
            }
        }
    }

    /** Ends one item's animation: its view is put back to rest and the list told. */
    public final void finish(ViewHolder holder) {
        View view = holder.itemView;
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        removeAnimations.remove(holder);
        runningAnimations.remove(holder);
        dispatchAnimationFinished(holder);
    }
}
