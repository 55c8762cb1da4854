// Stand-in for the backend's ad service: the ads its editors post (saveAdv) and the app's requests
// that read them: the start screen's ads (the configuration's "adv"), a column's picture ads shown
// after an image set's pictures (getAdvs, type photo) and its video ads played before and after a
// video (getVideoAdv). An ad's page is the news server's own: adv_detail?newsid=<article>.
package newsserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static newsserver.NewsStore.obj;

final class Adverts {
    private final List<Map<String, String>> ads = new ArrayList<>();

    /**
     * saveAdv: place (start, photo, front, back), columnID, title, picture (a name under pictures/),
     * videoUrl, articleID (the article its page shows), type (a start ad's: 0 article, 4 link),
     * pageTime (seconds), startTime, endTime (a start ad's; by default from a minute ago for 30 days).
     */
    synchronized Map<String, Object> save(Map<String, String> q, String base) {
        String place = q.getOrDefault("place", "");
        if (!List.of("start", "photo", "front", "back").contains(place) || q.getOrDefault("title", "").isEmpty()) {
            return obj("success", false, "msg", "place and title are needed");
        }
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        Map<String, String> ad = new HashMap<>(q);
        ad.put("advID", "" + (ads.size() + 1));
        ad.putIfAbsent("startTime", LocalDateTime.now().minusMinutes(1).format(format));
        ad.putIfAbsent("endTime", LocalDateTime.now().plusDays(30).format(format));
        ad.put("imgUrl", q.containsKey("picture") ? base + "pictures/" + q.get("picture") : "");
        ad.put("linkUrl", base + "adv_detail?newsid=" + q.getOrDefault("articleID", "0"));
        ads.add(ad);
        return obj("success", true, "advID", ad.get("advID"));
    }

    /** The configuration's "adv": the start ads {advID, type, title, imgUrl, videoUrl, contentUrl, startTime, endTime, pageTime}. */
    synchronized List<Object> startAds() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : of("start", null)) {
            list.add(obj("advID", toInt(a.get("articleID")), "type", toInt(a.get("type")), "title", a.get("title"), "imgUrl", a.get("imgUrl"),
                    "videoUrl", a.getOrDefault("videoUrl", ""), "contentUrl", a.get("linkUrl"), "startTime", a.get("startTime"),
                    "endTime", a.get("endTime"), "pageTime", toInt(a.get("pageTime"))));
        }
        return list;
    }

    /** getAdvs: {photos:[{titleShow, advs:[{advId, resourceName, resourceUrl, linkUrl}]}]}, one per picture ad of the column. */
    synchronized Map<String, Object> photos(String column) {
        List<Object> photos = new ArrayList<>();
        for (Map<String, String> a : of("photo", column)) {
            photos.add(obj("titleShow", 1, "advs", List.of(resource(a))));
        }
        return obj("photos", photos);
    }

    /** getVideoAdv: {data:{frontVideo, backVideo}}, each {advDuration, closeSetting, advs:[...]}; the column's latest of each. */
    synchronized Map<String, Object> videos(String column) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String place : List.of("front", "back")) {
            List<Map<String, String>> list = of(place, column);
            if (list.isEmpty()) continue;
            Map<String, String> a = list.get(list.size() - 1);
            data.put(place + "Video", obj("advDuration", Math.max(1, toInt(a.get("pageTime"))), "closeSetting", -1, "advs", List.of(resource(a))));
        }
        return obj("status", 0, "data", data);
    }

    private static Map<String, Object> resource(Map<String, String> a) {
        boolean video = !a.getOrDefault("videoUrl", "").isEmpty();
        return obj("advId", a.get("advID"), "type", video ? 1 : 2, "resourceName", a.get("title"),
                "resourceUrl", video ? a.get("videoUrl") : a.get("imgUrl"), "linkUrl", a.get("linkUrl"),
                "resourceDescription", a.getOrDefault("description", ""));
    }

    private List<Map<String, String>> of(String place, String column) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : ads) {
            if (place.equals(a.get("place")) && (column == null || column.equals(a.getOrDefault("columnID", "")))) list.add(a);
        }
        return list;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
