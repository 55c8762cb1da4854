package utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text of a dictation result: the JSON of the speech recognizer, {"ws": [{"cw": [{"w": "..."}]}]},
 * taking the first candidate word of each segment.
 */
public class SpeechResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
