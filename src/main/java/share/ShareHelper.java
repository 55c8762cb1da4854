package share;

import android.content.Context;
import android.content.Intent;

import com.galvovex.product.home.bean.EventMessage;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.greenrobot.eventbus.EventBus;

import utils.ToastUtils;

/**
 * Shares an article: to the platform named (Wechat, WechatMoments, QQ, SinaWeibo, ...) through
 * ShareSDK, which tells whether the share was done (then EventMessage.ShareSuccess is posted, the
 * screens record the share) or cancelled; without a platform through Android's share sheet: the
 * title and the link (with the summary when there is one), the picture address is not sent.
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
        if (platform != null && platform.length() > 0) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(title);
            params.setText(text);
            params.setUrl(url);
            params.setImageUrl(imageUrl);
            Platform target = ShareSDK.getPlatform(platform);
            target.setPlatformActionListener(new ShareListener(context.getApplicationContext()));
            target.share(params);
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

    /** Tells the user how a platform share ended; a done share is posted for the screens to record. */
    private static class ShareListener implements PlatformActionListener {
        private final Context context;

        ShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtils.show(context, "分享成功");
            EventBus.getDefault().post(new EventMessage.ShareSuccess());
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.show(context, "分享失敗");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.show(context, "分享已取消");
        }
    }

    /** Lets go of the screen it was made for. */
    public void release() {
        context = null;
    }
}
