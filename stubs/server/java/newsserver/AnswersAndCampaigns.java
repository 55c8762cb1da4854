// Stand-in for the backend's answer detail and campaign detail: an answer is the `answer` posted
// with questionID = a question posted by `ask` (both kept in the store's questions); a campaign
// (活动) is an article of type 13, its detail the article with the sign-up form and state.
package newsserver;

import java.util.*;

import static newsserver.NewsStore.obj;

final class AnswersAndCampaigns {
    private final NewsStore store;

    AnswersAndCampaigns(NewsStore store) {
        this.store = store;
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> r : store.questions) if (value.equals(r.get(key))) return r;
        return null;
    }

    /** The question with that id and the answer given to it; null when no such question. */
    synchronized Map<String, Object> answerDetail(String id) {
        Map<String, String> question = find("fileId", id);
        if (question == null || question.containsKey("questionID")) return null;
        Map<String, String> answer = find("questionID", id);
        return obj("fileId", id, "title", question.getOrDefault("topic", ""), "content", question.getOrDefault("question", question.get("title")),
                "subjectID", question.getOrDefault("subjectID", "0"), "questionContentType", question.getOrDefault("type", "0"),
                "hasAnswer", answer == null ? 0 : 1, "answerStatus", answer == null ? 0 : 1, "questionIsInvited", 0,
                "answer", answer == null ? "" : answer.getOrDefault("content", ""), "answerContentType", answer == null ? "0" : answer.getOrDefault("type", "0"),
                "countPraise", question.get("countPraise"), "countDiscuss", question.get("countDiscuss"));
    }

    /** An ask-bar (问吧) question: an ask (subjectID = its ask-bar) with the answer given to it; null when no such question. */
    synchronized Map<String, Object> askBarQuestion(String id) {
        Map<String, String> question = find("fileId", id);
        if (question == null || question.containsKey("questionID")) return null;
        Map<String, String> answer = find("questionID", id);
        return obj("qid", id, "askbarID", question.getOrDefault("subjectID", "0"), "askUserName", question.getOrDefault("userName", ""),
                "content", question.getOrDefault("question", question.get("title")), "createTime", question.get("createTime"),
                "answerID", answer == null ? "0" : answer.get("fileId"), "answerName", answer == null ? "" : answer.getOrDefault("userName", ""),
                "answerContent", answer == null ? "" : answer.getOrDefault("content", ""), "answerTime", answer == null ? "" : answer.get("createTime"),
                "praiseCount", question.get("countPraise"), "imgUrl", "");
    }

    /** The asks put to question topic subjectId with the answer given to each (empty while none): mode 0 the most praised first, 1 the newest first. */
    synchronized Map<String, Object> asksOf(String subjectId, int mode) {
        List<Map<String, String>> asks = new ArrayList<>();
        for (Map<String, String> r : store.questions) if (subjectId.equals(r.get("subjectID")) && !r.containsKey("questionID")) asks.add(r);
        Collections.reverse(asks);
        if (mode == 0) asks.sort(Comparator.comparingInt((Map<String, String> r) -> -Integer.parseInt(r.get("countPraise"))));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : asks) {
            Map<String, String> answer = find("questionID", r.get("fileId"));
            list.add(obj("fileId", r.get("fileId"), "userName", r.getOrDefault("userName", ""), "question", r.getOrDefault("question", ""),
                    "createTime", r.get("createTime"), "answer", answer == null ? "" : answer.getOrDefault("content", "")));
        }
        return obj("list", list);
    }

    /** type 1 praises the question, 9 withdraws the praise; false for an unknown question. */
    synchronized boolean praise(String id, String type) {
        Map<String, String> question = find("fileId", id);
        if (question == null) return false;
        int count = Integer.parseInt(question.get("countPraise")) + ("9".equals(type) ? -1 : 1);
        question.put("countPraise", "" + Math.max(count, 0));
        return true;
    }

    /** The campaign article with its sign-up form (name and phone) and state; null when unknown. */
    synchronized Map<String, Object> campaign(int id, String base) {
        Map<String, Object> a = store.article(id, base);
        if (a == null || !"13".equals(String.valueOf(a.get("articleType")))) return null;
        a.put("activityOpt", 1);
        a.put("hasEnter", "0");
        a.put("isbegin", 1);
        a.put("costType", 0);   // a campaign line names what signing up costs: costType 2 = points
        a.put("score", 0);
        for (String[] f : store.mediaRecords)
            if (f[0].equals("campaign") && f[1].equals("" + id)) {
                a.put("costType", Integer.parseInt(f[2]));
                a.put("score", Integer.parseInt(f[3]));
            }
        a.put("signForm", List.of(obj("id", "entry_realName", "code", "姓名", "type", "0", "isneed", 1, "order", "1", "tipMessage", "姓名"),
                obj("id", "entry_phone", "code", "手机号", "type", "0", "isneed", 1, "order", "2", "tipMessage", "手机号"),
                obj("id", "entry_upload", "code", "上传图片", "type", "4", "isneed", 0, "order", "3", "tipMessage", "", "isVideoEdit", 0)));
        return a;
    }

    private final List<Map<String, String>> signUps = new ArrayList<>();

    /** A page of the campaigns (type 13 articles), newest first: signing up runs 30 days from publishing. */
    synchronized List<Object> campaigns(int start, int count, String base) {
        List<Object> list = new ArrayList<>();
        List<NewsStore.Article> all = new ArrayList<>();
        for (NewsStore.Article a : store.articles.values()) if (a.type == 13) all.add(a);
        all.sort((x, y) -> y.time.compareTo(x.time));
        for (NewsStore.Article a : all.subList(Math.min(start, all.size()), Math.min(start + count, all.size()))) {
            String end = java.time.LocalDateTime.parse(a.time.replace(' ', 'T')).plusDays(30).toString().replace('T', ' ');
            if (end.length() == 16) end += ":00";
            list.add(obj("fileId", a.id, "title", a.title, "attAbstract", a.content, "type", 0, "startTime", a.time,
                    "endTime", end, "startSignTime", a.time, "endSignTime", end, "publishtime", a.time, "attachments", "",
                    "countPraise", a.praise, "countDiscuss", store.commentCount(a.id)));
        }
        return list;
    }

    /** Keeps a sign-up (fileId, userID, userName, signForm); a member signs up to a campaign once. */
    synchronized Map<String, Object> signUp(Map<String, String> q) {
        String campaign = q.getOrDefault("fileId", ""), user = q.getOrDefault("userID", "");
        if (campaign.isEmpty() || user.isEmpty() || q.getOrDefault("signForm", "").isEmpty())
            return obj("success", false, "message", "报名信息不完整");
        for (Map<String, String> s : signUps)
            if (campaign.equals(s.get("fileId")) && user.equals(s.get("userID"))) return obj("success", false, "message", "请勿重复报名");
        signUps.add(new LinkedHashMap<>(q));
        return obj("success", true, "message", "报名成功");
    }
}
