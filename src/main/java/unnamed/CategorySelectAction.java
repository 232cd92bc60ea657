package unnamed;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide groups panel: selects a category (kind 0) and reloads the list keeping the selection. */
public final class CategorySelectAction implements Action {
    public final Category category;
    public final StbGuideActivity activity;
    public final byte kind;

    public CategorySelectAction(Category category, StbGuideActivity activity, byte kind) {
        this.category = category;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LiveState.setCategoryAndSave(category);
        ChannelInfo selected = (ChannelInfo) CollectionUtils.getOrNull(activity.selectedIndex, activity.channels);
        activity.refreshChannels(selected != null ? selected.id : -1);
        return UnitValue.INSTANCE;
    }
}
