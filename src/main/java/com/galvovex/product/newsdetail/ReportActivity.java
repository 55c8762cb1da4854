/*
 * Lets the user report an item. readArguments takes sourceType and rootID from the launch bundle.
 * initData builds a fixed list of reasons for sourceType 0, 1 or 2 and makes the list
 * single-choice. onViewClicked assembles the report and hands it to ReportPresenter, which answers
 * through onReportSubmitted or onReportFailed. sourceType 2 is sent as a JSON object and the other
 * types as a string map; the steps share reportList's check flags, selectedReports and a free-text
 * box shown only for the 其他 reason.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.ReportListBean;

import adapter.ReportAdapter;
import util.StringUtils2;
import utils.ToastUtils;

import presenter.ReportPresenter;

import views.ReportView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements ReportView {


   private final String tag = ReportActivity.class.getName();
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.lv_Report)
    ListView lvReport;
    @Bind(R.id.et_Report_OtherContent)
    EditText et_Report_OtherContent;
    @Bind(R.id.btn_Report_Submit)
    Button btnReportSubmit;

    private ReportAdapter reportAdapter;
    private List<ReportListBean> reportList;
    /**
     * Holds at most the one reason tapped last: it is cleared on every row click, and
     * onViewClicked only checks that it is non-empty.
     */
    private List<ReportListBean> selectedReports;
    private int sourceType;
    private String rootId;

    private ReportPresenter reportPresenter;

    @Override
    protected void readArguments(Bundle bundle) {
        // Defaults to -1 when absent, which matches none of the reason sets in initData, so the
        // list stays empty and submitting only shows the no-reason toast.
        sourceType = bundle.getInt("sourceType",-1);
        rootId = bundle.getString("rootID");
    }

    @Override
    protected void initData() {
        selectedReports = new ArrayList<>();
        reportList = new ArrayList<>();
        // Each reason's third argument is its type code, equal to its index in the list, and is
        // sent as type or reasonType; for sourceType 2 the last entry, 其他, has code 11.
        if(sourceType == 1) {
            reportList.add(new ReportListBean("廣告", false, 0));
            reportList.add(new ReportListBean("老舊內容重複", false, 1));
            reportList.add(new ReportListBean("有錯別字", false, 2));
            reportList.add(new ReportListBean("內容排版有誤", false, 3));
            reportList.add(new ReportListBean("其他", false, 4));
        }
        if(sourceType == 0) {
            reportList.add(new ReportListBean("廣告", false, 0));
            reportList.add(new ReportListBean("污穢色情", false, 1));
            reportList.add(new ReportListBean("譏諷或人身攻擊", false, 2));
            reportList.add(new ReportListBean("營銷詐騙", false, 3));
            reportList.add(new ReportListBean("其他", false, 4));
        }
        if(sourceType == 2) {
            reportList.add(new ReportListBean("廣告軟文", false, 0));
            reportList.add(new ReportListBean("污穢色情", false, 1));
            reportList.add(new ReportListBean("譏諷或人身攻擊", false, 2));
            reportList.add(new ReportListBean("營銷詐騙", false, 3));
            reportList.add(new ReportListBean("地域攻擊", false, 4));
            reportList.add(new ReportListBean("標題誇張", false, 5));
            reportList.add(new ReportListBean("抄襲", false, 6));
            reportList.add(new ReportListBean("內容質量差", false, 7));
            reportList.add(new ReportListBean("播放問題", false, 8));
            reportList.add(new ReportListBean("侵權", false, 9));
            reportList.add(new ReportListBean("封面令人反感", false, 10));
            reportList.add(new ReportListBean("其他", false, 11));
        }

        reportAdapter = new ReportAdapter(reportList, this);
        lvReport.setAdapter(reportAdapter);

        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps exactly one row checked,
                // which the submit loops rely on when they read the checked row's content and
                // type.
                for (ReportListBean reportListBean : reportList) {
                    reportListBean.setCheck(false);
                }
                reportList.get(position).setCheck(true);
                if(selectedReports != null) {
                    selectedReports.clear();
                }
                selectedReports.add(reportList.get(position));

                // Only the 其他 row shows the free-text box; any other choice hides and empties it,
                // so leftover text is never sent as the reason for a different row.
                if(reportList.get(position).getContent().equals("其他")) {
                    et_Report_OtherContent.setVisibility(View.VISIBLE);
                }else {
                    if(et_Report_OtherContent.getVisibility() == View.VISIBLE) {
                        et_Report_OtherContent.setVisibility(View.GONE);
                        et_Report_OtherContent.setText("");
                    }
                }
                // Redraws the rows so the adapter shows the new check flags.
                reportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onPreInit() {
        // Fills the @Bind fields; initData dereferences lvReport, and onViewClicked reads
        // et_Report_OtherContent, so both need these fields bound.
        ButterKnife.bind(this);
        reportPresenter = new ReportPresenter(this, app);
    }

    @OnClick(R.id.btn_Report_Submit)
    public void onViewClicked() {
        // selectedReports becomes non-empty only after a row is tapped, so nothing is sent until a
        // reason is chosen.
        if(selectedReports.size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            Account account = loadAccount();

            // sourceType 为 2 时以 JSON 提交
            if(sourceType == 2){
                JSONObject jsonParams = new JSONObject();
                try {
                    if(account != null && account.getMember() !=null) {
                        if(!TextUtils.isEmpty(account.getMember().getUserid())){
                            String userId = account.getMember().getUserid();
                            // The user id string is parsed to a number for the JSON body; an empty
                            // id leaves userId out.
                            jsonParams.put("userId", Integer.valueOf(userId));
                        }
                        String userName = account.getMember().getNickname();
                        // A nickname containing backslashes goes through StringUtils2.unescape
                        // before it is sent.
                        if(userName.contains("\\")){
                            userName = StringUtils2.unescape(userName);
                        }
                        jsonParams.put("userName", userName);
                    }
                    // Typed text takes priority over the row's label as the reason; the box can
                    // hold text only while 其他 is chosen, because other rows clear it.
                    String s = et_Report_OtherContent.getText().toString();
                    if(!StringUtils2.isEmpty(s)) {
                        jsonParams.put("reason", s);
                    }else{
                        for (int i = 0; i < reportList.size(); i++) {
                            if(reportList.get(i).isCheck()) {
                                jsonParams.put("reason", reportList.get(i).getContent());
                            }
                        }
                    }
                    if(!StringUtils2.isEmpty(rootId)) {
                        jsonParams.put("rootId", Integer.valueOf(rootId));
                    }else {
                        jsonParams.put("rootId", -1);
                    }
                    jsonParams.put("siteId", BaseApp.mode);
                    jsonParams.put("exposeType", 0);
                    // Example: choosing 其他 (type 11) with an empty box puts reasonType 11, then
                    // shows the toast and returns before submitJsonReport runs; with the text
                    // "spam" the body gets reason "spam" and reasonType 11.
                    for (int i = 0; i < reportList.size(); i++) {
                        if(reportList.get(i).isCheck()) {
                            jsonParams.put("reasonType",reportList.get(i).getType());
                            //选择了"其他"但未填写内容时提示并中止提交
                            if("其他".equals(reportList.get(i).getContent())&&StringUtils2.isEmpty(s)){
                                ToastUtils.show(this,"您未填寫舉報理由");
                                return;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportPresenter.submitJsonReport(jsonParams);
                return;
            }

            // When no member is loaded, the form request falls back to userID "0" and an empty
            // userName; unlike the JSON path it sends the username rather than the nickname.
            if(account != null && account.getMember() !=null) {
                params.put("userID", account.getMember().getUserid());
                params.put("userName", account.getMember().getUsername());
            }else {
                params.put("userID", 0+"");
                params.put("userName", "");
            }

            String s = et_Report_OtherContent.getText().toString();
            if(!StringUtils2.isEmpty(s)) {
                params.put("reason", s);
            }else{
                for (int i = 0; i < reportList.size(); i++) {
                    if(reportList.get(i).isCheck()) {
                        params.put("reason",reportList.get(i).getContent());
                    }
                }
            }
            // A missing rootID is sent as "-1", the same value the JSON path uses.
            if(!StringUtils2.isEmpty(rootId)) {
                params.put("rootID", rootId);
            }else {
                params.put("rootID", -1+"");
            }
           params.put("siteID", BaseApp.mode + "");
           // Only the form request carries sourceType; the JSON path sends a fixed exposeType of 0
           // instead.
           params.put("sourceType", sourceType + "");

            for (int i = 0; i < reportList.size(); i++) {
                if(reportList.get(i).isCheck()) {
                    params.put("type", reportList.get(i).getType() + "");
                }
            }
            reportPresenter.submitReport(params);
        }else {
            ToastUtils.show(this, "您未選擇舉報理由");
        }


    }

    @Override
    public void onReportSubmitted(String str) {
        // For sourceType 2 any non-empty response counts as success; for the other types only the
        // exact string "true" does, and an empty response fails in both cases. Success closes the
        // activity.
        if(!StringUtils2.isEmpty(str)){
           if(sourceType == 2){
               ToastUtils.show(this,"您已舉報成功！");
               this.finish();
           }else {
               if (str.equals("true")) {
                   ToastUtils.show(this, "您已舉報成功！");
                   this.finish();
               } else {
                   ToastUtils.show(this, "舉報失敗！");
               }
           }
        }else {
            ToastUtils.show(this, "舉報失敗！");
        }

    }

    @Override
    public void onReportFailed(String error) {
        // The error text is not shown; every failure reported here gives the same toast.
        ToastUtils.show(this, "举报失败！");
    }

    @Override
    protected String getTitleText() {
        return "澳門";
    }
}
