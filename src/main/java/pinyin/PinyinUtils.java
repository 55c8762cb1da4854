package pinyin;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese text, found by the Chinese collation order: a character sorts
 * between the first characters of two initials (阿 for A, 八 for B, ...).
 */
public class PinyinUtils {
    private static final String BOUNDS = "阿八嚓哒妸发旮哈讥讥咔垃痳拏噢妑七呥仨他哇哇哇夕丫帀";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** Each Chinese character becomes its pinyin initial; other characters stay as they are. */
    public static String getPinyin(String text) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                sb.append(c);
                continue;
            }
            int letter = 0;
            for (int i = 0; i < BOUNDS.length(); i++) {
                if (collator.compare(String.valueOf(c), String.valueOf(BOUNDS.charAt(i))) >= 0) {
                    letter = i;
                }
            }
            sb.append(LETTERS.charAt(letter));
        }
        return sb.toString();
    }
}
