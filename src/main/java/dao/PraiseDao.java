package dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.comment.bean.Comment;
import com.google.gson.Gson;

/**
 * The comments this device praised, each kept (as JSON, with its count at the time) in the
 * preferences file "comment_praise" under its id.
 */
public class PraiseDao {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public PraiseDao(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("comment_praise", Context.MODE_PRIVATE);
    }

    public void save(Comment comment) {
        prefs.edit().putString(String.valueOf(comment.getId()), gson.toJson(comment)).apply();
    }

    public void savePraise(Comment comment) {
        save(comment);
    }

    public void praise(Comment comment) {
        save(comment);
    }

    public void addPraise(Comment comment) {
        save(comment);
    }

    public void saveComment(Comment comment) {
        save(comment);
    }

    /** The praised comment with that id, or null when it was not praised here. */
    public Comment findById(int id) {
        String json = prefs.getString(String.valueOf(id), null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, Comment.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Comment findPraise(int id) {
        return findById(id);
    }
}
