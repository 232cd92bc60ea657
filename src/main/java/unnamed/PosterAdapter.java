/*
 * Binds MovieInfo items into poster view holders: the movie as the view tag, the title, the poster
 * image at the poster-height dimension, a watched badge and a progress bar. Movies count as
 * watched when an "m_" plus id key exists in the watched preferences. Other types count as watched
 * when their watched fraction reaches 1. Progress is only shown for items that are neither watched
 * nor locked: series take it from getWatchedFraction, and everything else parses a saved position
 * and duration from the general preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pritatro.player.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class PosterAdapter extends Adapter {
   public List items;
   public final PosterListener clickListener;
   public final ItemListener focusListener;
   public final ItemListener longClickListener;
   public int focusedIndex;

   public PosterAdapter(PosterListener clickListener, ItemListener focusListener, ItemListener longClickListener) {
      this.clickListener = clickListener;
      this.focusListener = focusListener;
      this.longClickListener = longClickListener;
      // Starts empty, so getItemCount is 0 until a list is assigned.
      this.items = EmptyLists.INSTANCE;
   }

   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void bindViewHolder(ViewHolder holder, int position) {
      PosterViewHolder vh = (PosterViewHolder) holder;
      ProgressBar progress = vh.watchedBar;
      MovieInfo movie = (MovieInfo) this.items.get(position);
      int id = movie.id;
      MediaType provider = movie.provider;
      View root = vh.itemView;
      root.setTag(movie);
      CharSequence displayTitle = movie.title;
      if (CloseUtils.isLocked(movie)) {
         Context context = root.getContext();
         context.getClass();
         displayTitle.getClass();
         // Locked items get two spaces and a zero-width U+2060 character. The ContextSpan covers
         // only that last character, and flag 33 (SPAN_EXCLUSIVE_INCLUSIVE) lets it extend over
         // text appended at its end.
         SpannableStringBuilder spannable = new SpannableStringBuilder(displayTitle);
         spannable.append("  ");
         displayTitle = spannable;
         int start = spannable.length();
         spannable.append("\u2060");
         spannable.setSpan(new ContextSpan(Objects.requireNonNull(context.getApplicationContext())), start, spannable.length(), 33);
      }

      vh.fallbackText.setText(displayTitle);
      int posterHeight = root.getResources().getDimensionPixelSize(R.dimen.vod_poster_h);
      File cacheDir = ImageLoader.cacheDir;
      ImageLoader.showImage(vh.poster, movie.subtitle, posterHeight);
      Context appContext = ContentRepository.appContext;
      boolean watchedDone;
      if (provider == MediaType.MOVIE) {
         SharedPreferences preferences = ContentRepository.watchedPrefs;
         // Missing preferences are reported through throwUninitialized; the throw after it stops
         // the branch from going on with a null preferences object.
         if (preferences == null) {
            AppUtils.throwUninitialized("watched");
            throw null;
         }

         String movieMarkerKey = "m_" + id;
         watchedDone = preferences.contains(movieMarkerKey);
      } else {
         watchedDone = ContentRepository.getWatchedFraction(id) >= 1.0f;
      }

      vh.watchedBadge.setVisibility(watchedDone ? View.VISIBLE : View.GONE);
      float progressFraction;
      if (!watchedDone && !CloseUtils.isLocked(movie)) {
         if (provider == MediaType.SERIES) {
            progressFraction = ContentRepository.getWatchedFraction(id);
         } else {
            SharedPreferences prefs = ContentRepository.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }

            // The key joins "r_", the string form of MediaType.MOVIE and the id. This branch also
            // covers any provider that is not SERIES.
            String key = "r_" + MediaType.MOVIE + "_" + id;
            progressFraction = 0.0f;
            String value = prefs.getString(key, null);
            if (value == null) {
            } else {
               // The value is split on '|' into at most 6 parts; field 0 is the position and field
               // 1 the duration. For example, "30000|120000" gives 0.25. A missing or unparsable
               // field, or a duration of 0 or less, leaves the fraction at 0.
               List parts = StringUtils.split(value, new char[]{'|'}, 6);
               String positionPart = (String) CollectionUtils.getOrNull(0, parts);
               if (positionPart == null) {
               } else {
                  Long savedPosition = LongParser.toLongOrNull(positionPart);
                  if (savedPosition == null) {
                  } else {
                     long posMs = savedPosition;
                     String durationPart = (String) CollectionUtils.getOrNull(1, parts);
                     if (durationPart != null) {
                        Long duration = LongParser.toLongOrNull(durationPart);
                        if (duration != null) {
                           long durMs = duration;
                           if (durMs > 0L) {
                              // Clamping keeps a position past the duration at 1.0 and a negative
                              // one at 0.
                              progressFraction = MathUtils.clampFloat((float)posMs / (float)durMs, 0.0f, 1.0f);
                           }
                        }
                     }
                  }
               }
            }
         }
      } else {
         progressFraction = 0.0f;
      }

      // A zero fraction hides the bar, so watched items, locked items and items with no saved data
      // show no bar.
      boolean hasPositiveProgress = progressFraction > 0.0f;
      progress.setVisibility(hasPositiveProgress ? View.VISIBLE : View.GONE);
      // The fraction is scaled by 1000, so 0.25 becomes 250.
      progress.setProgress((int)(progressFraction * 1000.0f));
   }

   public final ViewHolder createViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      // The view is inflated with attachToRoot false, because the recycler attaches item views
      // itself.
      View root = LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
      View poser = Objects.requireNonNull(root);
      PosterViewHolder holder = new PosterViewHolder(poser);
      root.setOnFocusChangeListener(new FocusListener2(this, (byte) 2));
      root.setOnClickListener(new FocusListener2(this, (byte) 4));
      root.setOnLongClickListener(new LongClickListener(this));
      return holder;
   }

}
