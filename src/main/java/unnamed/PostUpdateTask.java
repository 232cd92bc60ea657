package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * International channels. 0 (background): loads the list of one source ("svc:<id>" or a country
 * code) from iptv-org, keeps the channels whose streams answer, stores the list (memory and the
 * "checked_" preference) and renumbers the channels; the checks run on the check pool and are
 * kept in GuideRepository.cache so a switch to another list can cancel them. 1 (main thread):
 * tells the listeners in GuideRepository.pending that a list changed.
 */
public final class PostUpdateTask implements Runnable {
    public final String key;
    public final byte kind;

    public PostUpdateTask(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            for (Object listener : new ArrayList(GuideRepository.pending)) {
                ((Mapper) listener).apply2(key);
            }
            return;
        }
        try {
            List channels = GuideRepository.loadChannels(key);
            ArrayList futures = new ArrayList(channels.size());
            for (Object channel : channels) {
                futures.add(GuideRepository.checkPool.submit(new CountryFetchTask(channel, (byte) 1)));
            }
            GuideRepository.cache.put(key, futures);
            ArrayList kept = new ArrayList();
            for (int i = 0; i < channels.size(); i++) {
                boolean alive;
                try {
                    alive = Boolean.TRUE.equals(((Future) futures.get(i)).get());
                } catch (CancellationException e) {
                    // Another list was opened: this one is given up and loaded again later.
                    return;
                } catch (Exception e) {
                    alive = false;
                }
                if (alive) {
                    Channel channel = (Channel) channels.get(i);
                    GuideRepository.streamUrls.put(channel.id, channel.url);
                    kept.add(channel.info);
                }
            }
            long now = System.currentTimeMillis();
            synchronized (GuideRepository.sourceChannels) {
                GuideRepository.sourceChannels.put(key, new CachedChannelGroup(now, kept));
                GuideRepository.refreshChannels();
            }
            GuideRepository.postUpdate(now, key, kept);
            AppLog.log("I", "intl", key + ": " + kept.size() + "/" + channels.size() + " channels answer");
        } catch (Throwable e) {
            AppLog.log("W", "intl", key + ": " + e.getClass().getSimpleName());
        } finally {
            GuideRepository.cache.remove(key);
            GuideRepository.pendingKeys.remove(key);
            GuideRepository.postUpdate(key);
        }
    }
}
