package com.galvovex.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for one line of the ask-gov form's contact (the name or the phone): its title, the text to
 * start from, and the field that takes the text when it is confirmed.
 */
public class NameDialog extends Dialog {
    private final TextView titleView;
    private final EditText contentView;
    private TextView target;

    public NameDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        contentView = new EditText(activity);
        Button confirm = new Button(activity);
        confirm.setText("確定");
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(confirm);
        setContentView(layout);
        confirm.setOnClickListener(v -> {
            if (target != null) {
                target.setText(contentView.getText().toString().trim());
            }
            dismiss();
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** The field the confirmed text goes to. */
    public void showAt(TextView target) {
        this.target = target;
    }
}
