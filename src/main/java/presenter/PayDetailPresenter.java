package presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.product.pay.ui.PayDetailActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import mvp.BasePresenter;

/**
 * Orders of the reward (打賞) payment: creates the order at the pay service and starts the
 * payment. No payment SDK is built in, so a payment answers unpaid: the screen is told the order
 * was not paid.
 */
public class PayDetailPresenter extends BasePresenter<PayDetailActivity> {

    /** Creates the order; the screen gets it ({"orderNum": ...}) through showOrderNum. */
    public void createOrder(String userId, String userName, String payType, String siteId, String rewardId,
                            String title, String money) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("userName", userName);
        params.put("payType", payType);
        params.put("siteID", siteId);
        params.put("rewardID", rewardId);
        params.put("title", title);
        params.put("money", money);
        MemberRequests.post(null, "createOrder", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                try {
                    getView().showOrderNum(JSON.parseObject(reply));
                } catch (RuntimeException e) {
                    getView().showToast("下單失敗，請稍後重試");
                }
            }

            @Override
            public void onFailed(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("下單失敗，請稍後重試");
                }
            }
        });
    }

    /** WeChat Pay is not available: the order stays unpaid. */
    public void wechatPay(String orderNum, String money, String appId) {
        unpaid(orderNum);
    }

    /** Alipay is not available: the order stays unpaid. */
    public void aliPay(String orderNum) {
        unpaid(orderNum);
    }

    private void unpaid(String orderNum) {
        if (getView() != null) {
            JSONObject result = new JSONObject();
            result.put("orderNum", orderNum);
            result.put("paid", false);
            getView().onPayFinished(result);
            getView().showToast("支付未完成");
        }
    }
}
