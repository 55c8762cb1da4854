// Stand-in for the app's news backend (https://h5.*.example/api/...), which cannot be had: a small
// HTTP server on 127.0.0.1 (port 8089 unless told otherwise) answering the endpoints the app calls
// from the store in news-data.txt, and keeping what the app posts in memory.
// Paths are read after an optional "/api/" and matched without regard to case; parameters come from
// the query string, a form body, a multipart body (text fields and files) or a flat JSON body.
// Start: java -cp <classes> newsserver.NewsServer [port]   (or -Dnews.port=..., -Dnews.data=<file>)
// Tests:  NewsServer s = NewsServer.start(0); ... "http://127.0.0.1:" + s.getPort() + "/api/" ...; s.stop();
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static newsserver.NewsStore.obj;

public final class NewsServer {
    public static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final ExecutorService pool;
    final NewsStore store;
    final SubscriptionsAndTopics subTopics;
    final AskGov askGov;
    final HomeColumns homeColumns;
    final VideosAndLives media;
    final AnswersAndCampaigns answersAndCampaigns;
    final ReadingPages reading;
    final Adverts adverts;
    final PoliticalLeaders leaders;
    /** The member service and SMS codes (tests read the code a phone was sent: accounts.smsCodeSentTo). */
    public final Accounts accounts;

