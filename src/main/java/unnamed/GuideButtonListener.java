/*
 * Handles clicks in one of two ways, chosen by action. Action 0 just finishes the activity. Any
 * other value picks StbGuideActivity when the skin is "stb" and GuideActivity otherwise, and
 * starts it with CLEAR_TOP and SINGLE_TOP, so an existing guide instance in the task is brought
 * forward and the activities above it are cleared. It then finishes the current activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.StbGuideActivity;

/** Click listener that either closes the activity or reopens the guide matching the current skin. */
public final class GuideButtonListener implements View.OnClickListener {

    public final Activity activity;
    public final byte action;

    public GuideButtonListener(Activity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default: { // skin-aware guide launch
                Context ctx = LiveState.appContext;
                boolean stbSkin = LiveState.getSkin().equals("stb");
                Class<?> target = stbSkin ? StbGuideActivity.class : GuideActivity.class;
                activity.startActivity(
                        new Intent(activity, target)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
                break;
            }
        }
    }
}
