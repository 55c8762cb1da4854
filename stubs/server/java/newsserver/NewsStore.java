// Stand-in for the app's news backend (https://h5.*.example/api/...): the columns, articles, media
// accounts, seed comments and seed users come from news-data.txt; what the app posts (comments,
// praise, subscriptions, events, feedback, registrations) is kept in memory for later GETs.
// Numbers inside list items are written as strings: the app reads list items as string maps.
package newsserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class NewsStore {
    static final class Column { int id, parent; String style, name, desc, keyword = ""; }
    static final class Article { int id, column, type, clicks, praise, shares; String time, source, title, content; }
    static final class Comment { int id, articleId, parentId, praise, sourceType; String userId, userName, created, content, pictures = ""; }

    final Map<Integer, Column> columns = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, String[]> medias = new LinkedHashMap<>();   // xyID -> {name, description}
    final List<String[]> mediaCats = new ArrayList<>();   // mediacat lines: SubscriptionsAndTopics
    final List<String[]> askGovCats = new ArrayList<>();   // askgovcat lines: AskGov
    final List<Comment> comments = new ArrayList<>();
    final List<Map<String, String>> users = new ArrayList<>();
    final Map<String, Set<String>> subscriptions = new LinkedHashMap<>(); // user -> "type:id"
    final List<Map<String, String>> events = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> orders = new ArrayList<>();
    final Map<String, Set<Integer>> collects = new LinkedHashMap<>();     // user -> article ids
    final List<Map<String, String>> questions = new ArrayList<>();
    final List<Map<String, Object>> tipoffs = new ArrayList<>();   // 爆料, newest first
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String[]> countryCodes = new ArrayList<>();   // {country, code}: Accounts
    final Map<String, String> identities = new LinkedHashMap<>();   // identity code -> name: Accounts
    final List<String[]> mediaRecords = new ArrayList<>();   // video, live, livepost, paper, paperissue, paperpage: VideosAndLives; campaign: AnswersAndCampaigns
    final List<String[]> modules = new ArrayList<>();   // module lines: HomeColumns
    final List<String[]> pictures = new ArrayList<>();   // picture lines (an image set's pictures): ReadingPages
    final List<String[]> authors = new ArrayList<>();   // author lines (reporters): ReadingPages
    final List<String[]> leaders = new ArrayList<>();   // leader lines (résumés of the political column's leaders): PoliticalLeaders
    String configJson = "{}";
    int nextId = 100000;

    final List<String> hotWords = new ArrayList<>();   // the search screen's hot words

    NewsStore(List<String> dataLines) throws IOException {
        for (String line : dataLines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "column": {
                    Column c = new Column();
                    c.id = Integer.parseInt(f[1]); c.parent = Integer.parseInt(f[2]);
                    c.style = f[3]; c.name = f[4]; c.desc = f[5];
                    if (f.length > 6) c.keyword = f[6];
                    columns.put(c.id, c);
                    break;
                }
                case "config":
                    configJson = f[1];
                    break;
                case "hotwords":
                    hotWords.addAll(Arrays.asList(f).subList(1, f.length));
                    break;
                case "media":
                    medias.put(Integer.parseInt(f[1]), new String[]{f[2], f[3]});
                    break;
                case "mediacat":
                    mediaCats.add(f);
                    break;
                case "askgovcat":
                    askGovCats.add(f);
                    break;
                case "article": {
                    Article a = new Article();
                    a.id = Integer.parseInt(f[1]); a.column = Integer.parseInt(f[2]); a.type = Integer.parseInt(f[3]);
                    a.time = f[4]; a.source = f[5]; a.title = f[6]; a.content = f[7];
                    articles.put(a.id, a);
                    break;
                }
                case "comment": {
                    Comment c = new Comment();
                    c.id = nextId++; c.articleId = Integer.parseInt(f[1]); c.userId = f[2]; c.userName = f[3];
                    c.created = f[4]; c.praise = Integer.parseInt(f[5]); c.content = f[6];
                    comments.add(c);
                    break;
                }
                case "user":
                    users.add(user(f[1], f[2], f[3], f[4]));
                    break;
                case "country":
                    countryCodes.add(new String[]{f[1], f[2]});
                    break;
                case "identity":
                    identities.put(f[1], f[2]);
                    break;
                case "video": case "live": case "livepost": case "paper": case "paperissue": case "paperpage": case "campaign":
                    mediaRecords.add(f);
                    break;
                case "module":
                    modules.add(f);
                    break;
                case "picture":
                    pictures.add(f);
                    break;
                case "author":
                    authors.add(f);
                    break;
                case "leader":
                    leaders.add(f);
                    break;
                default:
                    throw new IOException("unknown record: " + f[0]);
            }
        }
    }

    static Map<String, String> user(String userid, String phone, String password, String nickname) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userid", userid); u.put("uid", userid); u.put("username", phone); u.put("phone", phone);
        u.put("password", password); u.put("nickname", nickname); u.put("email", ""); u.put("sex", "0");
        u.put("birthday", ""); u.put("head", ""); u.put("score", "0"); u.put("token", "token-" + userid);
        return u;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---------------------------------------------------------------- columns
    Map<String, Object> columnJson(Column c) {
        boolean hasSub = columns.values().stream().anyMatch(x -> x.parent == c.id);
        return obj("columnID", "" + c.id, "columnId", "" + c.id, "parentID", "" + c.parent, "columnName", c.name,
                "fullColumn", c.name, "columnStyle", c.style, "description", c.desc, "hasSubColumn", hasSub ? "1" : "0",
                "isHide", "0", "imgUrl", "", "imgBigUrl", "", "linkUrl", "", "keyword", c.keyword, "channelType", "0",
                "topCount", "0", "version", "1", "colLifeBg", "");
    }

    synchronized Map<String, Object> columnsReply(int parentId) {
        Column parent = columns.get(parentId);
        if (parent == null) {
            parent = new Column();
            parent.id = parentId; parent.style = ""; parent.name = "首页 Home"; parent.desc = "";
        }
        List<Object> list = new ArrayList<>();
        for (Column c : columns.values()) if (c.parent == parentId) list.add(columnJson(c));
        return obj("version", "1", "column", columnJson(parent), "columns", list);
    }

    // ---------------------------------------------------------------- articles
    /** A column's own articles, else its sub columns' articles, else every article; newest first. */
    List<Article> articlesOf(int columnId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) if (a.column == columnId) list.add(a);
        if (list.isEmpty()) for (Article a : articles.values()) if (isUnder(a.column, columnId)) list.add(a);
        if (list.isEmpty() && columns.containsKey(columnId)) list.addAll(articles.values());
        list.sort(Comparator.comparing((Article a) -> a.time).reversed().thenComparing(a -> -a.id));
        return list;
    }

    boolean isUnder(int columnId, int ancestor) {
        Column c = columns.get(columnId);
        for (int guard = 0; c != null && guard < 20; guard++) {
            if (c.parent == ancestor) return true;
            c = columns.get(c.parent);
        }
        return false;
    }

    String abstractOf(Article a) {
        return a.content.length() > 60 ? a.content.substring(0, 60) + "…" : a.content;
    }

    Map<String, Object> listItem(Article a, String base) {
        Column c = columns.get(a.column);
        String id = "" + a.id;
        // a special (articleType 3) links to its node: the column of its own id, whose sub-columns are its sections
        return obj("fileID", id, "fileId", id, "linkID", a.type == 3 ? id : "0", "version", id, "title", a.title,
                "attAbstract", abstractOf(a), "articleType", "" + a.type, "publishTime", a.time, "publishtime", a.time,
                "realPublishTime", a.time, "colID", "" + a.column, "columnID", "" + a.column, "colName", c == null ? "" : c.name,
                "source", a.source, "countClick", "" + a.clicks, "countPraise", "" + a.praise,
                "countDiscuss", "" + commentCount(a.id), "countShare", "" + a.shares, "picSmall", "", "picMiddle", "",
                "picBig", "", "pic1", "", "imgUrl", "", "bigPic", "0", "tag", "", "extproperty", "",
                "contentUrl", base + "getArticleContent?articleId=" + a.id, "shareUrl", base + "newsDetail?newsid=" + a.id);
    }

    /** Page of a column: after the article lastFileId when given (non-zero), else from offset. */
    synchronized Map<String, Object> articlesReply(int columnId, int lastFileId, int offset, int size, String base) {
        List<Article> all = articlesOf(columnId);
        if (lastFileId != 0) {
            offset = all.size();
            for (int i = 0; i < all.size(); i++) if (all.get(i).id == lastFileId) offset = i + 1;
        }
        offset = Math.max(0, Math.min(offset, all.size()));
        int end = Math.min(all.size(), offset + Math.max(1, size));
        List<Object> list = new ArrayList<>();
        for (Article a : all.subList(offset, end)) list.add(listItem(a, base));
        return obj("notFind", !columns.containsKey(columnId), "abstract", new ArrayList<>(), "list", list,
                "total", "" + all.size(), "hasMore", end < all.size(), "lastFileID", end > offset ? "" + all.get(end - 1).id : "0");
    }

    synchronized List<Object> search(String key, String base) {
        List<Object> list = new ArrayList<>();
        String k = key.toLowerCase();
        for (Article a : articles.values())
            if (!k.isEmpty() && (a.title.toLowerCase().contains(k) || a.content.toLowerCase().contains(k))) list.add(listItem(a, base));
        return list;
    }

    /** The article's detail (NewsDetailResponse fields); reading it counts a click. */
    synchronized Map<String, Object> article(int id, String base) {
        Article a = articles.get(id);
        if (a == null) return null;
        a.clicks++;
        Map<String, Object> m = listItem(a, base);
        Column c = columns.get(a.column);
        List<Object> related = new ArrayList<>();
        for (Article r : articlesOf(a.column))
            if (r.id != a.id && related.size() < 3)
                related.add(obj("relId", "" + r.id, "sourceID", "" + r.id, "title", r.title, "relUrl", base + "getArticle?articleId=" + r.id,
                        "publishtime", r.time, "source", r.source, "articleType", "" + r.type));
        m.putAll(obj("columnStyle", c == null ? "" : c.style, "columnDescription", c == null ? "" : c.desc,
                "content", "<p>" + a.content.replace("&", "&amp;").replace("<", "&lt;") + "</p>", "editor", "编辑部 Newsroom",
                "liability", "编辑部 Newsroom", "author", a.source, "subtitle", "", "introtitle", "",
                "commentCount", "" + commentCount(a.id), "shareCount", "" + a.shares, "closeComment", "0", "discussClosed", "0",
                "shareClosed", "0", "linkType", "0", "linkUrl", "", "url", base + "newsDetail?newsid=" + a.id, "multimediaLink", "",
                "images", new ArrayList<>(), "videos", new ArrayList<>(), "related", related));
        return m;
    }

    // ---------------------------------------------------------------- comments
    synchronized int commentCount(int articleId) {
        int n = 0;
        for (Comment c : comments) if (c.articleId == articleId) n++;
        return n;
    }

    Map<String, Object> commentJson(Comment c) {
        Article a = articles.get(c.articleId);
        Comment parent = null;
        int replies = 0;
        for (Comment p : comments) {
            if (p.id == c.parentId) parent = p;
            if (p.parentId == c.id) replies++;
        }
        return obj("id", "" + c.id, "content", c.content, "userID", c.userId, "userName", c.userName, "userIcon", "",
                "created", c.created, "countPraise", "" + c.praise, "countDiscuss", "" + replies, "articleID", "" + c.articleId,
                "articleId", "" + c.articleId, "articleTitle", a == null ? "" : a.title, "articleType", a == null ? "0" : "" + a.type,
                "sourceType", "" + c.sourceType, "type", "0", "parentID", "" + c.parentId,
                "parentUserID", parent == null ? "0" : parent.userId, "parentUser", parent == null ? "" : parent.userName,
                "parentContent", parent == null ? "" : parent.content, "longitude", "0", "latitude", "0", "location", "",
                "isWonderful", "0", "attachments", attachments(c.pictures));
    }

    /** The pictures posted with a comment (comma-separated addresses) as its attachments {url, type}. */
    private static List<Object> attachments(String pictures) {
        List<Object> list = new ArrayList<>();
        for (String url : pictures.split(",")) if (!url.isEmpty()) list.add(obj("url", url, "type", 0));
        return list;
    }

    /** Replies to a comment (parentId > 0), else an article's comments (articleId > 0), else a user's; newest first. */
    synchronized Map<String, Object> commentsReply(int articleId, int parentId, String userId, int offset, int size) {
        List<Comment> all = new ArrayList<>();
        for (Comment c : comments) {
            boolean match = parentId > 0 ? c.parentId == parentId
                    : articleId > 0 ? c.articleId == articleId : !userId.isEmpty() && userId.equals(c.userId);
            if (match) all.add(c);
        }
        all.sort(Comparator.comparing((Comment c) -> c.created).reversed().thenComparing(c -> -c.id));
        List<Object> hot = new ArrayList<>();
        all.stream().filter(c -> c.praise >= 3).sorted(Comparator.comparing((Comment c) -> -c.praise)).limit(3)
                .forEach(c -> hot.add(commentJson(c)));
        offset = Math.max(0, Math.min(offset, all.size()));
        int end = Math.min(all.size(), offset + Math.max(1, size));
        List<Object> list = new ArrayList<>();
        for (Comment c : all.subList(offset, end)) {
            Map<String, Object> row = commentJson(c);
            if (articleId == 0 && parentId == 0) {   // the member's own (getMyComments): the names its MyComment rows read
                row.put("commentID", c.id); row.put("createTime", c.created); row.put("topic", row.get("articleTitle")); row.put("source", c.sourceType);
            }
            list.add(row);
        }
        return obj("hot", offset == 0 ? hot : new ArrayList<>(), "list", list, "count", "" + all.size(), "hasMore", end < all.size());
    }

    synchronized Map<String, Object> addComment(int articleId, int parentId, String userId, String userName, int sourceType, String content, String pictures) {
        Comment c = new Comment();
        c.id = nextId++; c.articleId = articleId; c.parentId = parentId; c.sourceType = sourceType;
        c.userId = userId.isEmpty() ? "0" : userId; c.userName = userName.isEmpty() ? "匿名网友 Guest" : userName;
        c.created = now(); c.content = content; c.pictures = pictures;
        comments.add(c);
        return commentJson(c);
    }

    /** Praise (eventType 1, taken back with 9) or share (eventType 2) of a comment (type 1) or an article (type 0); other events (a read) count nothing. */
    synchronized boolean praise(int id, int type, int eventType) {
        if (type == 1) {
            for (Comment c : comments) if (c.id == id) { c.praise++; return true; }
            return false;
        }
        Article a = articles.get(id);
        if (a == null) return false;
        if (eventType == 2) a.shares++; else if (eventType == 1) a.praise++; else if (eventType == 9) a.praise--;
        return true;
    }

    // ---------------------------------------------------------------- subscriptions
    synchronized void subscribe(String user, String type, String id, boolean on) {
        Set<String> set = subscriptions.computeIfAbsent(user, k -> new LinkedHashSet<>());
        if (on) set.add(type + ":" + id); else set.remove(type + ":" + id);
    }

    /** subcribeXY: {"list":[{"xyaccount":{...}}], "columns":[subscribed columns]}. */
    synchronized Map<String, Object> subscriptionsReply(String user) {
        Set<String> set = subscriptions.getOrDefault(user, Set.of());
        List<Object> list = new ArrayList<>();
        List<Object> cols = new ArrayList<>();
        for (String s : set) {
            String[] p = s.split(":", 2);
            int id;
            try { id = Integer.parseInt(p[1]); } catch (NumberFormatException e) { continue; }
            if (p[0].equals("4") && medias.containsKey(id)) {
                list.add(obj("xyaccount", obj("xyID", "" + id, "topic", medias.get(id)[0], "description", medias.get(id)[1], "icon", "")));
            } else if (columns.containsKey(id)) {
                cols.add(columnJson(columns.get(id)));
            }
        }
        return obj("list", list, "columns", cols, "count", "" + list.size());
    }

    // ---------------------------------------------------------------- favourites, questions, uploads
    /** Sets (on true/false) or only reads (on null) whether the user keeps the article. */
    synchronized boolean collect(String user, int articleId, Boolean on) {
        Set<Integer> set = collects.computeIfAbsent(user, k -> new LinkedHashSet<>());
        if (on != null && articles.containsKey(articleId)) {
            if (on) set.add(articleId); else set.remove(articleId);
        }
        return set.contains(articleId);
    }

    synchronized List<Object> collectsOf(String user, String base) {
        List<Object> list = new ArrayList<>();
        for (int id : collects.getOrDefault(user, Set.of())) list.add(listItem(articles.get(id), base));
        return list;
    }

    synchronized String addQuestion(Map<String, String> params) {
        Map<String, String> qa = fields(params);
        String id = "" + nextId++;
        qa.put("fileId", id); qa.put("id", id); qa.put("createTime", now()); qa.put("publishtime", qa.get("createTime"));
        qa.putIfAbsent("title", qa.getOrDefault("question", qa.getOrDefault("content", "")));
        qa.put("isAnswered", "0"); qa.put("status", "0"); qa.put("countDiscuss", "0"); qa.put("countPraise", "0");
        questions.add(qa);
        return id;
    }

    /** The question topics (asks without subjectID, not answers or ask-gov questions), each with its follow count (topicSub type 3). */
    synchronized List<Object> questionTopics() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : questions) {
            if (r.containsKey("subjectID") || r.containsKey("questionID") || r.containsKey("groupID")) continue;
            Map<String, String> topic = new LinkedHashMap<>(r);
            topic.put("attentions", "" + subscriptions.values().stream().filter(s -> s.contains("3:" + r.get("fileId"))).count());
            list.add(topic);
        }
        return list;
    }

    /** Records kept from posts whose key field (userID, member...) equals value; all of them for an empty value. */
    synchronized List<Object> posted(List<Map<String, String>> records, String key, String value) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : records) if (value.isEmpty() || value.equals(r.get(key))) list.add(r);
        return list;
    }

    synchronized String saveUpload(String name, byte[] data) {
        String stored = nextId++ + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, data);
        return stored;
    }

    /** The posted text fields, without uploaded file contents. */
    static Map<String, String> fields(Map<String, String> params) {
        Map<String, String> m = new LinkedHashMap<>();
        params.forEach((k, v) -> { if (!k.startsWith(NewsServer.FILE_PREFIX)) m.put(k, v); });
        return m;
    }

    // ---------------------------------------------------------------- events, feedback
    synchronized int recordEvent(Map<String, String> params) {
        Map<String, String> e = fields(params);
        e.put("received", now());
        events.add(e);
        return "分享".equals(params.get("eType")) || "分享成功".equals(params.get("eType")) ? 5 : 2;
    }

    /** A reward order (打賞): kept unpaid, since no payment is ever taken here; answers its number. */
    synchronized String createOrder(Map<String, String> params) {
        Map<String, String> o = fields(params);
        o.put("orderNum", "R" + nextId++);
        o.put("paid", "false");
        orders.add(o);
        return o.get("orderNum");
    }

    synchronized void addFeedback(Map<String, String> params) {
        Map<String, String> f = fields(params);
        f.put("id", "" + nextId++);
        f.put("created", now());
        feedback.add(f);
    }

    /** A tip-off (爆料): its fields, pictures (imgUrl or uploaded files) and video (videoUrl), not yet replied. */
    synchronized void addTipoff(Map<String, String> params, String base) {
        Map<String, Object> t = new LinkedHashMap<>(fields(params));
        List<String> pics = new ArrayList<>();
        for (String u : params.getOrDefault("imgUrl", "").split(",")) if (!u.isBlank()) pics.add(u);
        String video = params.getOrDefault("videoUrl", "");
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().startsWith(NewsServer.FILE_PREFIX)) continue;
            String url = base + "uploads/" + saveUpload(e.getKey().substring(NewsServer.FILE_PREFIX.length()), e.getValue().getBytes(StandardCharsets.ISO_8859_1));
            if ("video".equals(params.get("mediaType"))) video = url; else pics.add(url);
        }
        t.put("id", "" + nextId++);
        t.put("createTime", now());
        t.put("isReply", "0");
        t.put("reply", "");
        t.put("status", "0");
        t.put("pics", pics);
        t.put("videos", video.isEmpty() ? List.of() : List.of(obj("url", video, "urlApp", video, "videoUrl", video, "duration", 0)));
        tipoffs.add(0, t);
    }

    /** Tip-offs posted by the user (all of them for an empty user), from start, at most count. */
    synchronized List<Object> tipoffsOf(String user, int start, int count) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : tipoffs) if (user.isEmpty() || user.equals(t.get("userID"))) list.add(t);
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + count, list.size())));
    }

    // ---------------------------------------------------------------- accounts
    /** The Account reply the app parses: {"code":"1","msg":..,"value":{member}}; code "0" on failure. */
    static Map<String, Object> account(Map<String, String> user, String failMsg) {
        if (user == null) return obj("code", "0", "msg", failMsg);
        Map<String, Object> v = new LinkedHashMap<>(user);
        v.remove("password");
        v.put("isOpen", 0);
        return obj("code", "1", "msg", "成功 OK", "value", v);
    }

    synchronized Map<String, Object> login(String phone, String password) {
        for (Map<String, String> u : users) {
            if (!u.get("phone").equals(phone)) continue;
            String stored = u.get("password");
            boolean ok = stored.equalsIgnoreCase(password) || stored.equalsIgnoreCase(md5(password));
            return account(ok ? u : null, "密码错误 Wrong password");
        }
        return account(null, "用户不存在 No such user");
    }

    synchronized Map<String, Object> register(String phone, String password, String nickname) {
        if (phone.isEmpty() || password.isEmpty()) return account(null, "手机号或密码为空 Phone or password missing");
        for (Map<String, String> u : users) if (u.get("phone").equals(phone)) return account(null, "手机号已注册 Phone already registered");
        Map<String, String> u = user("" + nextId++, phone, password, nickname.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname);
        users.add(u);
        return account(u, "");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
