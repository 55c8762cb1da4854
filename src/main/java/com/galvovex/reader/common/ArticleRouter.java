/*
 * Routes a list item's field map to one of five detail screens. Each open method packs the fields
 * into a Bundle under the keys its screen reads and hands it to start, which launches the screen.
 * open picks the method from articleType. The remaining public methods are fixed routes onto the
 * same methods. The article id comes from newsId.
 */
package com.galvovex.reader.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.NewsSpecialActivity;
import com.galvovex.reader.newsdetail.LinkAndAdvDetailService;

import java.util.HashMap;

/**
 * Opens an article of a list (a map of its list-item fields: fileID, title, linkID, contentUrl,
 * pic1, articleType, ...) on the screen for its kind.
 */
public class ArticleRouter {

    private static int newsId(HashMap<String, String> data) {
        // The id may be keyed fileID or fileId; fileID is used unless it comes back 0, in which
        // case the fileId key is tried.
        int id = MapParamUtil.getInt(data, "fileID");
        return id != 0 ? id : MapParamUtil.getInt(data, "fileId");
    }

    private static void start(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application; an Activity starts the screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A list's article, on the screen for its articleType. Types are compared as strings. "7" opens like an
     * article, "8" opens like a link, and unlisted types do nothing.
     */
    public static void open(Context context, HashMap<String, String> data, int columnId) {
        // Types are checked in order and the first match wins. For example, "3" goes to
        // openSpecial with hideReadCount false, and "99" goes to openEPaper.
        String articleType = MapParamUtil.getString(data, "articleType");
        if(articleType.equalsIgnoreCase("0")
                || articleType.equalsIgnoreCase("2")){
            //图文,视频
            openArticle(context, data, columnId);
        }else if(articleType.equalsIgnoreCase("1")){
            //图集
            openPhotoSet(context, data, columnId);
        }else if(articleType.equalsIgnoreCase("3")){
            //专题
            openSpecial(context, data, false);
        }else if(articleType.equalsIgnoreCase("4")){
            //链接
            openLink(context, data,articleType);
        } else if(articleType.equalsIgnoreCase("6")){
            //直播
            openLive(context, data);
        }else if(articleType.equals("7")) {
            // Type 7 gets no detailType, because openArticle sets that key only for "2", so it
            // opens as a text article.
            openArticle(context, data, columnId);
        } else if(articleType.equals("8")) {
            // openLink passes the type through as article_type, so the link page gets "8" here and
            // "4" above.
            openLink(context,data,articleType);
        }else if(articleType.equals("99")){
            //数字报
            openEPaper(context,data);
        }
    }

    /** Text and video articles (articleType 2: the screen plays its video, detailType "video"). */
    public static void openArticle(Context context, HashMap<String, String> data, int columnId) {
        Bundle bundle = new Bundle();
        // Only type "2" gets detailType; every other type reaches the screen without that key.
        if ("2".equals(MapParamUtil.getString(data, "articleType"))) {
            bundle.putString("detailType", "video");
        }
        bundle.putInt("news_id", newsId(data));
        // The column id comes from the caller, not from the map.
        bundle.putInt("column_id", columnId);
        bundle.putString("theTitle", MapParamUtil.getString(data, "title"));
        bundle.putString("contentUrl", MapParamUtil.getString(data, "contentUrl"));
        bundle.putString("leftImageUrl", MapParamUtil.getString(data, "pic1"));
        bundle.putString("articleType", MapParamUtil.getString(data, "articleType"));
        bundle.putString("fullNodeName", MapParamUtil.getString(data, "colName"));
        start(context, NewsDetailService.NewsDetailActivity.class, bundle);
    }

    /** Picture sets. */
    public static void openPhotoSet(Context context, HashMap<String, String> data, int columnId) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId(data));
        bundle.putInt("column_id", columnId);
        // The picture screen reads the title under "title", unlike the article screen's
        // "theTitle".
        bundle.putString("title", MapParamUtil.getString(data, "title"));
        bundle.putString("articleType", MapParamUtil.getString(data, "articleType"));
        bundle.putString("fullNodeName", MapParamUtil.getString(data, "colName"));
        start(context, ImageViewActivity.class, bundle);
    }

    /** Specials: the special's node is its linkID (else its own id). */
    public static void openSpecial(Context context, HashMap<String, String> data, boolean hideReadCount) {
        Bundle bundle = new Bundle();
        String node = MapParamUtil.getString(data, "linkID");
        // For example, linkID "" with fileID 57 gives node "57", while linkID "310" gives "310"
        // whatever the id.
        bundle.putString("specialnodeid", node.length() > 0 ? node : "" + newsId(data));
        bundle.putString("specialTitle", MapParamUtil.getString(data, "title"));
        // open always passes false here.
        bundle.putBoolean("hideReadCount", hideReadCount);
        start(context, NewsSpecialActivity.class, bundle);
    }

    /** Links and ads: the link page of the article. */
    public static void openLink(Context context, HashMap<String, String> data, String articleType) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId(data));
        bundle.putString("news_title", MapParamUtil.getString(data, "title"));
        bundle.putString("news_abstract", MapParamUtil.getString(data, "attAbstract"));
        bundle.putString("leftImageUrl", MapParamUtil.getString(data, "pic1"));
        // The type comes from the argument, not the map, so callers decide what the link page
        // receives.
        bundle.putString("article_type", articleType);
        bundle.putString("columnFullName", MapParamUtil.getString(data, "colName"));
        bundle.putInt("countPraise", MapParamUtil.getInt(data, "countPraise"));
        // The comment count is read from countDiscuss and sent out as countComment.
        bundle.putInt("countComment", MapParamUtil.getInt(data, "countDiscuss"));
        start(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class, bundle);
    }

    /** Live reports, opened as from a search result. */
    public static void openLive(Context context, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSearch", true);
        bundle.putInt("countPraise", MapParamUtil.getInt(data, "countPraise"));
        int linkId = MapParamUtil.getInt(data, "linkID");
        // linkID wins when it is non-zero, else the article id is used. newsid always carries the
        // article id, so with linkID 0 and fileID 9 both keys hold 9.
        bundle.putInt("linkID", linkId != 0 ? linkId : newsId(data));
        bundle.putString("title", MapParamUtil.getString(data, "title"));
        bundle.putString("publishtime", MapParamUtil.getString(data, "publishTime"));
        bundle.putString("url", MapParamUtil.getString(data, "contentUrl"));
        bundle.putString("multimediaLink", MapParamUtil.getString(data, "multimediaLink"));
        bundle.putInt("newsid", newsId(data));
        bundle.putString("fullNodeName", MapParamUtil.getString(data, "colName"));
        start(context, LivingListItemDetailActivity.class, bundle);
    }

    /** Newspaper articles: the article page in paper mode. */
    public static void openEPaper(Context context, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId(data));
        bundle.putString("theTitle", MapParamUtil.getString(data, "title"));
        bundle.putString("contentUrl", MapParamUtil.getString(data, "contentUrl"));
        bundle.putString("articleType", MapParamUtil.getString(data, "articleType"));
        // Both flags are set together for newspaper articles, and unlike openArticle no column id
        // is passed.
        bundle.putBoolean("isPdf", true);
        bundle.putBoolean("isNewspaper", true);
        start(context, NewsDetailService.NewsDetailActivity.class, bundle);
    }

    /** Picture articles: the picture set. */
    public static void openImageArticle(Context context, HashMap<String, String> data, int columnId) {
        // This gives the same bundle and screen as type "1" in open.
        openPhotoSet(context, data, columnId);
    }

    /** Live reports. */
    public static void openLiving(Context context, HashMap<String, String> data) {
        openLive(context, data);
    }

    /** Asks with a question period: their page is a link page. */
    public static void openAskDetail(Context context, HashMap<String, String> data) {
        // The map's own articleType is passed through as article_type.
        openLink(context, data, MapParamUtil.getString(data, "articleType"));
    }

    /** Activities, votes and other kinds whose page is a link page. */
    public static void openByType(Context context, HashMap<String, String> data, String articleType) {
        openLink(context, data, articleType);
    }
}
