package com.galvovex.product.comment.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The comment input sheet: the inflated comment layout in a bottom sheet that opens fully
 * expanded with the keyboard shown, so the input box (inside sheetLayout) stays above it.
 */
public class CommentBottomDialog extends BottomSheetDialog {
    private final LinearLayout sheetLayout;

    public CommentBottomDialog(Context context, View contentView, LinearLayout sheetLayout) {
        super(context);
        this.sheetLayout = sheetLayout;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        if (sheetLayout != null) {
            sheetLayout.requestFocus();
        }
    }

    public void display() {
        show();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
