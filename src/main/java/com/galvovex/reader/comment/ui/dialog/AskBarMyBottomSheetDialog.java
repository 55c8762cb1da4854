package com.galvovex.reader.comment.ui.dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The sheet in which a question is put to an ask-bar: content is the sheet's whole view, sheetLayout
 * the part that holds the question's text.
 */
public class AskBarMyBottomSheetDialog extends BottomSheetDialog {

    public AskBarMyBottomSheetDialog(Context context, View content, View sheetLayout) {
        super(context);
        setContentView(content);
    }
}
