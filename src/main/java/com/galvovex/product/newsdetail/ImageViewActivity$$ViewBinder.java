/*
 * Connects the view fields and click handlers of ImageViewActivity to the views of its inflated
 * layout, as the ButterKnife ViewBinder for that type. bind looks up each id in source through the
 * Finder, casts the view to the field's declared type where the field is narrower than View, and
 * stores it on the target. For thirteen ids it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick, so one switch in the activity handles every bound click. Every
 * lookup uses findRequiredView, so bind only succeeds on a source whose layout holds all these
 * ids. unbind later clears the fields that bind filled.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * T may be ImageViewActivity or a subclass. The binder writes the package-visible and public
 * fields of the activity directly, so it has to stay in the same package as the activity.
 */
public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener below therefore attaches to
    // the view fetched just before it, and the lookup-then-listener order must be kept when
    // entries are moved.
    View view;
    view = (View) finder.findRequiredView(source, R.id.imageview_contair, "field 'contair'");
    // castView checks the view against the field's type, here FrameLayout. If the layout uses
    // another class for this id, binding fails with an error that names field 'contair'.
    target.contair = finder.castView(view, R.id.imageview_contair, "field 'contair'");
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    // layoutError is declared as a plain View, so the result is stored without castView.
    target.layoutError = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A quick double tap on the error layout therefore starts only one reload through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, so the activity's onClick can pick the action
        // from its id.
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'");
    target.imageViewpager = finder.castView(view, R.id.image_viewpager, "field 'imageViewpager'");
    // This id and the comment views below come from com.galvovex.reader.R, not
    // com.galvovex.product.R. The layout must contain those ids.
    view = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) view;
    view = (View) finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'");
    target.tvPageHeade = finder.castView(view, R.id.tv_page_header, "field 'tvPageHeade'");
    view = (View) finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'");
    target.bottomLinearLayout = finder.castView(view, R.id.image_view_bottom, "field 'bottomLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
    target.bottomLinearLayout2 = finder.castView(view, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
    view = (View) finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
    target.tvImgDetailTitle = finder.castView(view, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
    target.tvImgDetailContent = finder.castView(view, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
    view = (View) finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'");
    target.textImageScrollview = view;
    view = (View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = (View) finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
    // The cast result goes to the field, while the local view still holds the same object. The
    // listener below is therefore attached to the back button itself.
    target.llDetailBack = finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'imgBtnCommentSpeak' and method 'onClick'");
    // Several clickable entries, such as this one and the praise and collect buttons, are plain
    // Views on the activity, so they need no cast and serve only for visibility and click routing.
    target.imgBtnCommentSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
    target.imgDetailPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
    target.imgDetailPraiseCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
    target.tvDetailPraiseNum = finder.castView(view, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
    target.imgBtnDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
    target.imgBtnDetailCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
    target.imgBtnDetailCollectCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'topMore' and method 'onClick'");
    // The activity routes clicks on lldetail_more to the same share action as the share button.
    target.topMore = finder.castView(view, R.id.lldetail_more, "field 'topMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageview_chose_firstnum, "field 'firstNum'");
    target.firstNum = finder.castView(view, R.id.imageview_chose_firstnum, "field 'firstNum'");
    view = (View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum, "field 'secondNum'");
    target.secondNum = finder.castView(view, R.id.imageview_chose_secondtnum, "field 'secondNum'");
    view = (View) finder.findRequiredView(source, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
    target.firstNum2 = finder.castView(view, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
    view = (View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
    target.secondNum2 = finder.castView(view, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
    view = (View) finder.findRequiredView(source, R.id.save_img_btn, "field 'saveImgBtn' and method 'onClick'");
    // saveImgBtn is stored as a TextView and also routed to onClick, which saves the current image
    // only when an image page is showing.
    target.saveImgBtn = finder.castView(view, R.id.save_img_btn, "field 'saveImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.comment_list_layout, "field 'comment_list_layout'");
    target.comment_list_layout = view;
    view = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");
    target.collect_layout = view;
    view = (View) finder.findRequiredView(source, R.id.back_icon, "field 'backIcon'");
    target.backIcon = finder.castView(view, R.id.back_icon, "field 'backIcon'");
    view = (View) finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon'");
    target.shareIcon = finder.castView(view, R.id.share_icon, "field 'shareIcon'");
    view = (View) finder.findRequiredView(source, R.id.titleview_bg, "field 'titleviewBg'");
    target.titleviewBg = finder.castView(view, R.id.titleview_bg, "field 'titleviewBg'");
    view = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = (View) finder.findRequiredView(source, R.id.line_Layout, "field 'lineLayout'");
    target.lineLayout = view;
    view = (View) finder.findRequiredView(source, R.id.expression_comment_layout, "field 'expressionLayout' and method 'onClick'");
    // The emoji reaction layout is both a field and a click source. The activity hides it for
    // newspaper articles, for articleType "101" and when the article has no emojis.
    target.expressionLayout = finder.castView(view, R.id.expression_comment_layout, "field 'expressionLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_expression_comment_viewer, "field 'ivExpression'");
    target.ivExpression = finder.castView(view, R.id.iv_expression_comment_viewer, "field 'ivExpression'");
    view = (View) finder.findRequiredView(source, R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'");
    target.tvExpressionNum = finder.castView(view, R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'");
    // The publish button is bound only for its click and has no field on the activity, so unbind
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.contair = null;
    target.layoutError = null;
    target.imageViewpager = null;
    target.contentInitProgressbar = null;
    target.tvPageHeade = null;
    target.bottomLinearLayout = null;
    target.bottomLinearLayout2 = null;
    target.tvImgDetailTitle = null;
    target.tvImgDetailContent = null;
    target.textImageScrollview = null;
    target.llDetailBottom = null;
    target.llDetailBack = null;
    target.imgBtnCommentSpeak = null;
    target.imgBtnCommontViewer = null;
    target.imgDetailPraise = null;
    target.imgDetailPraiseCancle = null;
    target.tvDetailPraiseNum = null;
    target.imgBtnDetailShare = null;
    target.imgBtnDetailCollect = null;
    target.imgBtnDetailCollectCancle = null;
    target.topMore = null;
    target.firstNum = null;
    target.secondNum = null;
    target.firstNum2 = null;
    target.secondNum2 = null;
    target.saveImgBtn = null;
    target.commentNumText = null;
    target.comment_list_layout = null;
    target.collect_layout = null;
    target.backIcon = null;
    target.shareIcon = null;
    target.titleviewBg = null;
    target.bottomLine = null;
    target.lineLayout = null;
    target.expressionLayout = null;
    target.ivExpression = null;
    target.tvExpressionNum = null;
  }
}
