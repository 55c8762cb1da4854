package popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvovex.product.R;

/**
 * The bottom sheet for a new head picture: from the album (modify_userinfo_pick_photo), from the
 * camera (modify_userinfo_take_photo) or cancel; the two choices go to the listener given.
 */
public class ChangeHeadPopup extends PopupWindow {

    public ChangeHeadPopup(Activity activity, View.OnClickListener listener) {
        View view = View.inflate(activity, R.layout.popup_change_head, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        view.findViewById(R.id.modify_userinfo_pick_photo).setOnClickListener(listener);
        view.findViewById(R.id.modify_userinfo_take_photo).setOnClickListener(listener);
        view.findViewById(R.id.modify_userinfo_cancel).setOnClickListener(v -> dismiss());
    }
}
