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
        a.put("signForm", List.of(obj("id", "1", "code", "name", "type", "text", "isneed", 1, "order", "1", "tipMessage", "姓名"),
                obj("id", "2", "code", "phone", "type", "text", "isneed", 1, "order", "2", "tipMessage", "手机号")));
        return a;
    }
}