    private NewsServer(HttpServer http, ExecutorService pool, NewsStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.subTopics = new SubscriptionsAndTopics(store);
        this.homeColumns = new HomeColumns(store);
        this.media = new VideosAndLives(store);
        this.answersAndCampaigns = new AnswersAndCampaigns(store);
        this.askGov = new AskGov(store);
        this.reading = new ReadingPages(store);
        this.adverts = new Adverts();
        this.leaders = new PoliticalLeaders(store);
        this.accounts = new Accounts(store);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with a fresh store. */
    public static NewsServer start(int port) throws IOException {
        NewsStore store = new NewsStore(readData());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        NewsServer server = new NewsServer(http, pool, store);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base address the app should use, e.g. http://127.0.0.1:8089/api/ */
    public String getApiAddress() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("news.port", DEFAULT_PORT);
        NewsServer server = start(port);
        System.out.println("News server stand-in on " + server.getApiAddress());
    }

    /** The news.data file, else stubs/server/news-data.txt in the working directory, the class location or a parent of either. */
    private static List<String> readData() throws IOException {
        if (System.getProperty("news.data") != null) return Files.readAllLines(Paths.get(System.getProperty("news.data")), StandardCharsets.UTF_8);
        List<Path> starts = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
        try {
            starts.add(Paths.get(NewsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory is searched alone
        }
        for (Path start : starts) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                for (Path p : List.of(dir.resolve("stubs/server/news-data.txt"), dir.resolve("news-data.txt"))) {
                    if (Files.isRegularFile(p)) return Files.readAllLines(p, StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("news-data.txt not found (set -Dnews.data=<file>)");
    }

    // ---------------------------------------------------------------- request handling
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("api/")) path = path.substring(4);
            Map<String, String> q = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/api/";
            Object reply = route(path.toLowerCase(Locale.ROOT), ex.getRequestMethod(), q, base);
            if (reply == null || reply == NOT_FOUND) {
                send(ex, 404, "application/json", Json.write(reply != null ? reply : obj("success", false, "msg", "unknown path: " + path)));
            } else if (reply instanceof Body) {
                send(ex, 200, ((Body) reply).type, ((Body) reply).data);
            } else {
                send(ex, 200, reply instanceof String ? "text/plain" : "application/json",
                        reply instanceof String ? (String) reply : Json.write(reply));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", Json.write(obj("success", false, "msg", String.valueOf(e))));
        }
    }

    /** A reply sent as it is, with its content type. */
    private static final class Body {
        final String type;
        final byte[] data;
        Body(String type, String text) { this(type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }
        Body(String type, byte[] data) { this.type = type; this.data = data; }
    }

    /** Uploaded file contents ride in the parameters under this prefix, as ISO-8859-1 text. */
    static final String FILE_PREFIX = "\u0000file:";

    private static final Map<String, Object> NOT_FOUND = obj("success", false, "msg", "not found");

    private Object route(String path, String method, Map<String, String> q, String base) {
        boolean post = "POST".equalsIgnoreCase(method);
        switch (path) {
            case "media/sample.mp4":   // video articles and lives: VideosAndLives
                return new Body("video/mp4", VideosAndLives.SAMPLE_MP4);
            case "getliving": {
                Map<String, Object> l = media.living(num(q, 0, "id", "fileId", "newsID"), num(q, 0, "start"), num(q, 20, "count"), base);
                return l == null ? NOT_FOUND : l;
            }
            case "getanswerdetail": {   // answers and campaigns: AnswersAndCampaigns
                Map<String, Object> a = answersAndCampaigns.answerDetail(str(q, "id", "fileId"));
                return a == null ? NOT_FOUND : a;
            }
            case "getaskbarquestion": {
                Map<String, Object> a = answersAndCampaigns.askBarQuestion(str(q, "qid"));
                return a == null ? NOT_FOUND : a;
            }
            case "questionpraise":
                return "" + answersAndCampaigns.praise(str(q, "id", "fileId"), str(q, "type"));
            case "getactivities":   // the campaign list and sign-ups: AnswersAndCampaigns
                return obj("list", answersAndCampaigns.campaigns(num(q, 0, "page") * num(q, 20, "count"), num(q, 20, "count"), base));
            case "signactivity":
                return answersAndCampaigns.signUp(q);
            case "getactivitydetail": {
                Map<String, Object> a = answersAndCampaigns.campaign(articleId(q), base);
                return a == null ? NOT_FOUND : a;
            }
            case "saveadv":   // the ad service (its editors post; the app reads): Adverts
                return post ? adverts.save(q, base) : NOT_FOUND;
            case "getadvs":
                return adverts.photos(str(q, "columnID"));
            case "getvideoadv":
                return adverts.videos(str(q, "columnID"));
            case "getlivenotice":
                return media.liveNotices();
            case "getpapers":   // e-paper: VideosAndLives
                return media.papers();
            case "getpaperdates": {
                Map<String, Object> d = media.paperDates(num(q, 0, "id", "paperId"));
                return d == null ? NOT_FOUND : d;
            }
            case "getpaperlayouts": {
                Map<String, Object> p = media.paperLayouts(num(q, 0, "id", "paperId"), str(q, "date"), base);
                return p == null ? NOT_FOUND : p;
            }
            case "": case "ping":
                return obj("success", true, "server", "news server stand-in", "api", base);
            case "getconfig": case "getappconfig": case "config": case "downloadconfig":
                return new Body("application/json", "{\"adv\":" + Json.write(adverts.startAds()) + "," + store.configJson.replace("{base}", base).substring(1));
            case "getcolumns": case "getcolumnsall": case "getallcolumns": case "columns": case "getsubcolumns":
            case "getchildcolumns":
                return homeColumns.columns(num(q, 0, "parentColumnID", "parentColumnId", "parentID", "parentId", "pid",
                        "cid", "columnID", "columnId", "colID", "id"), base);
            case "getarticles": case "getcolumnarticles": case "getnewslist": case "articles": case "getcolumnnews":
            case "getlist": {
                int size = num(q, 20, "count", "size", "pageSize", "rows", "limit");
                int page = num(q, 0, "page", "pageNum", "pageNo");
                int offset = num(q, page > 1 ? (page - 1) * size : 0, "start", "rowNumber", "offset");
                return homeColumns.articles(num(q, 0, "columnID", "columnId", "cid", "colID", "colId", "id"),
                        num(q, 0, "lastFileID", "lastFileId", "lastDocId", "lastID", "lastId"), offset, size, base);
            }
            case "getarticle": case "getarticlecontent": case "getnewsdetail": case "article": case "getarticledetail":
            case "getdetail": {
                Map<String, Object> a = store.article(articleId(q), base);
                if (a == null) a = media.video(articleId(q), base);
                return a == null ? NOT_FOUND : reading.detail(a, base);
            }
            case "/dist/index.html":   // the H5 article page (rootUrl + "/dist/index.html#/newsDetail/..."): ReadingPages
                return new Body("text/html", reading.articlePage(base));
            case "report":
                return reading.report(q, post);
            case "leader": {   // a leader's résumé (the political column's leader page): PoliticalLeaders
                Map<String, Object> l = leaders.leader(num(q, 0, "id"));
                return l == null ? NOT_FOUND : l;
            }
            case "getauthor":
                return reading.author(str(q, "id", "authorID"));
            case "getauthorsummary":
                return reading.author(str(q, "authorID", "id"));
            case "getauthorarticles":
                return reading.authorArticles(str(q, "authorID", "id"), num(q, 0, "start"), num(q, 20, "count"), base);
            case "newsdetail": case "link_detail": case "adv_detail": {
                Map<String, Object> a = store.article(articleId(q), base);
                return a == null ? null : new Body("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(a.get("title"))
                        + "</title></head><body><h1>" + esc(a.get("title")) + "</h1><p>" + esc(a.get("source")) + " "
                        + esc(a.get("publishTime")) + "</p>" + a.get("content") + "</body></html>");
            }
            case "dist/index.html":   // the site's own pages (AboutActivity opens #/aboutUs)
                return new Body("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关于我们 About us</title></head>"
                        + "<body><h1>关于我们 About us</h1><p>" + "客服电话 Service line " + esc(store.configJson.replaceAll("(?s).*\"phoneNo\":\"([^\"]*)\".*", "$1")) + "</p></body></html>");
            case "search": case "searchnews": case "searchall": {
                List<Object> found = store.search(str(q, "key", "keyword", "keyWord", "searchKey", "q"), base);
                // the search screen's tabs (type): 0 news, 1 e-paper (none kept here), 2 short videos (articleType 2)
                int type = num(q, 0, "type");
                if (type > 0) found.removeIf(item -> type == 1 || !"2".equals(((Map<?, ?>) item).get("articleType")));
                if (q.containsKey("page")) {   // pages of 20 from page 0
                    int from = Math.min(found.size(), num(q, 0, "page") * 20);
                    found = new ArrayList<>(found.subList(from, Math.min(found.size(), from + 20)));
                }
                return obj("list", found);
            }
            case "gethotwords":
                return obj("words", String.join(",", store.hotWords));
            case "gethotcomments": case "getcomments": case "getdiscuss": case "getdiscussview": case "getcommentlist": case "comments":
            case "getreplies": case "getreplylist": case "getmycomments": case "getmycomment": {
                int size = num(q, 20, "count", "size", "pageSize", "rows", "limit");
                int page = num(q, 0, "page", "pageNum", "pageNo");
                boolean mine = path.contains("my");
                return store.commentsReply(mine ? 0 : articleId(q), num(q, 0, "parentID", "parentId", "commentID", "commentId"),
                        str(q, "userID", "userId", "uid"), num(q, page > 1 ? (page - 1) * size : 0, "start", "rowNumber", "offset"), size);
            }
            case "submitcomment": case "discuss": case "addcomment": case "commitcomment": case "comment":
            case "savecomment": {
                String content = str(q, "content");
                if (content.isEmpty()) return obj("success", false, "msg", "评论内容为空 Empty comment");
                Map<String, Object> c = store.addComment(articleId(q), num(q, 0, "parentID", "parentId"),
                        str(q, "userID", "userId", "uid"), str(q, "userName", "username", "nickName", "nickname"),
                        num(q, 0, "sourceType", "source"), content, str(q, "imgUrl"));
                return obj("success", true, "msg", "评论成功 Comment posted", "id", c.get("id"), "comment", c);
            }
            case "getcommentcount": case "getdiscusscount": case "commentcount": case "getarticlecommentcount":
                return "" + store.commentCount(articleId(q));
            case "event":  // praise / share of a comment (type 1) or article (type 0); ad clicks (aid) too
                if (!q.containsKey("id")) return "true";
                return "" + store.praise(num(q, 0, "id"), num(q, 0, "type"), num(q, 1, "eventType"));
            case "topicsub": case "subscribe": case "topicsubcancel": case "unsubscribe":
                store.subscribe(user(q), str(q, "type", "subType").isEmpty() ? "1" : str(q, "type", "subType"),
                        str(q, "topicID", "topicId", "xyID", "cid", "columnID", "columnId", "colID", "id"), !path.contains("cancel") && !path.startsWith("un"));
                return "true";
            case "subcribexy": case "getsubscribe": case "mysubscribe": case "getmysubscribe":
                return store.subscriptionsReply(user(q));
            case "amuc/api/event/event1": case "amuc/api/event/list":
                if (!post) return obj("list", store.posted(store.events, "member", str(q, "member", "userID", "uid")));
                int score = store.recordEvent(q);
                return obj("success", true, "result", List.of(obj("score", "" + score, "srname", str(q, "eType"))));
            case "login": case "memberlogin": case "amuc/api/member/login": {
                Map<String, Object> account = store.login(str(q, "phone", "mobile", "username", "userName"), str(q, "password", "pwd"));
                accounts.bindMainAccount(str(q, "uid"), account);   // uid: a platform account binding its main account
                return account;
            }
            case "register": case "regist": case "amuc/api/member/register":
                return store.register(str(q, "phone", "mobile", "username", "userName"), str(q, "password", "pwd"),
                        str(q, "nickname", "nickName"));
            case "sendsmscode":   // member service and SMS codes: Accounts
                return accounts.sendSmsCode(str(q, "phone", "mobile"));
            case "verifysmscode":
                return accounts.verifySmsCode(str(q, "phone", "mobile"), str(q, "code"));
            case "resetpassword":
                return accounts.resetPassword(str(q, "phone", "mobile"), str(q, "password"));
            case "changepassword":
                return accounts.changePassword(str(q, "uid"), str(q, "oldPassword"), str(q, "newPassword"));
            case "updatephone":
                return accounts.updatePhone(str(q, "uid"), str(q, "newPhone"));
            case "modifyuserinfo":
                return accounts.modifyUserInfo(str(q, "uid"), q);
            case "uploadhead":
                return accounts.uploadHead(str(q, "userID", "uid"), q, base);
            case "thirdlogin":
                return accounts.thirdLogin(str(q, "provider"), str(q, "oid"), str(q, "nickname"), str(q, "head"));
            case "getbindstatus":
                return accounts.bindStatus(str(q, "uid"));
            case "logout":
                return obj("success", true);
            case "cancelaccount":
                return accounts.cancelAccount(str(q, "uid"));
            case "verifyuserinfo":
                return accounts.verifyUserInfo(str(q, "code"), str(q, "name"));
            case "global/config/country-code.json":
                return accounts.countryCodes();
            case "feed": case "feedback": case "submitfeedback": case "getfeeds": case "myfeedback":
                if (!post || path.startsWith("get") || path.startsWith("my"))
                    return obj("list", store.posted(store.feedback, "userID", str(q, "userID", "userId", "uid")));
                if (str(q, "content").isEmpty()) return "false";
                store.addFeedback(q);
                return "true";
            case "collect": case "addcollect": case "favorite": case "cancelcollect": case "delcollect":
            case "iscollect": case "checkcollect": case "getcollectstate": {
                String state = str(q, "collectState", "state", "isCollect");
                Boolean on = path.startsWith("is") || path.startsWith("check") || path.startsWith("get") ? null
                        : path.startsWith("cancel") || path.startsWith("del") ? Boolean.FALSE
                        : state.isEmpty() ? Boolean.TRUE : Boolean.valueOf(state.equals("1") || state.equalsIgnoreCase("true"));
                boolean collected = store.collect(user(q), articleId(q), on);
                return obj("success", true, "collected", collected, "isCollect", collected ? "1" : "0");
            }
            case "getmycollect": case "getcollects": case "mycollect":
                return obj("list", store.collectsOf(user(q), base));
            case "createorder":  // a reward order: kept unpaid
                return obj("success", true, "orderNum", store.createOrder(q));
            case "getmypaycomments":  // paid comments (rewards) of a member: none are ever paid here
                return obj("success", true, "list", new ArrayList<>());
            case "upload": case "uploadfile": case "uploadfiles": {
                List<Object> files = new ArrayList<>();
                for (Map.Entry<String, String> e : q.entrySet()) {
                    if (!e.getKey().startsWith(FILE_PREFIX)) continue;
                    String name = store.saveUpload(e.getKey().substring(FILE_PREFIX.length()), e.getValue().getBytes(StandardCharsets.ISO_8859_1));
                    files.add(obj("url", base + "uploads/" + name, "name", name));
                }
                return obj("success", !files.isEmpty(), "fileList", files);
            }
            case "replytipoff":   // the newsroom's reply to a tip-off (the backend's editors): id, reply
                synchronized (store) {
                    for (Map<String, Object> t : store.tipoffs) {
                        if (!str(q, "id").equals(t.get("id")) || str(q, "reply").isEmpty()) continue;
                        t.put("isReply", "1");
                        t.put("reply", str(q, "reply"));
                        t.put("replyTime", NewsStore.now());
                        return "true";
                    }
                }
                return "false";
            case "submittipoff": case "tipoff": case "gettipoffs": case "mytipoffs": {  // 爆料: POST one; GET the list (userID: one member's)
                if (!post || path.startsWith("get") || path.startsWith("my")) {
                    int size = num(q, 20, "count", "size", "pageSize");
                    return obj("list", store.tipoffsOf(str(q, "userID", "userId", "uid"), num(q, 0, "page", "pageNum") * size, size));
                }
                if (str(q, "content").isEmpty()) return "false";
                store.addTipoff(q, base);
                return "true";
            }
            case "ask": case "answer": case "saveqa": case "submitqa":   // ask: Boolean; answer: {status, message}
                if (str(q, "content", "question", "title").isEmpty()) return path.equals("ask") ? "false" : obj("success", false, "status", 1, "message", "内容为空 Empty");
                String id = store.addQuestion(q);
                return path.equals("ask") ? "true" : obj("success", true, "status", 0, "message", "提交成功 Submitted", "id", id);
            case "getasklist":   // the asks put to one question topic (subjectID), with their answers
                if (!str(q, "subjectID").isEmpty()) return answersAndCampaigns.asksOf(str(q, "subjectID"), num(q, 0, "mode"));
            case "getqalist":   // the question topics
                return obj("list", store.questionTopics());
            case "getmyqa": case "getquestions": case "myquestions":
                return obj("list", store.posted(store.questions, "userID", path.contains("my") ? str(q, "userID", "userId", "uid") : ""));
            case "getaskgovlist":
                return askGov.list(str(q, "groupID"), num(q, 0, "start"), num(q, 20, "count"));
            case "getrecsubcols":   // subscription columns (订阅号) and topics (话题): SubscriptionsAndTopics
                return subTopics.recommended(num(q, 0, "cid"), user(q), num(q, 0, "page"));
            case "getsubarticles":
                return subTopics.followedWithArticles(num(q, 0, "cid"), user(q), base);
            case "getmysubcols":
                return subTopics.followed(user(q), num(q, 0, "page"));
            case "searchsubcols":
                return subTopics.search(num(q, 0, "cid"), user(q), str(q, "key", "keyword"));
            case "getmoresubcols":
                return subTopics.byCategory(user(q));
            case "subscribecols":
                return subTopics.follow(user(q), str(q, "cids", "cid"), str(q, "type"));
            case "getcats":   // self-media accounts (自媒体): categories, a category's accounts, details, search
                if (!str(q, "type").isEmpty()) return askGov.categories(str(q, "type"));   // the ask-gov form's: AskGov
                return subTopics.mediaCategories();
            case "getxylist":
                return subTopics.mediaOfCategory(num(q, 0, "catID", "catId"), num(q, 0, "start"), num(q, 20, "count"));
            case "getxydetail": {
                Map<String, Object> d = subTopics.mediaDetail(num(q, 0, "xyID", "xyId"));
                return d == null ? NOT_FOUND : d;
            }
            case "searchxy":
                return subTopics.searchMedia(str(q, "userID", "uid").isEmpty() ? "-1" : str(q, "userID", "uid"), str(q, "key", "keyword"));
            case "topicapi/gettopicdetail":
                return subTopics.topic(num(q, 0, "topicID", "topicId"));
            case "topicapi/getdiscusslist":
                return subTopics.discussionPage(num(q, 0, "topicID", "topicId"), num(q, 0, "page"));
            case "topicapi/getdiscusscontent":
                return subTopics.discussion(num(q, 0, "discussID", "discussId"));
            case "topicapi/adddiscuss":
                if (str(q, "content").isEmpty()) return obj("success", false, "msg", "内容为空 Empty");
                return subTopics.addDiscussion(num(q, 0, "topicID", "topicId"), user(q), str(q, "userName", "nickName"), str(q, "content"), str(q, "pics"));
            case "topicapi/getmydiscusslist":
                return subTopics.myDiscussions(user(q), num(q, 0, "page"));
            case "topicapi/getmyfollows":
                return subTopics.myTopics(user(q), num(q, 0, "page"));
            case "topicapi/discusspraise":
                return subTopics.praise(num(q, 0, "discussID", "discussId"));
            default:
                if (path.startsWith("pictures/") && "image/info".equals(q.get("x-oss-process")))   // the picture server's size query
                    return obj("ImageWidth", obj("value", "64"), "ImageHeight", obj("value", "48"), "Format", obj("value", "png"));
                if (path.startsWith("pictures/")) return new Body("image/png", ReadingPages.picture(path));
                if (path.startsWith("fonts/")) {   // the fonts the configuration offers: Fonts
                    byte[] font = Fonts.font(path.substring(6));
                    return font == null ? null : new Body("font/ttf", font);
                }
                if (path.equals("template/localclienttemplate.zip")) return new Body("application/zip", reading.templateZip(base));
                if (path.startsWith("uploads/")) {
                    byte[] data = store.uploads.get(path.substring(8));
                    return data == null ? null : new Body("application/octet-stream", data);
                }
                return null;
        }
    }

    // ---------------------------------------------------------------- parameters
    private int articleId(Map<String, String> q) {
        String s = str(q, "articleId", "articleID", "aid", "fileId", "fileID", "newsId", "newsID", "newsid", "rootID",
                "rootId", "theNewsID", "id");
        int cut = s.indexOf('_');   // share links carry "newsid=<id>_<siteId>"
        return toInt(cut > 0 ? s.substring(0, cut) : s, 0);
    }

    private static String user(Map<String, String> q) {
        String u = str(q, "uid", "userID", "userId", "userName", "username", "device", "deviceID", "userOtherID");
        return u.isEmpty() ? "0" : u;
    }

    private static String str(Map<String, String> q, String... names) {
        for (String n : names) {
            String v = q.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private static int num(Map<String, String> q, int def, String... names) {
        return toInt(str(q, names), def);
    }

    private static int toInt(String s, int def) {
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;");
    }

    /** Query string plus body: urlencoded form, multipart (file names under "files", contents under FILE_PREFIX), or flat JSON. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), q);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return q;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/") && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            List<String> files = new ArrayList<>();
            for (String part : raw.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                if (head.contains("filename=")) {
                    String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    files.add(name);
                    q.put(FILE_PREFIX + name, part.substring(split + 4).replaceAll("\r\n$", ""));
                    continue;
                }
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                q.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            if (!files.isEmpty()) q.put("files", String.join(",", files));
        } else if (type.contains("json") || text.startsWith("{")) {   // flat JSON object: its string, number and boolean members
            Matcher m = Pattern
                    .compile("\"([^\"]+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.+]+))").matcher(text);
            while (m.find()) q.put(m.group(1), m.group(2) != null ? m.group(2).replace("\\\"", "\"") : m.group(3));
        } else {
            decodeForm(text, q);
        }
        return q;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated key (e.g. one imgUrl per uploaded picture) keeps all its values, comma-separated
            into.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
