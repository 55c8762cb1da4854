// Stand-in for the app's news backend: the reading screens. The article page (dist/index.html, the
// H5 page the article screen opens at #/newsDetail/<id>/<column>, a video article's at #/videoDetail/<id>/<column>) fetches the article from getArticle
// and shows its title, source, time and text, with the page functions the app calls
// (changeFontSize, isNight, isCollect, ...); the `picture` lines of news-data.txt are an image set's
// pictures and captions (served as small PNGs under pictures/), its recommended sets are the other
// image sets; report keeps what the report screen sends; the `author` lines are the reporters whose
// page (getAuthor, getAuthorArticles) lists the articles of their source.
package newsserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static newsserver.NewsStore.obj;

final class ReadingPages {
    private final NewsStore store;
    final List<Map<String, String>> reports = new ArrayList<>();

    ReadingPages(NewsStore store) {
        this.store = store;
    }

    /**
     * The article template (config templateURL), a zip of localClientTemplate/ with the article page
     * under each template page name the article screen opens.
     */
    byte[] templateZip(String base) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (String name : new String[]{"content_template", "blog", "bloke", "food_template", "content_template_gift",
                    "charityPage", "qaPage", "wx", "detailDisclose"}) {
                zip.putNextEntry(new java.util.zip.ZipEntry("localClientTemplate/" + name + ".html"));
                zip.write(articlePage(base).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The H5 article page; the article's id comes from the address's #/newsDetail/<id>/... (or #/videoDetail/<id>/...) part. */
    String articlePage(String base) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>article</title></head><body>"
                + "<h1 id=\"title\"></h1><p id=\"info\"></p><div id=\"content\"></div>"
                + "<p id=\"share\"><a href=\"share://wechat\">微信</a> <a href=\"share://wechatmoments\">朋友圈</a> "
                + "<a href=\"share://qzone\">QQ</a> <a href=\"share://sinaweibo\">微博</a></p><script>\n"
                + "var sizes = ['100%', '112%', '125%', '140%', '160%'];\n"
                + "function changeFontSize(step) { document.getElementById('content').style.fontSize = sizes[+step] || sizes[0]; }\n"
                + "function isNight(on) { document.body.style.background = on ? '#222' : '#fff'; }\n"
                + "function isWifi(on) {} function isCollect(on) {} function isPraised(on) {} function isShare(on) {}\n"
                + "function changeSub(on) {} function changeFollowImg(on) {} function isSubscribeArticle(on) {} function isWx(on) {}\n"
                + "function commentPraiseStatus(v) {}\n"
                + "var id = (location.hash.match(/(?:news|video)Detail\\/(\\d+)/) || [])[1];\n"
                + "fetch('" + base + "getArticle?aid=' + id).then(function (r) { return r.json(); }).then(function (a) {\n"
                + "  document.title = a.title; document.getElementById('title').textContent = a.title;\n"
                + "  document.getElementById('info').textContent = a.source + ' ' + a.publishTime;\n"
                + "  document.getElementById('content').innerHTML = a.content;\n"
                + "  if (a.author) document.getElementById('info').innerHTML += ' <a href=\"showauthorlist:///' + a.author.id + '\">' + a.author.name + '</a>'; });\n"
                + "</script></body></html>";
    }

    /** getArticle's reply with its author (the reporter of its source) and, for an image set, its pictures. */
    Map<String, Object> detail(Map<String, Object> article, String base) {
        String[] author = authorOf(String.valueOf(article.get("source")));
        if (author != null) article.put("author", authorJson(author));
        return withPictures(article, base);
    }

    private String[] authorOf(String source) {
        for (String[] a : store.authors) if (a[4].equals(source)) return a;
        return null;
    }

    private static Map<String, Object> authorJson(String[] a) {
        return obj("id", Integer.parseInt(a[1]), "name", a[2], "duty", a[3], "description", a[3], "comment", a[3], "url", "", "icon", "");
    }

    /** getAuthor: the reporter of id. */
    Object author(String id) {
        for (String[] a : store.authors) if (a[1].equals(id)) return authorJson(a);
        return null;
    }

    /** getAuthorArticles: the articles of the reporter's source, newest first, from start. */
    synchronized Map<String, Object> authorArticles(String id, int start, int count, String base) {
        List<Object> list = new ArrayList<>();
        for (String[] a : store.authors) {
            if (!a[1].equals(id)) continue;
            List<NewsStore.Article> all = new ArrayList<>();
            for (NewsStore.Article x : store.articles.values()) if (x.source.equals(a[4])) all.add(x);
            all.sort((x, y) -> y.time.compareTo(x.time));
            for (NewsStore.Article x : all.subList(Math.min(start, all.size()), Math.min(start + count, all.size()))) list.add(store.listItem(x, base));
        }
        return obj("list", list);
    }

    /** An image set's pictures and captions, and the other image sets as its recommended ones. */
    synchronized Map<String, Object> withPictures(Map<String, Object> article, String base) {
        if (!"1".equals(article.get("articleType"))) return article;
        String id = String.valueOf(article.get("fileID"));
        List<Object> pictures = new ArrayList<>();
        for (String[] p : store.pictures)
            if (p[1].equals(id)) pictures.add(obj("imageUrl", base + "pictures/" + p[1] + "-" + pictures.size() + ".png", "summary", p[2]));
        List<Object> sets = new ArrayList<>();
        for (NewsStore.Article a : store.articles.values()) {
            if (a.type != 1 || ("" + a.id).equals(id)) continue;
            sets.add(obj("relId", "" + a.id, "fileId", a.id, "title", a.title, "articleType", 1, "picCount", count(a.id),
                    "picSmall", base + "pictures/" + a.id + "-0.png", "relUrl", base + "getArticle?articleId=" + a.id,
                    "publishtime", a.time, "source", a.source));
        }
        article.put("images", List.of(obj("imagearray", pictures, "ref", "")));
        article.put("related", sets);
        if (!pictures.isEmpty()) article.put("picSmall", base + "pictures/" + id + "-0.png");
        return article;
    }

    private int count(int articleId) {
        int n = 0;
        for (String[] p : store.pictures) if (p[1].equals("" + articleId)) n++;
        return n;
    }

    /** A picture of an image set: a small PNG of one colour. */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(0x5080B0 + (name.hashCode() & 0x3F3F3F));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** report: POST keeps a report (form or JSON) and answers "true", "false" without a reason; GET lists them. */
    synchronized Object report(Map<String, String> q, boolean post) {
        if (!post) {
            String root = q.getOrDefault("rootID", q.getOrDefault("rootId", ""));
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : reports)
                if (root.isEmpty() || root.equals(r.getOrDefault("rootID", r.get("rootId")))) list.add(r);
            return obj("list", list);
        }
        String reason = q.getOrDefault("reason", "");
        if (reason.isEmpty()) return "false";
        Map<String, String> r = new LinkedHashMap<>(q);
        r.put("created", NewsStore.now());
        reports.add(r);
        return "true";
    }
}
