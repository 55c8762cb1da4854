package utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words in a text: a search box's words, and a title with each word marked in red for
 * Html.fromHtml.
 */
public class KeywordUtils {

    /** The words of a search, split at white space; none for an empty search. */
    public static List<String> splitKeyWordsStr(String searchKey) {
        List<String> words = new ArrayList<>();
        if (searchKey != null) {
            for (String word : searchKey.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /** The text, HTML-escaped, with each word inside a red font tag. */
    public static String highlight(List<String> words, String text) {
        String html = TextUtils.htmlEncode(text == null ? "" : text);
        for (String word : words) {
            String escaped = TextUtils.htmlEncode(word);
            html = html.replace(escaped, "<font color=\"#D32F2F\">" + escaped + "</font>");
        }
        return html;
    }
}
