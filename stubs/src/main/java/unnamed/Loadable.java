package unnamed;

import java.io.IOException;

/** Stand-in for the media3 Loader.Loadable: work a loader thread runs until done or canceled. */
public interface Loadable {
    void load() throws IOException;

    void cancelLoad();
}
