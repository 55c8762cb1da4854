package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares an article through Android's share sheet: the title and the link (with the summary when
 * there is one). The platform named (Wechat, QQ, ...) becomes the sheet's title; the picture
 * address is not sent.
 */
public class ShareHelper {
    private Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    public void share(String title, String text, String siteName, String imageUrl, String url) {
        share(title, text, siteName, imageUrl, url, null);
    }

    public void share(String title, String text, String siteName, String imageUrl, String url, String platform) {
        if (context == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        if (title != null && title.length() > 0) body.append(title);
        if (text != null && text.length() > 0) body.append(body.length() > 0 ? "\n" : "").append(text);
        if (url != null && url.length() > 0) body.append(body.length() > 0 ? "\n" : "").append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, platform != null && platform.length() > 0 ? platform : title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Lets go of the screen it was made for. */
    public void release() {
        context = null;
    }
}
