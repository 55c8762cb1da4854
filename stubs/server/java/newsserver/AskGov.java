// Stand-in for the backend's ask-the-government (问政) service: the categories the ask form offers
// (question types, departments, regions with their sub-regions, from the askgovcat lines) and a
// group's questions, which are the ones posted with saveQa (kept in the store's questions).
package newsserver;

import java.util.*;

import static newsserver.NewsStore.obj;

final class AskGov {
    private final NewsStore store;

    AskGov(NewsStore store) {
        this.store = store;
    }

    /** getCats of a kind: [{catID, catName}], a region with sub-regions also children: [{catID, catName}]. */
    synchronized List<Object> categories(String type) {
        List<Object> list = new ArrayList<>();
        for (String[] c : store.askGovCats) {
            if (!c[1].equals(type) || !"0".equals(c[4])) continue;
            List<Object> children = new ArrayList<>();
            for (String[] s : store.askGovCats) if (s[1].equals(type) && s[4].equals(c[2])) children.add(obj("catID", s[2], "catName", s[3]));
            list.add(children.isEmpty() ? obj("catID", c[2], "catName", c[3]) : obj("catID", c[2], "catName", c[3], "children", children));
        }
        return list;
    }

    /** getAskGovList: the questions of group groupId, newest first, count of them from start. */
    synchronized Map<String, Object> list(String groupId, int start, int count) {
        List<Object> list = new ArrayList<>();
        for (int i = store.questions.size() - 1; i >= 0; i--) {
            Map<String, String> r = store.questions.get(i);
            if (groupId.equals(r.get("groupID"))) list.add(obj("fileId", r.get("fileId"), "title", r.get("title"), "content", r.get("content"),
                    "createTime", r.get("createTime"), "department", r.getOrDefault("department", ""), "regionName", r.getOrDefault("regionName", ""),
                    "groupId", groupId, "groupName", r.getOrDefault("group", ""), "isAnswered", r.get("isAnswered"), "isOpen", r.getOrDefault("isOpen", "1")));
        }
        return obj("list", list.subList(Math.min(start, list.size()), Math.min(start + count, list.size())));
    }
}
