// Stand-in for the backend's video articles, live rooms (直播) and their notices, and the e-paper's
// papers and issues: the records "video", "live", "livepost", "paper" and "paperissue" of news-data.txt. A video article's video is the small MP4 this
// server serves itself (media/sample.mp4), so no run leaves 127.0.0.1.
package newsserver;

import java.util.*;

import static newsserver.NewsStore.obj;

final class VideosAndLives {
    /** A tiny MP4: the file type box and a movie header without tracks. */
    static final byte[] SAMPLE_MP4 = sampleMp4();

    private final Map<Integer, String[]> videos = new LinkedHashMap<>();     // id -> {time, source, title, abstract}
    private final Map<Integer, String[]> lives = new LinkedHashMap<>();      // id -> {status, type, startTime, title, content}
    private final Map<Integer, List<String[]>> posts = new LinkedHashMap<>(); // live id -> {time, user, content}, oldest first
    private final Map<Integer, String[]> papers = new LinkedHashMap<>();     // id -> {code, name}
    private final Map<Integer, List<String>> issues = new LinkedHashMap<>(); // paper id -> dates, oldest first
    private final Map<Integer, List<String[]>> pages = new LinkedHashMap<>();  // paper id -> {name, article ids}, in page order

    private final NewsStore store;

    VideosAndLives(NewsStore store) {
        this.store = store;
        for (String[] f : store.mediaRecords) {
            switch (f[0]) {
                case "video": videos.put(Integer.parseInt(f[1]), Arrays.copyOfRange(f, 2, 6)); break;
                case "live": lives.put(Integer.parseInt(f[1]), Arrays.copyOfRange(f, 2, 7)); break;
                case "livepost": posts.computeIfAbsent(Integer.parseInt(f[1]), k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 5)); break;
                case "paper": papers.put(Integer.parseInt(f[1]), Arrays.copyOfRange(f, 2, 4)); break;
                case "paperissue": issues.computeIfAbsent(Integer.parseInt(f[1]), k -> new ArrayList<>()).add(f[2]); break;
                case "paperpage": pages.computeIfAbsent(Integer.parseInt(f[1]), k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 4)); break;
                default: break;
            }
        }
    }

    private static byte[] sampleMp4() {
        byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        byte[] mvhd = new byte[108];
        mvhd[3] = 108; mvhd[4] = 'm'; mvhd[5] = 'v'; mvhd[6] = 'h'; mvhd[7] = 'd';
        mvhd[23] = (byte) 0xe8; mvhd[22] = 0x03;   // timescale 1000
        mvhd[29] = 1; mvhd[32] = 1;                 // rate 1.0, volume 1.0
        mvhd[45] = 1; mvhd[61] = 1; mvhd[76] = 0x40; // identity matrix
        mvhd[107] = 2;                              // next track id
        byte[] out = new byte[ftyp.length + 8 + mvhd.length];
        System.arraycopy(ftyp, 0, out, 0, ftyp.length);
        int moov = 8 + mvhd.length;
        byte[] head = {0, 0, 0, (byte) moov, 'm', 'o', 'o', 'v'};
        System.arraycopy(head, 0, out, ftyp.length, 8);
        System.arraycopy(mvhd, 0, out, ftyp.length + 8, mvhd.length);
        return out;
    }

    // ---------------------------------------------------------------- video articles
    /** A video article as getArticle answers it (NewsDetailResponse fields), or null when there is none. */
    synchronized Map<String, Object> video(int id, String base) {
        String[] v = videos.get(id);
        if (v == null) return null;
        List<Object> related = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : videos.entrySet())
            if (e.getKey() != id)
                related.add(obj("relId", "" + e.getKey(), "title", e.getValue()[2], "source", e.getValue()[1],
                        "publishtime", e.getValue()[0], "picS", "", "articleType", "2"));
        Map<String, Object> clip = obj("videoUrl", base + "media/sample.mp4", "imageUrl", "", "title", v[2], "videoDirection", 0);
        return obj("fileId", "" + id, "fileID", "" + id, "articleType", 2, "title", v[2], "attAbstract", v[3],
                "publishtime", v[0], "publishTime", v[0], "source", v[1], "subtitle", "", "content", "<p>" + v[3] + "</p>",
                "countClick", 0, "shareUrl", base + "newsDetail?newsid=" + id, "url", base + "newsDetail?newsid=" + id,
                "images", new ArrayList<>(), "videos", List.of(obj("videoarray", List.of(clip))), "related", related);
    }

    // ---------------------------------------------------------------- lives
    private Map<String, Object> liveMain(int id, String base) {
        String[] l = lives.get(id);
        Map<String, Object> line = obj("lineName", "主線路", "appLiveUrl", base + "media/sample.mp4",
                "appPlaybackUrl", base + "media/sample.mp4", "currentStatus", "1".equals(l[0]) ? "1" : "0");
        return obj("fileId", id, "title", l[3], "user", "直播間", "userIcon", "", "publishtime", l[2], "content", l[4],
                "startTime", l[2], "status", Integer.parseInt(l[0]), "type", Integer.parseInt(l[1]),
                "discussClosed", 0, "reportClosed", 0, "briefClosed", 0,
                "config", obj("liveAnnouncement", "", "appBannerUrl", "", "videos", List.of(line)));
    }

    /** A live room (main) and a page of its posts (list), newest first; 404 when there is none. */
    synchronized Map<String, Object> living(int id, int start, int count, String base) {
        if (!lives.containsKey(id)) return null;
        List<String[]> all = new ArrayList<>(posts.getOrDefault(id, List.of()));
        Collections.reverse(all);
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(start, 0); i < Math.min(all.size(), start + count); i++) {
            String[] p = all.get(i);
            list.add(obj("fileId", id * 1000 + all.size() - i, "title", "", "user", p[1], "userIcon", "",
                    "publishtime", p[0], "content", p[2], "startTime", p[0], "status", 1, "type", 0));
        }
        return obj("main", liveMain(id, base), "list", list);
    }

    /** The lives not yet started (status 0), as the live notice screen lists them. */
    synchronized Map<String, Object> liveNotices() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : lives.entrySet())
            if ("0".equals(e.getValue()[0]))
                list.add(obj("fileId", e.getKey(), "title", e.getValue()[3], "startTime", e.getValue()[2], "type", Integer.parseInt(e.getValue()[1])));
        return obj("list", list);
    }

    // ---------------------------------------------------------------- e-paper
    /** The papers: {papers:[{id, code, name}]}. */
    synchronized Map<String, Object> papers() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : papers.entrySet())
            list.add(obj("id", e.getKey(), "code", e.getValue()[0], "name", e.getValue()[1]));
        return obj("papers", list);
    }

    /** A paper's issue dates, newest first: {dates:[{date}]}; null when there is no such paper. */
    synchronized Map<String, Object> paperDates(int paperId) {
        if (!papers.containsKey(paperId)) return null;
        List<String> dates = new ArrayList<>(issues.getOrDefault(paperId, List.of()));
        Collections.reverse(dates);
        List<Object> list = new ArrayList<>();
        for (String d : dates) list.add(obj("date", d));
        return obj("dates", list);
    }

    /**
     * One issue of a paper (the first paper's newest issue when none is named): its pages, each with
     * its picture and its articles' areas (fractions of the page, stacked down it); null when the
     * paper or the issue is unknown.
     */
    synchronized Map<String, Object> paperLayouts(int paperId, String date, String base) {
        if (paperId == 0 && !papers.isEmpty()) paperId = papers.keySet().iterator().next();
        List<String> dates = issues.getOrDefault(paperId, List.of());
        if (date == null || date.isEmpty()) date = dates.isEmpty() ? null : dates.get(dates.size() - 1);
        if (!papers.containsKey(paperId) || !dates.contains(date)) return null;
        List<Object> layouts = new ArrayList<>();
        for (String[] page : pages.getOrDefault(paperId, List.of())) {
            String[] ids = page[1].split(",");
            List<Object> articles = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                NewsStore.Article a = store.articles.get(Integer.parseInt(ids[i]));
                float h = 0.9f / ids.length;
                articles.add(obj("fileId", a.id, "title", a.title, "x", 0.05f, "y", 0.05f + i * h, "w", 0.9f, "h", h - 0.02f));
            }
            layouts.add(obj("name", page[0], "picUrl", base + "pictures/paper-" + paperId + "-" + date + "-" + (layouts.size() + 1) + ".png",
                    "articles", articles));
        }
        return obj("paperId", paperId, "paperName", papers.get(paperId)[1], "date", date, "layouts", layouts);
    }
}
