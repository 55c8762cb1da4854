/*
 * Shows a sign-up form as a RecyclerView list with one row per SignFormBean. For each row it picks
 * a text input, a single- or multi-choice grid, or an image upload grid from the bean's numeric
 * type and id. onBindViewHolder hides all three sections, shows the one that fits, and records an
 * AlbumBean for the row through putInfoBean into the public infoBeans list, which keeps the row's
 * label, required flag, id, type and input view for later reading. Image rows borrow the media
 * adapter from JoinActivity and send taps back to its previewImage, while choice rows get their
 * own ChoiceAdapter.
 */
package com.galvovex.product.campaign.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.OrderConfirmGridView;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per sign-up form field. Each bind also stores an AlbumBean in infoBeans holding the
 * field's id, label, required flag, type and the view that holds the input.
 */
public  class ActivityInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private JoinActivity joinActivity;
    /**
     * One entry per row, in the order rows were first bound; binding a row again replaces its entry.
     */
    public List<AlbumBean>  infoBeans=new ArrayList<>();
    /**
     * Holds the row position for each infoBeans entry at the same index; the two lists always grow
     * together, so indexOf on this list finds the slot to overwrite.
     */
    private List<Integer> boundPositions = new ArrayList<>();

    /**
     * Example: binding positions 2, 0, 2 gives boundPositions [2, 0] and infoBeans [latest bean
     * for 2, bean for 0], since the third call finds position 2 at index 0 and replaces that
     * entry.
     */
    private void putInfoBean(int position, AlbumBean bean) {
        int index = boundPositions.indexOf(position);
        if (index >= 0 && index < infoBeans.size()) {
            infoBeans.set(index, bean);
        } else {
            boundPositions.add(position);
            infoBeans.add(bean);
        }
    }
    /**
     * Kept as passed; getItemCount and onBindViewHolder read it on each call.
     */
    private List<ActivityDetailResponse.SignFormBean> signForms;


    public ActivityInfoAdapter(JoinActivity joinActivity, Context context, List<ActivityDetailResponse.SignFormBean> signForms){
        this.context=context;
        this.signForms=signForms;
        this.joinActivity=joinActivity;
    }

    /**
     * Compared against SignFormBean.getId() while binding: the phone and age ids pick a keyboard,
     * and the upload id forces the image layout.
     */
    private final String phoneFieldId="entry_phone";//手机号
    private final String realNameFieldId="entry_realName";//姓名
    private final String ageFieldId="entry_age";//年龄
    private final String emailFieldId="entry_email";//邮箱
    public final String sexFieldId="entry_sex";//性別
    private final String idCardFieldId="entry_idcard";//身份证号
    public final String marryFieldId="entry_marry";//婚否
    private final String friendNameFieldId="entry_friendName";
    private final String addressFieldId="entry_address";//地址
    private final String communityFieldId="entry_community";//小区
    private final String remarkFieldId="entry_remark";//备注信息
    private final String uploadFieldId="entry_upload";//上传图片
    private final String extActivity1FieldId="extActivity1";//其他信息
    private final String extActivity2FieldId="extActivity2";
    private final String extActivity3FieldId="extActivity3";
    private final String extActivity4FieldId="extActivity4";


    @Override
    public int getItemCount() {
        // A null or empty form list shows no rows.
        if (signForms != null && signForms.size() > 0) {
            return signForms.size();
        }
        return 0;
    }

     /**
      * Set to the holder being bound at the start of each onBindViewHolder call, so between calls
      * it refers to the last bound row.
      */
     private ActivityInfoHold currentHolder;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivityInfoHold) {
            currentHolder=(ActivityInfoHold)holder;
            AlbumBean infoBean = new AlbumBean();
            ActivityDetailResponse.SignFormBean signFormBean = signForms.get(position);
            // The type arrives as a string: 0 and 1 are text, 2 is single choice, 3 is multiple
            // choice, 4 is image, and anything else falls back to text. A non-numeric type makes
            // parseInt throw.
            int type = Integer.parseInt(signFormBean.getType());

            // The upload id overrides whatever type the bean gives, so such a row always uses the
            // image layout.
            if (uploadFieldId.equals(signFormBean.getId()))
                type = 4;

            // All three sections start hidden so that a holder bound before shows only the section
            // chosen below.
            currentHolder.joinInputDefault.setVisibility(View.GONE);
            currentHolder.joinInputSwitch .setVisibility(View.GONE);
            currentHolder.joinAddImg.setVisibility(View.GONE);

            switch (type) {
                case 0:
                case 1:
                    if (phoneFieldId.equals(signFormBean.getId())){//手机号
                        currentHolder. joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    }else  if (ageFieldId.equals(signFormBean.getId())){//年龄
                        currentHolder. joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

                    }
                    // Type 1 keeps the edit box at least 45dp tall, converted to pixels for this
                    // screen.
                    if (type==1){//描述为自适应
                        currentHolder. joinInputDefaultEdit.setMinHeight(DensityUtil.dip2px(context,45));
                    }
                    if (signForms.get(position).getIsneed()==1){//是否必须
                        currentHolder.   join_input_default_mandatory1.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils2.isEmpty(signFormBean.getTipMessage())){
                        currentHolder. joinInputDefaultEdit.setHint(signFormBean.getTipMessage());
                    }

                    currentHolder.joinInputDefault.setVisibility(View.VISIBLE);
                    currentHolder. joinInputDefaultTextview.setText(signForms.get(position).getCode()+":");
                    // The entry keeps the edit box itself, so reading its text later gives what
                    // the user typed in this row.
                    infoBean.setEditText(currentHolder. joinInputDefaultEdit);
                    infoBean.setType(type);
                    infoBean.setMsg(signForms.get(position).getCode());
                    infoBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    infoBean.setInfoId(signForms.get(position).getId());
                    putInfoBean(position, infoBean);
                    break;
                case 3://多选
                case 2://单选
                    currentHolder.joinInputSwitch .setVisibility(View.VISIBLE);
                    if (signForms.get(position).getIsneed()==1){//是否必须
                        currentHolder.join_input_default_mandatory3.setVisibility(View.VISIBLE);
                    }

                    currentHolder.joinInputSwitchText.setText(signForms.get(position).getCode()+":");
                    // Type 2 allows only one checked option; type 3 lets any number of options be
                    // checked.
                    boolean isSingle = type == 2;
                    // A new ChoiceAdapter is built on every bind. The entry below keeps the grid,
                    // and the checks live in that grid's radio buttons.
                    ChoiceAdapter choiceAdapter = new ChoiceAdapter(signFormBean.getOption(), isSingle);
                    currentHolder.chsose_gridview.setAdapter(choiceAdapter);

                    infoBean.setGridView(currentHolder.chsose_gridview);
                    infoBean.setType(type);
                    infoBean.setMsg(signForms.get(position).getCode());
                    infoBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    infoBean.setInfoId(signForms.get(position).getId());
                    putInfoBean(position, infoBean);
                    break;

                case 4:
                    currentHolder.joinAddImg.setVisibility(View.VISIBLE);
                    currentHolder.joinAddImgTextview.setText(signForms.get(position).getCode()+":");
                    if (signForms.get(position).getIsneed()==1){//是否必须
                        currentHolder.   join_input_default_mandatory2.setVisibility(View.VISIBLE);
                    }
                   // The image grid shows JoinActivity's media adapter, so the images listed are
                   // the ones that activity holds rather than anything stored in this row.
                   currentHolder. joinAddImgGrid.setAdapter(joinActivity.getMediaAdapter());
                   currentHolder. joinAddImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            joinActivity. previewImage(position);
                        }
                    });
                    // Image entries store no input view; only type 4 and the field details are
                    // recorded.
                    infoBean.setType(4);
                    infoBean.setMsg(signForms.get(position).getCode());
                    infoBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    infoBean.setInfoId(signForms.get(position).getId());
                    putInfoBean(position, infoBean);
                    break;

                default://其他类型按文字输入处理
                    if (signForms.get(position).getIsneed()==1){//是否必须
                        currentHolder.   join_input_default_mandatory1.setVisibility(View.VISIBLE);
                    }
                    currentHolder.joinInputDefault.setVisibility(View.VISIBLE);
                    currentHolder. joinInputDefaultTextview.setText(signForms.get(position).getCode()+":");
                    infoBean.setEditText(currentHolder. joinInputDefaultEdit);
                    // Unknown types are recorded as type 1, but without the taller minimum height
                    // that real type 1 rows get.
                    infoBean.setType(1);
                    infoBean.setMsg(signForms.get(position).getCode());
                    infoBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    infoBean.setInfoId(signForms.get(position).getId());
                    putInfoBean(position, infoBean);
                    break;

            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row inflates the same layout holding all three sections, and binding decides which
        // one shows.
        View view = LayoutInflater.from(context).inflate(R.layout.acyivity_join_info_item, null);
        return new ActivityInfoHold(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands a recycled holder back to
        // the same position it was created for.
        return position;
    }
    class ActivityInfoHold extends RecyclerView.ViewHolder {
        @Bind(R.id.join_input_default_edit)
        TypefaceEditText joinInputDefaultEdit;
        @Bind(R.id.join_input_default)
        LinearLayout joinInputDefault;
        @Bind(R.id.join_add_img_grid)
        OrderConfirmGridView joinAddImgGrid;
        @Bind(R.id.join_add_img)
        LinearLayout joinAddImg;
        @Bind(R.id.join_activity_line)
        View joinActivityLine;
        @Bind(R.id.join_add_img_textview)
        TextView joinAddImgTextview;//文字标题
        @Bind(R.id.join_input_default_textview)
        TextView joinInputDefaultTextview;//文字标题
        @Bind(R.id.join_input_default_mandatory1)
        TextView  join_input_default_mandatory1;//必填标志
        @Bind(R.id.join_input_default_mandatory2)
        TextView  join_input_default_mandatory2;//必填标志
        @Bind(R.id.join_input_default_mandatory3)
        TextView  join_input_default_mandatory3;//必填标志
        @Bind(R.id.join_input_switch_text)
        TypefaceTextViewInCircle joinInputSwitchText;
        @Bind(R.id.chsose_gridview)
        GridView chsose_gridview;
        @Bind(R.id.join_input_switch)
        LinearLayout joinInputSwitch;
        public ActivityInfoHold(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Fills a choice grid with one radio button per option and toggles checks on row taps, keeping
     * at most one checked when singleSelect is set.
     */
    class ChoiceAdapter extends BaseAdapter {

        private List<String> options;
        private boolean singleSelect = false;
        /**
         * Holds the checked button in single-select mode, or null when none is checked;
         * multi-select mode never sets it.
         */
        private RadioButton selectedButton = null;

        public ChoiceAdapter(List<String> options, boolean singleSelect) {
            this.singleSelect = singleSelect;
            // A null option list becomes an empty one, so getCount returns 0 instead of failing.
            if (options != null)
                this.options = options;
            if (this.options == null)
                this.options = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused, with only its text and click listener reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.askgov_chose_item, null);
            }
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton_item);
            radioButton.setText(options.get(position));

            // The listener sits on the whole row and reads the button from the clicked view, so a
            // tap anywhere in the row toggles it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton radioButton = (RadioButton) v.findViewById(R.id.radiobutton_item);
                    // Example in single-select: tapping A checks A and stores it; tapping B
                    // unchecks A, checks B and stores B; tapping B again unchecks it and clears
                    // the stored button. In multi-select each tap flips only its own button.
                    if (radioButton.isChecked()) {
                        radioButton.setChecked(false);
                        if (singleSelect)
                            selectedButton = null;
                    } else {
                        radioButton.setChecked(true);
                        if (singleSelect) {
                            if (selectedButton != null)
                                selectedButton.setChecked(false);
                            selectedButton = radioButton;
                        }
                    }
                }
            });

            return convertView;
        }
    }

}
