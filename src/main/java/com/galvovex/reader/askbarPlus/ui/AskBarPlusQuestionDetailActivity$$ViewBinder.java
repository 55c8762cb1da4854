/*
 * Connects the detail screen's twelve layout views to the matching fields of the activity, and
 * clears them again. bind looks up each view by resource id through the finder, then casts it to
 * the field's declared type, working down from the top image to the bottom content bar. unbind
 * sets every one of those twelve fields back to null, so bind must run before any code reads them.
 */
package com.galvovex.reader.askbarPlus.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The type parameter lets the same binder fill these fields on any subclass of the activity, since
 * the subclass inherits the fields under the same names.
 */
public class AskBarPlusQuestionDetailActivity$$ViewBinder<T extends AskBarPlusQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails on a missing id instead of
        // returning null, and the quoted field name is the text used in that failure message.
        View view;
        view = finder.findRequiredView(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
        target.imgAskbarPlusDetailTopImg = (ImageView) finder.castView(view, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
        view = finder.findRequiredView(source, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'");
        target.tvAskbarPlusTitle = (TextView) finder.castView(view, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetailBack'");
        target.lldetailBack = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'lldetailBack'");
        view = finder.findRequiredView(source, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'");
        target.edtAskbarPlusInputComment = (TextView) finder.castView(view, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'");
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
        target.imgBtnDetailShare = (ImageButton) finder.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
        view = finder.findRequiredView(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
        target.llBtnDetailShare = (LinearLayout) finder.castView(view, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
        view = finder.findRequiredView(source, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'");
        target.avLoadingIndicatorView = (AVLoadingIndicatorView) finder.castView(view, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'");
        view = finder.findRequiredView(source, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'");
        // castView checks the found view against the field's type. The layout must therefore
        // supply a ListViewOfNews here, and a TypefaceTextViewInCircle for the ask input below, or
        // binding fails with the field's name.
        target.lvAskbarQuestionComment = (ListViewOfNews) finder.castView(view, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'");
        view = finder.findRequiredView(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
        target.edtAskbarPlusInputAsk = (TypefaceTextViewInCircle) finder.castView(view, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
        view = finder.findRequiredView(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'");
        target.llAskbarPlusDetailBottom = (LinearLayout) finder.castView(view, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'");
        view = finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'");
        target.contentBotom = (LinearLayout) finder.castView(view, R.id.content_botom, "field 'contentBotom'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity holds no references to the layout views, and any later use of
        // these fields throws a NullPointerException.
        target.imgAskbarPlusDetailTopImg = null;
        target.tvAskbarPlusTitle = null;
        target.imgBack = null;
        target.lldetailBack = null;
        target.edtAskbarPlusInputComment = null;
        target.imgBtnDetailShare = null;
        target.llBtnDetailShare = null;
        target.avLoadingIndicatorView = null;
        target.lvAskbarQuestionComment = null;
        target.edtAskbarPlusInputAsk = null;
        target.llAskbarPlusDetailBottom = null;
        target.contentBotom = null;
    }
}
