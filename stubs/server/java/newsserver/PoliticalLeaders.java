// Stand-in for the backend's leader résumés of the political column (政情): a leader is a column
// under it (its news are that column's articles); its `leader` line holds the duty and résumé.
package newsserver;

import java.util.Map;

import static newsserver.NewsStore.obj;

final class PoliticalLeaders {
    private final NewsStore store;

    PoliticalLeaders(NewsStore store) {
        this.store = store;
    }

    /** leader?id=columnId: {id, name, duty, content (the résumé)}, or null for no such leader. */
    synchronized Map<String, Object> leader(int id) {
        for (String[] l : store.leaders) {
            if (Integer.parseInt(l[1]) != id) continue;
            NewsStore.Column c = store.columns.get(id);
            return obj("id", "" + id, "name", c == null ? "" : c.name, "duty", l[2], "content", l[3]);
        }
        return null;
    }
}
