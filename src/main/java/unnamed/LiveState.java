/*
 * Holds the live-TV state as static fields shared across the app, with the code that loads,
 * filters and persists it. Account changes (signIn, updateAccount, clearAccount) replace the
 * ApiClient, and clearCaches drops every cached list and file. refreshVisibleStreams builds
 * visibleStreams from streams plus guide channels, then calls applyCategory, which narrows that
 * list into currentStreams for the selected category. Favorites are stored by channel name and
 * turned into favoriteIds by reloadFavorites. EPG data comes through fetchEpg and
 * getCachedStreams, which share epgCache, inFlightEpg and pendingCallbacks so that at most one
 * load runs per stream id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveState {
	/**
	 * Must be set before any method that reads it runs; every access throws when it is null.
	 */
	public static Context appContext;

	/**
	 * Null while signed out; loadLiveData, fetchEpg and getStreamTitle check it before use.
	 */
	public static ApiClient client;
	public static SharedPreferences prefs;

	/**
	 * Category list as loaded; clearCaches resets it to the shared empty list rather than null, so
	 * loops over it never need a null check.
	 */
	public static List categories = EmptyLists.INSTANCE;
	/**
	 * Every loaded channel, before hidden and locked categories are filtered out; category
	 * filtering in applyCategory and favorite matching both read this list.
	 */
	public static List streams = EmptyLists.INSTANCE;
	/**
	 * streams after filtering, followed by the visible guide channels; rebuilt by
	 * refreshVisibleStreams.
	 */
	public static List visibleStreams = EmptyLists.INSTANCE;
	/**
	 * The channels shown for currentCategory; only applyCategory and clearCaches assign it.
	 */
	public static List currentStreams = EmptyLists.INSTANCE;
	public static Category currentCategory;
	public static Category previousCategory;
	public static boolean lastCategoryRestored;
	/**
	 * Favorite channel names in insertion order, persisted under "favorite_names"; matching is by
	 * name, so every channel that shares a favorite name counts as a favorite.
	 */
	public static LinkedHashSet favoriteNames = new LinkedHashSet();
	/**
	 * Derived from favoriteNames and the guide favorites by reloadFavorites; isFavorite and the
	 * favorites category read only this set.
	 */
	public static Set favoriteIds = EmptySets.INSTANCE;

	public static int lastStreamId = -1;
	public static boolean initialized;
	public static volatile Boolean allowed;

	/**
	 * Stream id to EpgCacheEntry; entries for ids from 1500000000 up are always empty lists.
	 */
	public static final HashMap epgCache = new HashMap();
	/**
	 * Stream ids with an EPG load queued or running; a second fetchEpg for the same id adds its
	 * callback but starts no new task.
	 */
	public static final HashSet inFlightEpg = new HashSet();
	/**
	 * Stream id to the set of callbacks waiting on that id's EPG load.
	 */
	public static final HashMap pendingCallbacks = new HashMap();

	/**
	 * EPG loads run on these two threads, so at most two load at once and the rest queue.
	 */
	public static final ExecutorService executor =
			Executors.newFixedThreadPool(2);

	public static Callback loadListener;

	/**
	 * Stream ids currently on screen, replaced as a whole by updateVisible; volatile so other
	 * threads see the new set.
	 */
	public static volatile Set visibleIds = EmptySets.INSTANCE;

	/**
	 * One shared instance, so repeated stale reads in getCachedStreams add it to a stream's
	 * pending set only once.
	 */
	public static final SelectorCallback refetchCallback = new SelectorCallback((byte) 8);

	/**
	 * Resolves a name inside the app cache directory; throws when appContext is unset.
	 */
	public static File cacheFile(String name) {
		Context ctx = appContext;
		if (ctx == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		return new File(ctx.getCacheDir(), name);
	}

	/**
	 * Order matters: the new client must exist before clearCaches empties the old account's data,
	 * and the background thread gets the application context so it holds no shorter-lived context.
	 */
	public static void signIn(Account a) {
		Context ctx = appContext;
		if (ctx == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		AccountStore.save(ctx, a);
		client = new ApiClient(a);
		clearCaches();
		Context ctx2 = appContext;
		if (ctx2 == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		Context appCtx = ctx2.getApplicationContext();
		new Thread(new ContextRunnable(appCtx, (byte) 2), "pritatro-profile").start();
	}

	public static void updateAccount(Account a) {
		Context ctx = appContext;
		if (ctx == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		AccountStore.save(ctx, a);
		client = new ApiClient(a);
		AppLog.log("I", "ssl", "now ".concat(
				StringMatching.startsWith(a.baseUrl, "https://", true) ? "HTTPS" : "HTTP"));
	}

	/**
	 * Removes everything tied to the account: in-memory content caches, the "cat" and "list" cache
	 * files for each MediaType, the "secure" preferences, saved SSL base URLs and "profile_line"
	 * in the "gate" preferences. clearCaches runs last, after client is nulled.
	 */
	public static void clearAccount() {
		ContentRepository.rowCache.clear();
		ContentRepository.sectionCache.clear();
		ContentRepository.episodeListCache.clear();
		ContentRepository.itemsByContent.clear();
		ContentRepository.detailCache.clear();
		for (MediaType mt : MediaType.values()) {
			ContentRepository.getCacheFile(mt, "cat").delete();
			ContentRepository.getCacheFile(mt, "list").delete();
		}
		Context ctx = appContext;
		if (ctx == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		ctx.getSharedPreferences("secure", 0).edit().clear().apply();
		Context ctx2 = appContext;
		if (ctx2 == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		ctx2.getSharedPreferences("app", 0).edit()
				.putString("account_name",
						StringExtensions.take(StringExtensions.trim("").toString(), 60))
				.apply();
		Context ctx3 = appContext;
		if (ctx3 == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		SslSettings.saveSslBaseUrls(ctx3, null, null);
		Context ctx4 = appContext;
		if (ctx4 == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		ctx4.getSharedPreferences("gate", 0).edit()
				.remove("profile_line").apply();
		client = null;
		clearCaches();
	}

	/**
	 * True when the file is missing, empty, or last changed more than 6 h ago (21,600,000 ms); a
	 * file written 7 h ago is stale, one written 5 h ago is not.
	 */
	public static boolean isStale(File file) {
		return !file.exists()
				|| file.length() == 0
				|| System.currentTimeMillis() - file.lastModified() > 6 * 60 * 60 * 1000L;
	}

	public static void setLastStream(int id) {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		sp.edit().putInt("last_stream", id).apply();
	}

	/**
	 * Writes the value first, so applyStep reads the new level for each player.
	 */
	public static void setAudioBoost(int v) {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		sp.edit().putInt("audio_boost", v).apply();
		WeakHashMap listeners = AudioBoostSteps.listeners;
		ArrayList snapshot;
		// The listeners are copied under the lock and applied outside it, so a handler that
		// touches the map cannot deadlock or break the iteration; entries of a WeakHashMap vanish
		// once their player is collected.
		synchronized (listeners) {
			Set entries = listeners.entrySet();
			snapshot = new ArrayList(CollectionSizes.sizeOrDefault(entries));
			for (Object o : entries) {
				Map.Entry entry = (Map.Entry) o;
				snapshot.add(new EntryPair(entry.getKey(), entry.getValue()));
			}
		}
		for (Object o : snapshot) {
			EntryPair e = (EntryPair) o;
			Object player = e.first;
			BoostHandler handler = (BoostHandler) e.second;
			// A failing handler is skipped so the remaining players still get the new level.
			try {
				AudioBoostSteps.applyStep(player, handler);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Returns whether the channel is a favorite after the toggle. Guide ids are kept by id in
	 * GuideRepository.favoriteChannels; other channels by name in favoriteNames.
	 */
	public static boolean toggleFavorite(int id) {
		boolean nowFav = false;
		// Ids from this value up belong to guide channels.
		if (id >= 1500000000) {
			ConcurrentHashMap m = GuideRepository.favoriteChannels;
			// remove returns null when the id was not a favorite, so this branch adds it. The
			// channel is looked up across all resolved guide groups; when no group holds it,
			// nothing changes and false is returned.
			if (m.remove(id) == null) {
				ArrayList all = new ArrayList();
				for (Object o : GuideRepository.resolvedChannels.values()) {
					CollectionAppend.addAll(((CachedChannelGroup) o).channels, all);
				}
				Channel target = null;
				for (Object o : all) {
					if (((Channel) o).id == id) {
						target = (Channel) o;
						break;
					}
				}
				if (target != null) {
					m.put(id, target);
					GuideRepository.saveFavorites();
					nowFav = true;
				}
			} else {
				GuideRepository.saveFavorites();
				nowFav = false;
			}
			// favoriteIds is rebuilt first so that re-applying the favorites category shows the
			// updated list.
			reloadFavorites();
			Category cur = currentCategory;
			if (Checks.areEqual(
					cur != null ? cur.id : null, "__favorites__")) {
				applyCategory(currentCategory);
			}
			return nowFav;
		}
		Channel found = null;
		for (Object o : streams) {
			if (((Channel) o).id == id) {
				found = (Channel) o;
				break;
			}
		}
		// Unknown ids and channels without a name cannot be stored by name, so they are reported
		// as not favorite and nothing is saved.
		if (found == null) {
			return false;
		}
		String name = found.name;
		if (name == null) {
			return false;
		}
		boolean result;
		if (favoriteNames.remove(name)) {
			result = false;
		} else {
			favoriteNames.add(name);
			result = true;
		}
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		// A copy is written because the stored set must not be the live LinkedHashSet that later
		// toggles change.
		sp.edit().putStringSet(
				"favorite_names", new HashSet(favoriteNames)).apply();
		reloadFavorites();
		Category cur = currentCategory;
		if (Checks.areEqual(
				cur != null ? cur.id : null, "__favorites__")) {
			applyCategory(currentCategory);
		}
		return result;
	}

	/**
	 * Rebuilds visibleStreams, then re-applies the current category against the new lists; call
	 * after categories, streams or hidden state change.
	 */
	public static void refreshVisibleStreams() {
		ArrayList lockedCategories = new ArrayList();
		for (Object o : categories) {
			// Categories for which shouldHide holds are collected here. Any stream with one of their
			// numeric ids is dropped below, and non-numeric ids are ignored.
			if (AdultContentFilter.shouldHide("live", (Category) o)) {
				lockedCategories.add(o);
			}
		}
		ArrayList lockedIds = new ArrayList();
		for (Object o : lockedCategories) {
			Integer catId = StringParsing.toIntOrNull(((Category) o).id);
			if (catId != null) {
				lockedIds.add(catId);
			}
		}
		Set locked = CollectionUtils.toSet(lockedIds);
		Set hidden = HiddenStateStore.hiddenCategoryIds("live");
		List shown;
		// With nothing locked or hidden the streams list itself is reused, not copied.
		if (locked.isEmpty() && hidden.isEmpty()) {
			shown = streams;
		} else {
			ArrayList kept = new ArrayList();
			outer:
			for (Object o : streams) {
				Channel ch = (Channel) o;
				// One locked category is enough to drop a channel, even if its other categories
				// are visible.
				for (int catId : ch.categoryIds) {
					if (locked.contains(catId)) {
						continue outer;
					}
				}
				// Drop channels whose categories are all hidden.
				if (!hidden.isEmpty() && ch.categoryIds.length != 0) {
					// A channel in categories 3 and 7 stays while only 3 is hidden and goes once
					// both are. Channels with no category ids are always kept by this test.
					boolean allHidden = true;
					for (int catId : ch.categoryIds) {
						if (!hidden.contains(catId)) {
							allHidden = false;
							break;
						}
					}
					if (allHidden) {
						continue;
					}
				}
				kept.add(o);
			}
			shown = kept;
		}
		Iterable guideChannels;
		if (!GuideRepository.isActive()) {
			guideChannels = EmptyLists.INSTANCE;
		} else {
			// Guide channels are refreshed when fewer groups are resolved than sources exist, so
			// the list below may still be partial while that runs.
			if (GuideRepository.resolvedChannels.size() < GuideRepository.sourceChannels.size()
					&& GuideRepository.isActive()) {
				GuideRepository.refreshChannels();
			}
			HashSet visibleKeys = new HashSet();
			for (Object o : GuideRepository.getVisibleChannels()) {
				// Guide category ids carry an "int:" prefix that the resolvedChannels keys lack,
				// so it is stripped before matching.
				visibleKeys.add(StringExtensions.removePrefix(((Category) o).id, "int:"));
			}
			LinkedHashMap visibleGroups = new LinkedHashMap();
			for (Object o : GuideRepository.resolvedChannels.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				if (visibleKeys.contains((String) e.getKey())) {
					visibleGroups.put(e.getKey(), e.getValue());
				}
			}
			ArrayList groupChannels = new ArrayList();
			for (Object o : visibleGroups.values()) {
				CollectionAppend.addAll(((CachedChannelGroup) o).channels, groupChannels);
			}
			HashSet groupIds = new HashSet();
			for (Object o : groupChannels) {
				groupIds.add(((Channel) o).id);
			}
			// Guide favorites outside every visible group are appended after the group channels,
			// each once, so they still appear in the favorites list.
			ArrayList extraFavorites = new ArrayList();
			for (Object o : GuideRepository.favoriteChannels.values()) {
				if (!groupIds.contains(((Channel) o).id)) {
					extraFavorites.add(o);
				}
			}
			guideChannels = CollectionUtils.concatenate(groupChannels, extraFavorites);
		}
		visibleStreams = CollectionUtils.concatenate(shown, guideChannels);
		Category cur = currentCategory;
		if (cur != null) {
			String curId = cur.id;
			// The favorites pseudo-category is kept as is. Any other category is replaced by the
			// instance with the same id among the visible categories, and becomes null when it is
			// gone or shouldHide now holds for it, so applyCategory falls back to all visible
			// streams.
			if (!Checks.areEqual(curId, "__favorites__")) {
				Category match = null;
				for (Object o : getVisibleCategories()) {
					if (Checks.areEqual(((Category) o).id, curId)) {
						match = (Category) o;
						break;
					}
				}
				cur = match;
				if (cur == null || isLiveCategory(cur)) {
					cur = null;
				}
			}
		}
		applyCategory(cur);
	}

	/**
	 * flushChanges runs only when the target is null or not listed by the filter, the same case in
	 * which applyCategory saves it as the last category.
	 */
	public static void setCategoryAndSave(Category cat) {
		if (cat == null || !AdultContentFilter.isListed("live", cat)) {
			AdultContentFilter.flushChanges();
		}
		applyCategory(cat);
	}

	/**
	 * Resets every list to empty and currentCategory to null without calling applyCategory, so
	 * refreshVisibleStreams or applyCategory must run before the UI reads currentStreams again.
	 */
	public static void clearCaches() {
		// Every key currently hidden is unhidden before the caches are emptied.
		HiddenStateStore.save(
				CollectionUtils.copySet(HiddenStateStore.hidden), false);
		Caches.entries.clear();
		Caches.states.clear();
		SharedPreferences sp = Caches.prefs;
		if (sp != null) {
			SharedPreferences.Editor ed = sp.edit();
			if (ed != null) {
				SharedPreferences.Editor ed2 = ed.clear();
				if (ed2 != null) {
					ed2.apply();
				}
			}
		}
		cacheFile("live_categories.json").delete();
		cacheFile("live_streams.json").delete();
		cacheFile("epg.bin").delete();
		epgCache.clear();
		categories = EmptyLists.INSTANCE;
		streams = EmptyLists.INSTANCE;
		visibleStreams = EmptyLists.INSTANCE;
		currentStreams = EmptyLists.INSTANCE;
		currentCategory = null;
	}

	public static void reloadFavorites() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		// "favorites" holds ids as strings and "favorites_v2" a JSON array of objects with "name"
		// and "id"; both are read only to migrate them.
		Set ids = sp.getStringSet("favorites", null);
		SharedPreferences sp2 = prefs;
		if (sp2 == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		String idsText = sp2.getString("favorites_v2", null);
		// Migrates the older id-based favorites to name-based ones.
		if (!streams.isEmpty() && (ids != null || idsText != null)) {
			// Migration needs streams to map ids to names, so it waits until streams are loaded;
			// after it, the old keys are removed and it does not run again.
			int cap = MapSizing.mapCapacity(CollectionSizes.sizeOrDefault(streams));
			LinkedHashMap byId = new LinkedHashMap(cap < 16 ? 16 : cap);
			for (Object o : streams) {
				byId.put(((Channel) o).id, o);
			}
			if (ids != null) {
				ArrayList parsed = new ArrayList();
				for (Object o : ids) {
					Integer id = StringParsing.toIntOrNull((String) o);
					if (id != null) {
						parsed.add(id);
					}
				}
				for (Object o : parsed) {
					Channel c = (Channel) byId.get(o);
					if (c != null) {
						favoriteNames.add(c.name);
					}
				}
			}
			if (idsText != null) {
				try {
					JSONArray arr = new JSONArray(idsText);
					int n = arr.length();
					for (int i = 0; i < n; i++) {
						JSONObject o = arr.getJSONObject(i);
						String name = o.optString("name");
						// An entry with an empty name falls back to the name of the channel with
						// its id; entries that still have no name are skipped.
						if (name.length() == 0) {
							Channel c = (Channel) byId.get(o.optInt("id"));
							name = c != null ? c.name : null;
							if (name == null) {
								name = "";
							}
						}
						if (name.length() > 0) {
							favoriteNames.add(name);
						}
					}
				} catch (Throwable ignored) {
				}
			}
			SharedPreferences sp3 = prefs;
			if (sp3 == null) {
				Checks.throwUninitialized("prefs");
				throw null;
			}
			sp3.edit()
					.putStringSet("favorite_names", new HashSet(favoriteNames))
					.remove("favorites").remove("favorites_v2").apply();
		}
		// favoriteIds holds the ids of loaded channels whose name is a favorite, plus the guide
		// favorite ids while the guide is active.
		ArrayList matched = new ArrayList();
		for (Object o : streams) {
			if (favoriteNames.contains(((Channel) o).name)) {
				matched.add(o);
			}
		}
		ArrayList matchedIdList = new ArrayList(CollectionSizes.sizeOrDefault(matched));
		for (Object o : matched) {
			matchedIdList.add(((Channel) o).id);
		}
		Set matchedIds = CollectionUtils.toSet(matchedIdList);
		Set guideIds = GuideRepository.isActive()
				? CollectionUtils.toSet(((AbstractMap) GuideRepository.favoriteChannels).keySet())
				: EmptySets.INSTANCE;
		favoriteIds = SetOps.plus(matchedIds, guideIds);
	}

	/**
	 * Replaces visibleIds with the overlay ids plus the ids of overlayRows, then starts an EPG
	 * load for each row whose cache entry is missing or has expired.
	 */
	public static void updateVisible(Set overlayIds,
			ArrayList overlayRows, Callback onUpdated) {
		ArrayList rowIds = new ArrayList(CollectionSizes.sizeOrDefault(overlayRows));
		for (Object o : overlayRows) {
			rowIds.add(((Channel) o).id);
		}
		visibleIds = SetOps.plus(overlayIds, rowIds);
		for (Object o : overlayRows) {
			Channel c = (Channel) o;
			if (getCachedStreams(c) == null) {
				fetchEpg(c, false, onUpdated);
			}
		}
	}

	/**
	 * onDone is queued in pendingCallbacks for the stream; full is only passed on to the
	 * EpgLoadTask.
	 */
	public static void fetchEpg(Channel channel,
			boolean full, Callback onDone) {
		int sid = channel.id;
		// Guide channels have no EPG; cache an empty entry and notify right away.
		if (sid >= 1500000000) {
			epgCache.put(sid, new EpgCacheEntry(
					EmptyLists.INSTANCE,
					System.currentTimeMillis(), false));
			MainThread.handler.post(new ActionRunnable(onDone, (byte) 20));
			return;
		}
		// The LinkedHashSet keeps callbacks in arrival order and holds the same callback once,
		// however often it is passed.
		Object existing = pendingCallbacks.get(sid);
		if (existing == null) {
			existing = new LinkedHashSet();
			pendingCallbacks.put(sid, existing);
		}
		LinkedHashSet callers = (LinkedHashSet) existing;
		callers.add(onDone);
		// add returns false when a load for this id is already queued, so the callback just waits
		// for that load.
		if (inFlightEpg.add(sid)) {
			ApiClient c = client;
			if (c != null) {
				executor.execute(new EpgLoadTask(full, sid, c));
			} else {
				// Without a client no task is queued, and the in-flight mark is undone so a later
				// call can start one.
				inFlightEpg.remove(sid);
			}
		}
	}

	/**
	 * Returns the cached program list, null when there is none; a stale list is still returned
	 * while one of its programs has not ended, and a refetch is started.
	 */
	public static List getCachedStreams(Channel ch) {
		int sid = ch.id;
		EpgCacheEntry cached = (EpgCacheEntry) epgCache.get(sid);
		if (cached == null) {
			return null;
		}
		boolean failed = cached.failed;
		long fetchedAt = cached.fetchedAt;
		List items = cached.programs;
		long now = System.currentTimeMillis();
		// An entry goes stale in one of three ways. A failed fetch is retried after 2 minutes
		// (120000 ms). An empty list is refreshed after 6 hours. Otherwise the entry is stale once
		// the last program's expiresAt falls within 90 minutes of now: if now is 12:00 and it
		// ends at 13:00, 13:00 is before 13:30, so it is stale.
		if (failed ? now - fetchedAt > 120000L
				: items.isEmpty()
						? now - fetchedAt > 6 * 60 * 60 * 1000L
						: ((Program) CollectionUtils.last(items)).expiresAt
								< now + 90 * 60 * 1000L) {
			// Stale entry: keep serving it while a program is still running, and refetch.
			for (Object o : items) {
				if (((Program) o).expiresAt > now) {
					fetchEpg(ch, false, refetchCallback);
					return items;
				}
			}
			// Nothing is still running, so the entry is dropped; the null return lets callers such
			// as updateVisible start a new fetch.
			epgCache.remove(sid);
			return null;
		}
		return items;
	}

	/**
	 * True only for a real category for which shouldHide holds; the favorites pseudo-category
	 * never counts.
	 */
	public static boolean isLiveCategory(Category c) {
		if (!Checks.areEqual(c.id, "__favorites__")) {
			if (AdultContentFilter.shouldHide("live", c)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isFavorite(int id) {
		return favoriteIds.contains(id);
	}

	/**
	 * Regular categories come first, then the visible guide entries; while nothing is hidden the
	 * concatenation is returned without the per-category isHidden check.
	 */
	public static ArrayList getVisibleCategories() {
		ArrayList all = CollectionUtils.concatenate(
				categories, GuideRepository.getVisibleChannels());
		if (HiddenStateStore.hidden.size() == 0) {
			return all;
		}
		ArrayList out = new ArrayList();
		for (Object o : all) {
			if (!HiddenStateStore.isHidden("live", (Category) o)) {
				out.add(o);
			}
		}
		return out;
	}

	/**
	 * Sets currentCategory and fills currentStreams; the chosen branch depends on whether the
	 * category is favorites, a guide entry, numeric or hidden.
	 */
	public static void applyCategory(Category cat) {
		currentCategory = cat;
		// Categories listed by the filter are never saved as last_category; clearing the selection
		// saves an empty id. This writes Prefs.prefs, not LiveState.prefs.
		if (cat == null || !AdultContentFilter.isListed("live", cat)) {
			String lastId;
			if (cat != null) {
				lastId = cat.id;
				if (lastId == null) {
					lastId = "";
				}
			} else {
				lastId = "";
			}
			SharedPreferences sp = Prefs.prefs;
			if (sp == null) {
				Checks.throwUninitialized("prefs");
				throw null;
			}
			sp.edit().putString("last_category", lastId).apply();
		}
		if (Checks.areEqual(
				cat != null ? cat.id : null, "__favorites__")) {
			// The favorites list is taken from visibleStreams, so favorites in locked or fully
			// hidden categories do not show up.
			ArrayList favs = new ArrayList();
			for (Object o : visibleStreams) {
				if (favoriteIds.contains(((Channel) o).id)) {
					favs.add(o);
				}
			}
			currentStreams = favs;
			return;
		}
		if (GuideRepository.isInternalEntry(cat)) {
			String key = StringExtensions.removePrefix(cat.id, "int:");
			// Cancel loads running for other guide groups.
			for (Object o : GuideRepository.cache.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				if (!Checks.areEqual((String) e.getKey(), key)) {
					for (Object f : (List) e.getValue()) {
						((Future) f).cancel(false);
					}
				}
			}
			ConcurrentHashMap resolved = GuideRepository.resolvedChannels;
			if (resolved.size() < GuideRepository.sourceChannels.size()
					&& GuideRepository.isActive()) {
				GuideRepository.refreshChannels();
			}
			CachedChannelGroup cached = (CachedChannelGroup) resolved.get(key);
			// A group expires after 604,800,000 ms (7 days). pendingKeys.add returns false when an
			// update for the key is already queued, so only one task runs per key.
			boolean expired = cached == null
					|| System.currentTimeMillis() - cached.fetchedAt > 604_800_000L;
			if (expired && GuideRepository.pendingKeys.add(key)) {
				GuideRepository.smallPool.execute(new PostUpdateTask(
						key, (byte) 0));
			}
			List chs;
			if (cached != null) {
				chs = cached.channels;
			} else {
				chs = null;
			}
			// The cached channels are shown even when expired, and an empty list until the first
			// load ends.
			currentStreams = chs != null ? chs : EmptyLists.INSTANCE;
			return;
		}
		Integer catId = null;
		if (cat != null) {
			String id = cat.id;
			if (id != null) {
				catId = StringParsing.toIntOrNull(id);
			}
		}
		// No category, or a non-numeric id, shows all visible streams; a category for which
		// shouldHide holds shows nothing.
		if (cat == null || catId == null) {
			currentStreams = visibleStreams;
		} else if (isLiveCategory(cat)) {
			currentStreams = EmptyLists.INSTANCE;
		} else {
			// Channels are taken from streams, not visibleStreams, and each is added once even if
			// it lists the category id more than once.
			int cid = catId;
			ArrayList inCategory = new ArrayList();
			for (Object o : streams) {
				for (int id : ((Channel) o).categoryIds) {
					if (id == cid) {
						inCategory.add(o);
						break;
					}
				}
			}
			currentStreams = inCategory;
		}
	}

	public static int getLastStream() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		return sp.getInt("last_stream", -1);
	}

	public static int getAudioBoost() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		return sp.getInt("audio_boost", 0);
	}

	public static int getSubtitleSize() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		return sp.getInt("subtitle_size", 1);
	}

	public static int getStartBufferMs() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		return sp.getInt("start_buffer_ms", 1500);
	}

	public static String getCatchupSource() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		// The null check keeps the return non-null even if the stored value is null.
		String s = sp.getString("catchup_source", "guide");
		return s != null ? s : "guide";
	}

	public static String getStreamFormat() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		String s = sp.getString("stream_format", "m3u8");
		return s != null ? s : "m3u8";
	}

	public static String getPlayerEngine() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		String s = sp.getString("player_engine", "media3");
		return s != null ? s : "media3";
	}

	public static String getSkin() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		String s = sp.getString("skin", "satellite");
		return s != null ? s : "satellite";
	}

	public static String getVideoFit() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		String s = sp.getString("video_fit", "auto");
		return s != null ? s : "auto";
	}

	public static int getGuideRows() {
		SharedPreferences sp = prefs;
		if (sp == null) {
			Checks.throwUninitialized("prefs");
			throw null;
		}
		return sp.getInt("guide_rows", 0);
	}

	/**
	 * Labels of categories not listed by the filter are returned unchanged. Listed ones get two
	 * spaces and one character carrying a ContextSpan; flag 33 is
	 * Spanned.SPAN_INCLUSIVE_INCLUSIVE.
	 */
	public static CharSequence buildLabel(Category c) {
		Context ctx = appContext;
		if (ctx == null) {
			Checks.throwUninitialized("app");
			throw null;
		}
		String label = c.label;
		boolean restricted = AdultContentFilter.isListed("live", c);
		if (!restricted) {
			return label;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(label)
				.append("  ");
		int start = sb.length();
		sb.append("\u2060");
		sb.setSpan(new ContextSpan(
				Objects.requireNonNull(ctx.getApplicationContext())),
				start, sb.length(), 33);
		return sb;
	}

	/**
	 * Returns a playable address: the guide's own URL for the id when it has one, otherwise one
	 * built by the client in the configured stream format, or null while signed out.
	 */
	public static String getStreamTitle(int streamId) {
		String direct = (String) GuideRepository.streamUrls.get(streamId);
		if (direct == null) {
			ApiClient c = client;
			return c != null
					? c.liveStreamUrl(getStreamFormat(), streamId)
					: null;
		}
		return direct;
	}

	/**
	 * Without a client the error goes to onResult at once on the calling thread; otherwise
	 * LiveLoadTask runs off the main thread with both cache file paths.
	 */
	public static void loadLiveData(boolean force, Mapper onResult) {
		ApiClient c = client;
		if (c == null) {
			onResult.apply2(new IllegalStateException("not signed in"));
			return;
		}
		File catFile = cacheFile("live_categories.json");
		File strFile = cacheFile("live_streams.json");
		MainThread.runAsync(new LiveLoadTask(
				force, catFile, c, strFile),
				new ResultHandler(onResult,
						(byte) 10));
	}

	/**
	 * While a category listed by the filter is selected, neither previousCategory nor lastStreamId
	 * is updated. Otherwise lastStreamId is the saved last stream if it is still in
	 * visibleStreams, else -1.
	 */
	public static void rememberAndSelect(Category cat) {
		Category cur = currentCategory;
		if (cur != null
				&& AdultContentFilter.isListed("live", cur)) {
			applyCategory(cat);
			return;
		}
		previousCategory = cur;
		int last = getLastStream();
		boolean found = false;
		for (Object o : visibleStreams) {
			if (((Channel) o).id == last) {
				found = true;
				break;
			}
		}
		lastStreamId = found ? last : -1;
		applyCategory(cat);
	}
}
