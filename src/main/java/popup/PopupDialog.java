/*
 * Wraps an Android Dialog that inflates one layout and places it at the bottom or the centre of
 * the screen. All settings are gathered in the Builder, and the private constructor applies them
 * in one pass when setDimmed is called. After that, findView, show and dismiss work on the single
 * dialog and view that were built.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing a layout at the bottom or the centre of the screen. The Builder sets whether
 * back and outside touches close it, which views a click listener hears, and builds it with
 * setDimmed (true draws it in grey, for the app's grey mode).
 */
public class PopupDialog {
    private final Dialog dialog;
    private final View contentView;

    private PopupDialog(Builder builder, boolean grey) {
        dialog = new Dialog(builder.activity);
        // The title feature has to be dropped before setContentView; the platform refuses window
        // features once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = builder.activity.getLayoutInflater().inflate(builder.layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and corners show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(builder.position.gravity);
            // A bottom dialog spans the full width, like a sheet; a centred one is only as wide as
            // its content. The height wraps in both cases.
            window.setLayout(builder.position.gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.clickListener != null && builder.clickIds != null) {
            for (int id : builder.clickIds) {
                View v = contentView.findViewById(id);
                // Ids that are not in the layout are skipped instead of failing.
                if (v != null) v.setOnClickListener(builder.clickListener);
            }
        }
        if (grey) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour into grey; drawing the view through a hardware layer
            // with this paint applies it to the whole content.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes dismiss harmless when the dialog is already closed or was
        // never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Where the dialog stands on the screen. */
    public static class Position {
        final int gravity;

        /**
         * The constructor is private, so bottom and center are the only positions there are.
         */
        private Position(int gravity) {
            this.gravity = gravity;
        }

        public static Position bottom() {
            return new Position(Gravity.BOTTOM);
        }

        public static Position center() {
            return new Position(Gravity.CENTER);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int layoutId;
        private boolean cancelable = true;
        private boolean outsideCancelable = true;
        /**
         * By default the dialog is centred, and both back and outside touches close it.
         */
        private Position position = Position.center();
        private View.OnClickListener clickListener;
        private int[] clickIds;

        public Builder(Activity activity, int layoutId) {
            this.activity = activity;
            this.layoutId = layoutId;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder setPosition(Position position) {
            this.position = position;
            return this;
        }

        /** The listener hears clicks on the views of the given ids. */
        public Builder setClickListener(View.OnClickListener listener, int... ids) {
            this.clickListener = listener;
            // Called with no ids, it gets an empty array and binds nothing.
            this.clickIds = ids;
            return this;
        }

        /** Builds the dialog, in grey when grey is true. */
        public PopupDialog setDimmed(boolean grey) {
            // Each call builds a new dialog from the builder's current settings.
            return new PopupDialog(this, grey);
        }
    }
}
