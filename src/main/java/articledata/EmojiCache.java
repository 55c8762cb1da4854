/*
 * Keeps one emoji id per reader and article in private preferences, under keys such as "u7_1101"
 * for user u7 and article 1101. A missing key reads as 0.
 */
package articledata;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.ReaderApplication;

/**
 * The emoji each reader chose for an article (0 for none), kept in the preferences file
 * "article_emoji" under "{userId}_{newsId}".
 */
public class EmojiCache {
    private static final EmojiCache INSTANCE = new EmojiCache();

    public static EmojiCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.getInstance().getSharedPreferences("article_emoji", Context.MODE_PRIVATE);
    }

    public int getEmojiId(String userId, String newsId) {
        return prefs().getInt(userId + "_" + newsId, 0);
    }

    public void saveEmoji(String userId, String newsId, int emojiId) {
        // apply writes to disk in the background, yet getEmojiId sees the new value at once
        // through the preferences held in memory.
        prefs().edit().putInt(userId + "_" + newsId, emojiId).apply();
    }

    /**
     * Same result as getEmojiId, under another name.
     */
    public int getExpressionId(String userId, String newsId) {
        return getEmojiId(userId, newsId);
    }

    public void saveExpressionId(String userId, String newsId, int emojiId) {
        saveEmoji(userId, newsId, emojiId);
    }
}
