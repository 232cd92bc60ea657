package unnamed;

import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.StbGuideActivity;

/**
 * Picks a live category. A PIN-locked category (listed by the parental filter while it is not
 * unlocked) asks for the parental PIN first. Kind 0 is the STB guide's groups panel (after the
 * pick the list reloads keeping the selection); kind 1 is the same after the PIN; kind 2 is the
 * guide's category panel after the PIN.
 */
public final class CategorySelectAction implements Action {
    public final Category category;
    public final Object activity;
    public final byte kind;

    public CategorySelectAction(Category category, Object activity, byte kind) {
        this.category = category;
        this.activity = activity;
        this.kind = kind;
    }

    /** True when the category may only open after the parental PIN. */
    public static boolean needsPin(Category category) {
        return category != null && !AdultContentFilter.dirty && AdultContentFilter.isListed("live", category);
    }

    @Override
    public final Object invoke() {
        if (kind == 0 && needsPin(category)) {
            StbGuideActivity guide = (StbGuideActivity) activity;
            Prefs.runWhenReady(guide, new CategorySelectAction(category, guide, (byte) 1));
            return UnitValue.INSTANCE;
        }
        LiveState.setCategoryAndSave(category);
        if (kind == 2) {
            GuideActivity guide = (GuideActivity) activity;
            guide.hideCategoryPanel();
            guide.guideView.setChannels(LiveState.currentStreams, LiveState.getLastStream());
            guide.updateChannelsButton();
            return UnitValue.INSTANCE;
        }
        StbGuideActivity guide = (StbGuideActivity) activity;
        ChannelInfo selected = CollectionUtils.getOrNull(guide.selectedIndex, guide.channels);
        guide.refreshChannels(selected != null ? selected.id : -1);
        return UnitValue.INSTANCE;
    }
}
