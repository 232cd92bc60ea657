package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pritatro.player.App;
import com.pritatro.player.support.BlockedActivity;

import java.lang.ref.WeakReference;

/**
 * Counts the started activities (App.pendingCount), remembers the one in front for server notices,
 * and keeps the gate's block in force: a signed-in screen listed in App.allowedActivities that
 * comes to the front while the gate reports a block is replaced by the blocked screen.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final App app;

    public LifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        app.pendingCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GateManager.activityRef = new WeakReference<Activity>(activity);
        if (App.allowedActivities.contains(activity.getClass().getName())
                && GateManager.getBlockedReason(activity) != null) {
            activity.startActivity(new Intent(activity, BlockedActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (app.pendingCount > 0) {
            app.pendingCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (GateManager.activityRef != null && GateManager.activityRef.get() == activity) {
            GateManager.activityRef = null;
        }
    }
}
