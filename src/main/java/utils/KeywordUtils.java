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
        boolean[] marked = new boolean[html.length()];
        for (String word : words) {
            String escaped = TextUtils.htmlEncode(word);
            if (escaped.isEmpty()) {
                continue;
            }
            for (int i = html.indexOf(escaped); i >= 0; i = html.indexOf(escaped, i + escaped.length())) {
                for (int j = i; j < i + escaped.length(); j++) {
                    marked[j] = true;
                }
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < html.length(); i++) {
            if (marked[i] && (i == 0 || !marked[i - 1])) {
                out.append("<font color=\"#D32F2F\">");
            }
            out.append(html.charAt(i));
            if (marked[i] && (i + 1 == html.length() || !marked[i + 1])) {
                out.append("</font>");
            }
        }
        return out.toString();
    }
}
