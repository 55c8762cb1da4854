// Stand-in for XRefreshView (com.huxq17.xrefreshview, com.andview.refreshview), which no registry
// here serves. Only what the app uses: the view type that a footer callback is handed.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
