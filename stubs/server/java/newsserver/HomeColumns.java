// Stand-in for the app's news backend: the home screen's other kinds of column and the modules of its
// lists. A link column (style 210) gets its description, after the server's address, as linkUrl; the
// first page of a column's articles lists the modules of the `module` lines of news-data.txt for that
// column, each with its items taken from the store (the columns under its source column, that
// column's campaigns, its newest articles, the video articles or the newest questions), each item with a
// picture (a small PNG under pictures/).
package newsserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static newsserver.NewsStore.obj;

final class HomeColumns {
    private final NewsStore store;

    HomeColumns(NewsStore store) {
        this.store = store;
    }

    /** getColumns: the columns under parentId, link columns with their page. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> columns(int parentId, String base) {
        Map<String, Object> reply = store.columnsReply(parentId);
        for (Object o : (List<Object>) reply.get("columns")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if ("210".equals(c.get("columnStyle"))) c.put("linkUrl", base + c.get("description"));
        }
        return reply;
    }

    /** getArticles: the page, with the column's modules on its first page ("modules"). */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> articles(int columnId, int lastFileId, int offset, int size, String base) {
        Map<String, Object> reply = store.articlesReply(columnId, lastFileId, offset, size, base);
        if (lastFileId != 0 || offset != 0) return reply;
        List<Object> modules = new ArrayList<>();
        // module  columnId  position  type  displayStyle  name  sourceColumnId  count  [videoStyle]
        for (String[] m : store.modules) {
            if (Integer.parseInt(m[1]) != columnId) continue;
            int type = Integer.parseInt(m[3]);
            int source = Integer.parseInt(m[6]);
            int count = Integer.parseInt(m[7]);
            List<Object> items = new ArrayList<>();
            if (type == 1) {   // columns to subscribe to, each with its picture
                for (NewsStore.Column c : store.columns.values()) {
                    if (c.parent != source || items.size() == count) continue;
                    Map<String, Object> item = store.columnJson(c);
                    item.put("imgUrl", base + "pictures/column-" + c.id + ".png");
                    items.add(item);
                }
            } else if (type == 4) {   // the campaigns (articleType 13) of that column, each with its picture
                for (NewsStore.Article a : store.articlesOf(source)) {
                    if (a.type != 13 || items.size() == count) continue;
                    items.add(obj("fileId", a.id, "title", a.title, "attAbstract", a.content, "publishtime", a.time,
                            "attachments", base + "pictures/" + a.id + "-0.png", "countPraise", a.praise));
                }
            } else if (type == 9) {   // the video articles (the `video` lines), each with its picture
                for (String[] v : store.mediaRecords) {
                    if (!"video".equals(v[0]) || items.size() == count) continue;
                    items.add(obj("fileId", Integer.parseInt(v[1]), "colID", source, "title", v[4], "publishtime", v[2],
                            "contentUrl", base + "newsDetail?newsid=" + v[1], "picBig", base + "pictures/" + v[1] + "-0.png"));
                }
            } else if (type == 3) {   // the newest question topics, each with its answerer's picture
                List<Object> questions = store.questionTopics();
                for (int i = questions.size() - 1; i >= 0 && items.size() < count; i--) {
                    Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) questions.get(i));
                    item.putIfAbsent("answererPicUrl", base + "pictures/question-" + item.get("fileId") + ".png");
                    items.add(item);
                }
            } else {           // a column's newest articles (type 0), or specials (type 10), each with its picture
                for (NewsStore.Article a : store.articlesOf(source)) {
                    if (items.size() == count) break;
                    Map<String, Object> item = store.listItem(a, base);
                    item.put("picType", "1");
                    item.put("textTitle", a.title);
                    for (String key : new String[]{"picBig", "picMiddle", "picSmall"}) item.put(key, base + "pictures/" + a.id + "-0.png");
                    items.add(item);
                }
            }
            NewsStore.Column target = store.columns.get(source);
            modules.add(obj("moduleID", m[2], "position", m[2], "type", type, "displayStyle", Integer.parseInt(m[4]),
                    "name", m[5], "showMore", 1, "count", items.size(), "videoStyle", m.length > 8 ? Integer.parseInt(m[8]) : 0,
                    "targetColumn", obj("id", source, "isJump", 1, "style", target == null ? "" : target.style, "icon", ""),
                    "data", obj("type", type, "list", Json.write(items), "linkIDs", "")));
        }
        if (!modules.isEmpty()) reply.put("modules", modules);
        return reply;
    }
}
