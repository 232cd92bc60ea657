/*
 * Deferred redraw of a GuideView, chosen by a mode byte. Executing it always returns
 * Unit.INSTANCE, so it acts only through side effects on the view.
 */
package unnamed;

import com.pritatro.player.ui.GuideView;

public final class GuideRedrawAction implements Callback {
    public final byte mode;
    public final GuideView guideView;

    public GuideRedrawAction(GuideView guideView, byte mode) {
        this.mode = mode;
        this.guideView = guideView;
    }

    @Override
    public final Object execute() {
        // Mode 0 redraws the view and then refreshes its info; every other mode value only
        // redraws.
        switch (this.mode) {
            case 0:
                GuideView guideView = this.guideView;
                guideView.invalidate();
                guideView.updateInfo();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            default:
                GuideView guideView2 = this.guideView;
                guideView2.invalidate();
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}
