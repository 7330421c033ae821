/*
 * Shows a full-window payment chooser for an order whose price, order number and activity id
 * arrive as intent extras, and turns the user's choice into one of four payment flows. Tapping an
 * option icon records payType and swaps the icons. The confirm button then either opens the
 * platform payment page or calls postData to ask the server for a payment credential. Server
 * replies come back through dataSuccess, keyed by the tag passed to the Api call, which starts the
 * UnionPay plugin, the ShareUtil_WX payment call or the Alipay task. Results arrive in
 * onActivityResult or aliHandler, and success ends in paySuccess, which returns result code 100 to
 * the caller.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alvelix.happylife.R;
import com.alvelix.happylife.alipay.PayResult;
import com.alvelix.happylife.alipay.TaoBaoUtil;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

import org.json.JSONObject;

/**
 * 【活动内容】:点击确定，返回支付方式及相关信息<br>
 */

public class PayTypeHuojiashangActivity extends ModelActiviy implements GetDataListener {
    @BindView(R.id.shield)
    View shield;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.t5)
    ImageView t5;
    @BindView(R.id.t6)
    TextView t6;
    @BindView(R.id.imgPlatfrom)
    ImageView imgPlatfrom;
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.t8)
    ImageView t8;
    @BindView(R.id.t10)
    ImageView t10;
    @BindView(R.id.t11)
    TextView t11;
    @BindView(R.id.imgBank)
    ImageView imgBank;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.t13)
    ImageView t13;
    @BindView(R.id.t100)
    ImageView t100;
    @BindView(R.id.t111)
    TextView t111;
    @BindView(R.id.imgWX)
    ImageView imgWX;
    @BindView(R.id.r3)
    RelativeLayout r3;
    @BindView(R.id.t15)
    ImageView t15;
    @BindView(R.id.t200)
    ImageView t200;
    @BindView(R.id.t222)
    TextView t222;
    @BindView(R.id.imgAli)
    ImageView imgAli;
    @BindView(R.id.r4)
    RelativeLayout r4;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTip)
    RelativeLayout tvTip;
    @BindView(R.id.tvOk)
    Button tvOk;
    /**
     * Price string from the "price" extra; it is parsed as a double for the label and compared to
     * 0 before the wxpay and aliCode requests, so a zero total is sent to account payment instead.
     */
    private String payPrice;
    /**
     * Order number from the intent; passed with every server request and to the platform payment
     * page.
     */
    private String orderNum;
    /**
     * 页面来源,0:  代表活动列表、1：限时秒杀列表
     */
    private int pageFrom;

    private TaoBaoUtil taoBaoUtil;

    private ShareUtil_WX shareUtil_WX;
    /**
     * Serial number from the "sn" field of the aliCode reply; doAlipay refuses to build an order
     * while it is empty.
     */
    public String strSerialNum;
    /* 支付状态码<br>
     * 0：平台支付<br>
     * 1：银行卡支付<br>
     * 2：微信支付<br>
     * 3：支付宝<br>
     */
    private int payType;
    /**
     * Credential from the "union" reply, kept so a later confirm tap reopens the plugin with it
     * instead of requesting a new one; onActivityResult reads the plugin result only while it is
     * set.
     */
    private String unionTn;
    /**
     * Activity id from the intent; sent only on the pageFrom 1 paths of the wxpay request and the
     * platform payment page.
     */
    public String acId;


    @Override
    public int getContentViewId() {
        return R.layout.page_paytype;
    }

    /**
     * Hides the base header, stretches the window to the screen and reads the extras, with
     * pageFrom defaulting to 0 when absent. The price label is the parsed price passed through
     * AllUtil.formatDouble and wrapped in the currency sign and unit, e.g. a "price" of "12.5" is
     * formatted and shown as ￥…元.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        setActivitySize();
        setContentBackground(R.color.transparent);
        pageFrom = getIntent().getIntExtra("pageFrom",0);
        payPrice = AllUtil.getIntentValue("price", getIntent());
        orderNum = AllUtil.getIntentValue("orderNum", getIntent());
        acId=AllUtil.getIntentValue("acId",getIntent());
        tvPrice.setText("￥"+AllUtil.formatDouble(Double.valueOf(payPrice).doubleValue())+"元");
    }

    // 设置成对话框参数
    private void setActivitySize() {
        // Sizes the window to the display's full pixel width and height, so the transparent-backed
        // page covers the screen like a dialog overlay.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        getWindow().setLayout(w, h);
    }

    /**
     * Asks the server for a payment credential for payType 1, 2 or 3; each call passes this
     * activity as listener plus a tag ("union", "wxpay", "aliCode") that dataSuccess and getNoData
     * switch on. The wxpay and aliCode cases use the time-limited variant when pageFrom is 1, a
     * pageFrom other than 0 or 1 sends nothing, and the aliCode request also needs a matching
     * order number and a logged-in user.
     */
    @Override
    public void postData(int type) {
        switch (type) {
            case 1:
                Api.getApi().getUnionPayCode(context, orderNum, this, "union");
                break;
            case 2:
                if (pageFrom==0){
                    Api.getApi().getWXPayCode(context, orderNum, this, "wxpay");
                }
                if (pageFrom==1){
                    print("订单号==="+orderNum+"===活动id=="+acId);
                    Api.getApi().getWXPayCodeTimeRob(context, orderNum,acId, this, "wxpay");
                }
                break;
            case 3:
                if (pageFrom==0&&AllUtil.matchString(orderNum)&&isLogin())
                    Api.getApi().getPaySerialNum(context, getInfoUtil().getAukey(), orderNum,getInfoUtil().getUserAccount(), this, "aliCode");
                if (pageFrom==1&&AllUtil.matchString(orderNum)&&isLogin())
                    Api.getApi().getPaySerialNumTimeRob(context, orderNum, getInfoUtil().getUserAccount(), this, "aliCode");
                break;

        }
    }

    /**
     * Replies that arrive while isFinishPage is set or the activity is finishing are dropped, so
     * no payment UI starts on a closing page.
     */
    @Override
    public void dataSuccess(JSONObject jsonObject, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("union")) {
            // The credential is stored before launching so a later confirm tap can reuse it.
            unionTn = AllUtil.getJsonValue(jsonObject, "tn");
            AllUtil.printMsg("tn==" + unionTn);
            doStartUnionPayPlugin(this, unionTn);
        }
        if (tag.equals("wxpay")) {
            // ShareUtil_WX is created on the first wxpay reply and reused afterwards.
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(context);
            }
            // The payment fields come from the nested "tn" object, but the timestamp is read from
            // the top-level "start" field; without "tn" nothing starts and only a log line is
            // written.
            if (jsonObject.has("tn")) {
                JSONObject jsonObject1 = AllUtil.getJsonObject(jsonObject, "tn");
                String appId = AllUtil.getJsonValue(jsonObject1, "appid");
                String partnerId = AllUtil.getJsonValue(jsonObject1, "mch_id");
                String nonceStr = AllUtil.getJsonValue(jsonObject1, "nonce_str");
                String prepayId = AllUtil.getJsonValue(jsonObject1, "prepay_id");
                String sign = AllUtil.getJsonValue(jsonObject1, "sign");
                String timeStamp = AllUtil.getJsonValue(jsonObject, "start");
                shareUtil_WX.doWXPayAciton(appId, partnerId, prepayId, nonceStr, timeStamp, sign);
            } else {
                AllUtil.printMsg("微信支付失败==没有返回相关数据");
            }
        }
        if (tag.equals("aliCode")){
            // The serial number must be stored before doAlipay, which returns early when it is
            // empty; "pay" supplies the amount placed in the order body.
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(jsonObject,"sn"));
            doAlipay(AllUtil.getJsonValue(jsonObject,"pay"));
        }
    }

    /**
     * Only the "union" tag is reported, as a log message; empty replies for the other tags end
     * silently, leaving the page open for another choice.
     */
    @Override
    public void getNoData(JSONObject jsonObject, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("union")) {
            AllUtil.printMsg("银联支付失败");
        }
    }

    /**
     * Launches the UnionPay plugin's PayActivity with the server credential; its outcome comes
     * back to onActivityResult as the "pay_result" extra.
     */
    public void doStartUnionPayPlugin(final Activity activity, String tn) {
        //真机调试模式
        String mMode = "00";
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mMode);
    }

    /**
     * The four option icons act as a radio group: each tap marks one icon with usepacket, resets
     * the other three to unuse and sets payType 0 to 3. payType starts at 0, so confirming without
     * a tap chooses platform payment.
     */
    @OnClick({R.id.back, R.id.imgPlatfrom, R.id.imgBank, R.id.imgWX, R.id.imgAli, R.id.tvOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.imgPlatfrom:
                imgPlatfrom.setImageResource(R.mipmap.usepacket);
                imgBank.setImageResource(R.mipmap.unuse);
                imgWX.setImageResource(R.mipmap.unuse);
                imgAli.setImageResource(R.mipmap.unuse);
                payType = 0;
                break;
            case R.id.imgBank:
                imgPlatfrom.setImageResource(R.mipmap.unuse);
                imgBank.setImageResource(R.mipmap.usepacket);
                imgWX.setImageResource(R.mipmap.unuse);
                imgAli.setImageResource(R.mipmap.unuse);
                payType = 1;
                break;
            case R.id.imgWX:
                imgPlatfrom.setImageResource(R.mipmap.unuse);
                imgBank.setImageResource(R.mipmap.unuse);
                imgWX.setImageResource(R.mipmap.usepacket);
                imgAli.setImageResource(R.mipmap.unuse);
                payType = 2;
                break;
            case R.id.imgAli:
                imgPlatfrom.setImageResource(R.mipmap.unuse);
                imgBank.setImageResource(R.mipmap.unuse);
                imgWX.setImageResource(R.mipmap.unuse);
                imgAli.setImageResource(R.mipmap.usepacket);
                payType = 3;
                break;
            case R.id.tvOk:
                // The platform page is started with request code 100, which onActivityResult pairs
                // with result code 100 to finish as paid.
                if (payType == 0) {
                    if (pageFrom==0){
                        page.goPlatformPayActivity(orderNum,payPrice,100);
                    }
                    if (pageFrom==1){
                        page.goPlatformPayActivity(orderNum,payPrice,acId,100);
                    }
                }
                if (payType == 1) {
                    // 获取银联支付凭证
                    if (!AllUtil.matchString(unionTn)) {
                        postData(1);
                    } else {
                        doStartUnionPayPlugin(this, unionTn);
                    }
                }
                if (payType == 2) {
                    // A zero total is refused on this path and the aliCode path with a tip
                    // pointing to account payment.
                    if (AllUtil.toDouble(payPrice) == 0) {
                        showTip("总金额为0元，请选择账户支付");
                    } else {
                        postData(2);
                    }
                }

                if (payType == 3) {
                    if (AllUtil.toDouble(payPrice) == 0){
                        showTip("总金额为0元，请选择账户支付");
                    }else {
                        postData(3);
                    }
                }
                break;
        }
    }

    /**
     * Finishes without setting a result, so the caller receives the default canceled result rather
     * than 100.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Two checks run in turn. First, request and result code 100 mark success, coming from the
     * platform page or from aliHandler, which calls this with null data. Second, the plugin branch
     * runs only when payType is 1 and a credential is stored, and a null data returns early there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            paySuccess();
        }
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (payType == 1) {
            if (AllUtil.matchString(unionTn)) {
                if (data == null) {
                    return;
                }
                String msg = "";
                /*
                 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                 */
                String result = data.getExtras().getString("pay_result");
                // On success, paySuccess runs and the method returns before the shared tip. Fail
                // and cancel set a message, and any other string leaves the message empty when it
                // is shown.
                if (result.equalsIgnoreCase("success")) {
                    paySuccess();
                    msg = "支付成功";
                    AllUtil.tip(context, msg);
                    return;
                } else if (result.equalsIgnoreCase("fail")) {
                    msg = "支付失败";
                } else if (result.equalsIgnoreCase("cancel")) {
                    msg = "支付取消";
                }
                // 弹出对话框
                AllUtil.tip(context, msg);
            }
        }
    }

    /***
     * 支付成功
     */
    void paySuccess() {
        // Result code 100 is what the caller of this page receives on a successful payment.
        setResult(100);
        finish();
    }
    /**
     * Builds the signed order string from the app name as subject, the serial number and the
     * amount, with the amount defaulting to "0" when empty. The signature is appended in quotes
     * followed by the sign type, as orderInfo&sign="sig"&signType. PayTask.pay blocks, so it runs
     * on a new thread, and its result string is posted to aliHandler as message 1 for handling on
     * the main thread.
     */
    public  void doAlipay(String price) {
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        String subject = getResources().getString(R.string.app_name);
        String body = AllUtil.getSelfValue(price);
        if(!AllUtil.matchString(body)){
            body = "0";
        }
        final String orderInfo;
        if (TextUtils.isEmpty(AllUtil.getSelfValue(subject))){
            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(subject), AllUtil.getSelfValue(subject), AllUtil.getSelfValue(strSerialNum), String.valueOf(body));
        }else {
            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(subject), AllUtil.getSelfValue(subject), AllUtil.getSelfValue(strSerialNum), body);
        }
        String sign = taoBaoUtil.getSign(orderInfo);
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"&" + taoBaoUtil.getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayTypeHuojiashangActivity.this);
                String result = alipay.pay(payInfo);
                AllUtil.printMsg(result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Turns message 1's resultStatus into a tip. A status of 9000 shows success and routes through
     * onActivityResult(100, 100, null) to paySuccess, 8000 shows a pending-confirmation tip, and
     * any other status shows failure. Message 2 is only logged.
     */
    Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AllUtil.tip(context,"支付成功");
                        onActivityResult(100,100,null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        AllUtil.tip(context,"支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        AllUtil.tip(context,"支付失败");
                    }
                }
                break;
                case 2: {
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    };
}
