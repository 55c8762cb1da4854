// Stand-in for the backend's subscription columns (订阅号) and topics (话题) of the reader tree:
// subscription columns are the columns under a column (else every second-level column); what the
// user follows is kept in the store's subscriptions ("1:<columnID>"); topics are made on first use
// and keep the discussions, praise and comments posted to them while the server runs.
package newsserver;

import java.util.*;

import static newsserver.NewsStore.obj;

final class SubscriptionsAndTopics {
    private final NewsStore store;
    private final Map<Integer, List<Map<String, Object>>> discussions = new LinkedHashMap<>();  // topicID -> newest first
    private int nextDiscussId = 5000;

    SubscriptionsAndTopics(NewsStore store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- subscription columns
    private List<NewsStore.Column> subColumns(int cid) {
        List<NewsStore.Column> list = new ArrayList<>();
        for (NewsStore.Column c : store.columns.values()) if (cid != 0 && c.parent == cid) list.add(c);
        if (list.isEmpty()) for (NewsStore.Column c : store.columns.values()) if (c.parent != 0) list.add(c);
        return list;
    }

    private boolean follows(String user, int columnId) {
        return store.subscriptions.getOrDefault(user, Set.of()).contains("1:" + columnId);
    }

    private Map<String, Object> colJson(NewsStore.Column c, String user) {
        return obj("columnID", c.id, "columnName", c.name, "imgUrl", "", "description", c.desc, "isSubscribed", follows(user, c.id));
    }

    synchronized Map<String, Object> recommended(int cid, String user, int page) {
        List<Object> list = new ArrayList<>();
        if (page <= 0) for (NewsStore.Column c : subColumns(cid)) list.add(colJson(c, user));
        return obj("success", true, "msg", "", "recSubCols", list);
    }

    /** The followed columns with their three latest articles; sublistSize -1 when none is followed. */
    synchronized Map<String, Object> followedWithArticles(int cid, String user, String base) {
        List<Object> list = new ArrayList<>();
        for (NewsStore.Column c : subColumns(cid)) {
            if (!follows(user, c.id)) continue;
            List<Object> articles = new ArrayList<>();
            for (NewsStore.Article a : store.articlesOf(c.id)) {
                if (articles.size() == 3) break;
                articles.add(store.listItem(a, base));
            }
            list.add(obj("subcolumn", colJson(c, user), "subArticallist", articles));
        }
        return obj("success", true, "msg", "", "sublistSize", list.isEmpty() ? -1 : list.size(), "sublist", list);
    }

    synchronized Map<String, Object> followed(String user, int page) {
        List<Object> list = new ArrayList<>();
        if (page <= 0) {
            for (NewsStore.Column c : store.columns.values()) {
                if (!follows(user, c.id)) continue;
                List<NewsStore.Article> articles = store.articlesOf(c.id);
                Map<String, Object> item = colJson(c, user);
                item.put("lastetArTitle", articles.isEmpty() ? "" : articles.get(0).title);
                item.put("updateTime", articles.isEmpty() ? "" : articles.get(0).time);
                list.add(item);
            }
        }
        return obj("success", true, "msg", "", "sublist", list);
    }

    /** The columns under cid at any depth (else every second-level column) whose name or description holds key. */
    synchronized Map<String, Object> search(int cid, String user, String key) {
        List<Object> list = new ArrayList<>();
        List<NewsStore.Column> under = new ArrayList<>();
        for (NewsStore.Column c : store.columns.values()) if (store.isUnder(c.id, cid)) under.add(c);
        for (NewsStore.Column c : under.isEmpty() ? subColumns(cid) : under)
            if (!key.isEmpty() && (c.name.contains(key) || c.desc.contains(key))) list.add(colJson(c, user));
        return obj("success", true, "msg", list.isEmpty() ? "没有找到 Nothing found" : "", "subCols", list);
    }

    /** The columns that have columns under them, each with those columns. */
    synchronized Map<String, Object> byCategory(String user) {
        List<Object> sorts = new ArrayList<>();
        for (NewsStore.Column parent : store.columns.values()) {
            List<Object> cols = new ArrayList<>();
            for (NewsStore.Column c : store.columns.values()) if (c.parent == parent.id) cols.add(colJson(c, user));
            if (!cols.isEmpty()) sorts.add(obj("sortSubColum", colJson(parent, user), "subCols", cols));
        }
        return obj("success", true, "msg", "", "sortSubCols", sorts);
    }

    /** Follows (type 1) or unfollows the comma-separated column ids. */
    synchronized Map<String, Object> follow(String user, String cids, String type) {
        List<Object> results = new ArrayList<>();
        boolean on = !"0".equals(type);
        for (String id : cids.split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            boolean known = id.matches("\\d{1,9}") && store.columns.containsKey(Integer.parseInt(id));
            if (known) store.subscribe(user, "1", id, on);
            results.add(obj("cid", id, "success", known, "msg", known ? (on ? "订阅成功 Followed" : "已取消订阅 Unfollowed") : "没有该栏目 No such column"));
        }
        return obj("type", on ? "1" : "0", "cids", results);
    }

    // ---------------------------------------------------------------- self-media accounts (自媒体)
    private Map<String, Object> xyJson(int id) {
        String[] m = store.medias.get(id);
        return obj("xyID", "" + id, "topic", m[0], "description", m[1], "icon", "");
    }

    /** getCats: the account categories (mediacat lines under 0), each with the categories under it. */
    synchronized Map<String, Object> mediaCategories() {
        List<Object> list = new ArrayList<>();
        for (String[] top : store.mediaCats) {
            if (!top[2].equals("0")) continue;
            List<Object> children = new ArrayList<>();
            for (String[] c : store.mediaCats)
                if (c[2].equals(top[1])) children.add(obj("catID", Integer.parseInt(c[1]), "catName", c[3]));
            list.add(obj("catID", Integer.parseInt(top[1]), "catName", top[3], "children", children));
        }
        return obj("list", list);
    }

    /** getXYList: a page (from start) of a category's accounts. */
    synchronized Map<String, Object> mediaOfCategory(int catId, int start, int count) {
        List<Object> all = new ArrayList<>();
        for (String[] c : store.mediaCats) {
            if (!c[1].equals("" + catId) || c.length < 5) continue;
            for (String id : c[4].split(",")) {
                id = id.trim();
                if (id.matches("\\d{1,9}") && store.medias.containsKey(Integer.parseInt(id))) all.add(xyJson(Integer.parseInt(id)));
            }
        }
        int from = Math.max(0, Math.min(start, all.size()));
        return obj("xys", new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, count)))));
    }

    /** getXYDetail: an account with its article count and how many follow it; null if unknown. */
    synchronized Map<String, Object> mediaDetail(int id) {
        if (!store.medias.containsKey(id)) return null;
        int followers = 0;
        for (Set<String> set : store.subscriptions.values()) if (set.contains("4:" + id)) followers++;
        Map<String, Object> d = xyJson(id);
        d.put("banner", "");
        d.put("tag", "");
        d.put("articleCount", store.articlesOf(id).size());
        d.put("rssCount", followers);
        return d;
    }

    /** searchXY: the accounts whose name or description holds key; a user other than -1 only what the user follows. */
    synchronized Map<String, Object> searchMedia(String user, String key) {
        List<Object> list = new ArrayList<>();
        for (int id : store.medias.keySet()) {
            String[] m = store.medias.get(id);
            boolean mine = user.equals("-1") || store.subscriptions.getOrDefault(user, Set.of()).contains("4:" + id);
            if (!key.isEmpty() && mine && (m[0].contains(key) || m[1].contains(key))) list.add(mediaDetail(id));
        }
        return obj("success", true, "msg", list.isEmpty() ? "没有找到 Nothing found" : "", "list", list);
    }

    // ---------------------------------------------------------------- topics
    private List<Map<String, Object>> discussionsOf(int topicId) {
        return discussions.computeIfAbsent(topicId, k -> new ArrayList<>());
    }

    private static Map<String, Object> config() {
        return obj("topic", "话题 Topic", "attention", "关注 Follow", "participate", "参与 Join", "talkAbout", "讨论 Discuss",
                "myTopic", "我的话题 My topics");
    }

    synchronized Map<String, Object> topic(int topicId) {
        return obj("topicID", topicId, "title", "话题 Topic " + topicId, "description", "", "imgUrl", "", "config", config());
    }

    synchronized Map<String, Object> discussionPage(int topicId, int page) {
        List<Map<String, Object>> all = discussionsOf(topicId);
        int from = Math.max(0, Math.min(all.size(), page * 20));
        return obj("list", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + 20))));
    }

    private Map<String, Object> find(int discussId) {
        for (List<Map<String, Object>> list : discussions.values())
            for (Map<String, Object> d : list) if (((Integer) d.get("discussID")) == discussId) return d;
        return null;
    }

    synchronized Map<String, Object> discussion(int discussId) {
        Map<String, Object> d = find(discussId);
        if (d == null) return null;
        Map<String, Object> reply = new LinkedHashMap<>(d);
        reply.put("title", topic((Integer) d.get("topicID")).get("title"));
        reply.put("imgUrl", "");
        reply.put("commentCount", store.commentCount(discussId));
        reply.put("config", config());
        return reply;
    }

    /** pics: the pictures' addresses, comma-separated (none when empty). */
    synchronized Map<String, Object> addDiscussion(int topicId, String user, String userName, String content, String pics) {
        List<Object> pictures = new ArrayList<>();
        for (String url : pics.split(",")) if (!url.isEmpty()) pictures.add(obj("url", url));
        Map<String, Object> d = obj("discussID", nextDiscussId++, "topicID", topicId, "uid", user,
                "nickName", userName.isEmpty() ? "网友 Guest" : userName, "faceUrl", "", "content", content,
                "createTime", NewsStore.now(), "praiseCount", 0, "commentCount", 0, "attUrls", obj("pics", pictures));
        discussionsOf(topicId).add(0, d);
        return obj("success", true, "discussID", d.get("discussID"));
    }

    synchronized Map<String, Object> praise(int discussId) {
        Map<String, Object> d = find(discussId);
        if (d == null) return obj("praiseCount", 0, "discussID", discussId);
        d.put("praiseCount", (Integer) d.get("praiseCount") + 1);
        return obj("praiseCount", d.get("praiseCount"), "discussID", discussId);
    }

    /** A page (from 0, 20 a page) of the user's own discussions, newest first. */
    synchronized Map<String, Object> myDiscussions(String user, int page) {
        List<Object> mine = new ArrayList<>();
        for (List<Map<String, Object>> list : discussions.values())
            for (Map<String, Object> d : list) if (user.equals(d.get("uid"))) mine.add(d);
        int from = Math.max(0, Math.min(mine.size(), page * 20));
        return obj("config", config(), "list", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + 20))));
    }

    /** The topics the user has posted to (page 0 only), each with how many take part. */
    synchronized Map<String, Object> myTopics(String user, int page) {
        List<Object> topics = new ArrayList<>();
        if (page <= 0) {
            for (Map.Entry<Integer, List<Map<String, Object>>> e : discussions.entrySet()) {
                Set<Object> people = new HashSet<>();
                boolean joined = false;
                for (Map<String, Object> d : e.getValue()) {
                    people.add(d.get("uid"));
                    joined |= user.equals(d.get("uid"));
                }
                if (!joined) continue;
                Map<String, Object> t = topic(e.getKey());
                t.remove("config");
                t.put("topicCount", e.getValue().size());
                t.put("interestCount", people.size());
                topics.add(t);
            }
        }
        return obj("success", true, "config", config(), "list", topics);
    }
}
