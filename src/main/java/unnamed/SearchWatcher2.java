/*
 * Reacts to edits of a text field by refreshing the activity passed in, and mode decides how. Mode
 * 0 runs a title search in a BrowseActivity: it filters the repository's items for the current
 * kind, replaces the adapter's sections with a single result section, and rebuilds a strip of
 * thumbnails. Mode 1 asks a CategoriesActivity to apply its filter, and every other mode asks an
 * IntlActivity to rebuild its items. All the work happens in afterTextChanged, after the text has
 * changed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritatro.player.R;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.vod.BrowseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class SearchWatcher2 implements TextWatcher {
    /**
     * Picks the branch in afterTextChanged and must match the activity's type, or the cast there
     * throws ClassCastException.
     */
    public final byte mode;
    public final Activity activity;

    public SearchWatcher2(Activity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                BrowseActivity browseActivity = (BrowseActivity) this.activity;
                // A null Editable counts as an empty query.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                // Queries under two characters after trimming run no search. They leave search
                // mode only while the first section is titled as search results or no results, so
                // browse content shown for a short query stays as it is.
                if (StringUtils.trim(obj).toString().length() < 2) {
                    VideoAdapter videoAdapter = browseActivity.adapter;
                    // throwUninitialized reports the unset field; the throw null after it ends the
                    // branch even if that call returns.
                    if (videoAdapter == null) {
                        AppUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    Section section = CollectionUtils.firstOrNull(videoAdapter.sections);
                    String firstTitle = section != null ? section.title : null;
                    if (AppUtils.equalsNullSafe(firstTitle, browseActivity.getString(R.string.search_results)) || AppUtils.equalsNullSafe(firstTitle, browseActivity.getString(R.string.no_results))) {
                        browseActivity.refreshContent(true);
                    }
                } else {
                    MediaType type = browseActivity.kind;
                    if (type == null) {
                        AppUtils.throwUninitialized("kind");
                        throw null;
                    }
                    // Trimmed and lowercased with Locale.ROOT, so matching does not depend on the
                    // device locale; e.g. "  Star " becomes "star".
                    String lowerCase = StringUtils.trim(obj).toString().toLowerCase(Locale.ROOT);
                    // getClass throws NullPointerException on null, acting as a null check.
                    lowerCase.getClass();
                    List list = EmptyLists.EMPTY;
                    if (lowerCase.length() >= 2) {
                        Set blockedIds = ContentRepository.getBlockedCategoryIds(type);
                        // The items map for this kind is copied into a list; with no map the
                        // search runs over the empty list.
                        Map byId = ContentRepository.itemsByContent.get(type); List catsForSearch = byId != null ? new ArrayList(byId.values()) : null;
                        if (catsForSearch == null) {
                            catsForSearch = list;
                        }
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : catsForSearch) {
                            String lowerCase2 = ((MovieInfo) obj2).title.toLowerCase(Locale.ROOT);
                            lowerCase2.getClass();
                            // Case-insensitive substring match on the title, e.g. "star" matches
                            // "Lone Star"; items with blocked ids are dropped.
                            if (StringUtils.containsText(lowerCase2, lowerCase) && !ContentRepository.hasBlockedId((MovieInfo) obj2, blockedIds)) {
                                arrayList.add(obj2);
                            }
                        }
                        // At most 60 matches are kept.
                        list = CollectionUtils.take(arrayList, 60);
                    }
                    VideoAdapter videoAdapter2 = browseActivity.adapter;
                    if (videoAdapter2 == null) {
                        AppUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    // The adapter gets one section titled no results or search results, and row
                    // selections are cleared so none carries over from the previous sections.
                    videoAdapter2.sections = MathUtils.listOf(new Section(Objects.requireNonNull(browseActivity.getString(list.isEmpty() ? R.string.no_results : R.string.search_results)), list, -1));
                    videoAdapter2.selectedRows.clear();
                    videoAdapter2.notifyDataSetChanged();
                    // searchResults keeps up to 60 items, while the strip below shows at most 40.
                    browseActivity.searchResults = list;
                    LinearLayout linearLayout = (LinearLayout) browseActivity.findViewById(R.id.searchStrip);
                    linearLayout.removeAllViews();
                    // Sizes are in dp, scaled by density; e.g. density 2 gives 116×172 px
                    // thumbnails, a 12 px corner radius and a 16 px gap.
                    float f = browseActivity.getResources().getDisplayMetrics().density;
                    for (MovieInfo movieInfo : (List<MovieInfo>) CollectionUtils.take(list, 40)) {
                        ImageView imageView = new ImageView(browseActivity);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(f * 6.0f);
                        gradientDrawable.setColor(-14408149);
                        imageView.setBackground(gradientDrawable);
                        // Clips the image to the rounded background outline.
                        imageView.setClipToOutline(true);
                        imageView.setContentDescription(movieInfo.title);
                        ImageLoader.showImage(imageView, movieInfo.subtitle, (int) (f * 60.0f));
                        // Each thumbnail opens its own item when clicked.
                        imageView.setOnClickListener(new ClickListener3(browseActivity, movieInfo, (byte) 0));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (58.0f * f), (int) (f * 86.0f));
                        layoutParams.rightMargin = (int) (8.0f * f);
                        linearLayout.addView(imageView, layoutParams);
                    }
                    // Scrolls back to the first thumbnail, since the strip's contents were
                    // replaced.
                    browseActivity.findViewById(R.id.searchStripScroll).scrollTo(0, 0);
                    browseActivity.updateSearchStrip();
                }
                return;
            case 1:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.activity;
                // Mode 1 leaves filtering to the activity.
                categoriesActivity.applyFilter();
                return;
            default:
                IntlActivity intlActivity = (IntlActivity) this.activity;
                // Any other mode rebuilds the IntlActivity's items.
                intlActivity.rebuildItems();
                return;
        }
    }

    /**
     * Left empty; this watcher acts only once the edit is finished.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
