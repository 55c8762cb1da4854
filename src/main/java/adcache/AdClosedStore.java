package adcache;

import java.util.HashSet;
import java.util.Set;

/**
 * The adverts the reader closed while the app runs, by key ("column-news", e.g. "12-345"), so a
 * closed advert is not offered again for that article.
 */
public class AdClosedStore {
    public static final AdClosedStore instance = new AdClosedStore();
    private final Set<String> closed = new HashSet<>();

    public synchronized boolean isClosed(String key) {
        return closed.contains(key);
    }

    public synchronized void markClosed(String key) {
        closed.add(key);
    }
}
