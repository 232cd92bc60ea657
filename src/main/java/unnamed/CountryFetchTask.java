package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Pool checks for the international channels: 0 keeps a country (returns it) only when iptv-org
 * has a playlist for it, else null; 1 tells whether a channel's stream answers.
 */
public final class CountryFetchTask implements Callable<Object> {
    public final Object item;
    public final byte kind;

    public CountryFetchTask(Object item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 1) {
            return GuideRepository.isStreamAlive((Channel) item);
        }
        Country country = (Country) item;
        HttpURLConnection conn = (HttpURLConnection) new URL("https://iptv-org.github.io/iptv/countries/"
                + country.code.toLowerCase(Locale.ROOT) + ".m3u").openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            return conn.getResponseCode() == 200 ? country : null;
        } finally {
            conn.disconnect();
        }
    }
}
