package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * End of a films/series catalogue load (kind 3). The loader gives (all items, category rows):
 * the rows are kept for the browser and the items by id (for search and blocking), then the
 * browser is told (null on success, the error otherwise).
 */
public final class LoadCallback implements Combiner {
    public final MediaType kind;
    public final Mapper done;
    public final byte type;

    public LoadCallback(MediaType kind, Mapper done, byte type) {
        this.kind = kind;
        this.done = done;
        this.type = type;
    }

    @Override
    public final Object apply3(Object result, Object error) {
        if (result instanceof Pair2) {
            Pair2 loaded = (Pair2) result;
            LinkedHashMap<Integer, MovieInfo> byId = new LinkedHashMap<>();
            for (Object item : (List) loaded.first) {
                byId.put(Integer.valueOf(((MovieInfo) item).id), (MovieInfo) item);
            }
            ContentRepository.itemsByContent.put(kind, byId);
            ContentRepository.rowCache.put(kind, (List) loaded.second);
            done.apply2(null);
        } else {
            done.apply2(error != null ? error : new IllegalStateException("load failed"));
        }
        return UnitValue.INSTANCE;
    }
}
