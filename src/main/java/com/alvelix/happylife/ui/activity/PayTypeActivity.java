/*
 * Lets the user pick one of four payment channels for an order and then starts the matching
 * payment flow. initView reads the price, order number, activity id and pageFrom from the
 * launching Intent. It also registers a receiver for the WX result broadcast. onViewClicked
 * records the choice in payType; on confirm it either shows PlatformPayDialog or calls postData,
 * which asks Api for channel data. Api replies arrive in dataSuccess or getNoData, keyed by tag,
 * and lead to the UnionPay plugin, the WX pay call, or doAlipay on a worker thread whose result
 * comes back through aliHandler. The success branches of the handler, the broadcast, the UnionPay
 * result and the dialog callback with parameter 0 all end in paySuccess.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.widget.dialog.PlatformPayDialog;

import org.json.JSONObject;

/**
 * Implements GetDataListener to receive the Api replies requested in postData, and
 * ItemActionListener to hear back from PlatformPayDialog.
 */
public class PayTypeActivity extends ModelActiviy implements GetDataListener, ItemActionListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.shield)
    View shield;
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
     * 支付方式: 0 平台账户, 1 银联, 2 微信, 3 支付宝; 默认为 0
     */
    private int payType;
    /**
     * 0 普通订单
     * 1 秒杀订单
     */
    private int pageFrom;
    /**
     * Order number from the Intent extra "orderNum". It is sent with every Api payment request and
     * handed to the dialog and the success page.
     */
    private String orderNum;


    /**
     * UnionPay transaction number from the "union" reply. Once set, confirming with payType 1
     * relaunches the plugin with it instead of requesting a new one, and onActivityResult reads
     * the plugin result only while it is set.
     */
    private String unionTn;
    /**
     * Created on the first "wxpay" reply and reused for later ones.
     */
    private ShareUtil_WX shareUtil_WX;
    /**
     * Price string from the Intent. It is shown in tvPrice, checked against zero before WX and
     * Alipay, and passed to the dialog and the success page.
     */
    private String payPrice;
    /**
     * Activity id from the Intent, used only when pageFrom is 1 (WX request, dialog, success
     * page).
     */
    public String acId;
    /**
     * Created on the first platform-account confirm and kept. The order number is set once, while
     * the price and acId are set again before each show.
     */
    PlatformPayDialog payDialog;
    @Override
    public int getContentViewId() {
        return R.layout.page_paytype;
    }


    /**
     * Receives the Alipay result that the pay thread in doAlipay posts, and handles it on the
     * looper of the thread that created the activity, where the tips are shown.
     */
    Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The Alipay result string sent from doAlipay with what 1. Status "9000" calls
                // onActivityResult(100, 100, null) so the same paySuccess path as other results
                // runs; "8000" only shows a pending tip, and any other status shows a failure tip.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();   // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AllUtil.tip(context, "支付成功");
                        onActivityResult(100, 100, null);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AllUtil.tip(context, "支付结果确认中");
                        } else {
                            AllUtil.tip(context, "支付失败");
                        }
                    }
                    break;
                }
                case 2: {
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered in initView and unregistered in onDestroy. Any broadcast with this action is
     * taken as a finished WX payment and goes straight to paySuccess.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alvelix.happylife.wxpay.result")) {
                paySuccess();
            }

        }

    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        setActivitySize();
        setContentBackground(R.color.transparent);
        // Defaults to 0 when the extra is absent. It selects which Api call postData makes and
        // which success-page overload paySuccess uses.
        pageFrom = getIntent().getIntExtra("pageFrom", 0);
        payPrice = AllUtil.getIntentValue("price", getIntent());
        orderNum = AllUtil.getIntentValue("orderNum", getIntent());
        acId = AllUtil.getIntentValue("acId", getIntent());
        // The "price" extra is parsed with Double.valueOf, so it must hold a numeric string. For
        // example, "12.5" is shown as ￥ + formatDouble(12.5) + 元.
        tvPrice.setText("￥" + AllUtil.formatDouble(Double.valueOf(payPrice).doubleValue()) + "元");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("com.alvelix.happylife.wxpay.result"));
    }



    /**
     * Sizes the window to the full display width and height from DisplayMetrics, so this
     * transparent-background page covers the whole screen.
     */
    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;
        this.getWindow().setLayout(windowWidth, windowHeight);
    }

    @Override
    public void postData(int tag) {
        switch (tag) {
            case 1://银联
                Api.getApi().getUnionPayCode(context, orderNum, this, "union");
                break;
            case 2://微信
                if (pageFrom == 0) {
                    Api.getApi().getWXPayCode(context, orderNum, this, "wxpay");
                }
                if (pageFrom == 1) {
                    print("订单号===" + orderNum + "===活动id==" + acId);
                    Api.getApi().getWXPayCodeTimeRob(context, orderNum, acId, this, "wxpay");
                }
                break;
            case 3://支付宝
                if (pageFrom == 0) {
                    // Sends the request only when orderNum passes AllUtil.matchString and the user
                    // is logged in. Otherwise nothing is requested and no tip is shown.
                    if (AllUtil.matchString(orderNum) && isLogin()) {
                        Api.getApi().getPaySerialNum(context, getInfoUtil().getAukey(), orderNum, getInfoUtil().getUserAccount(), this, "aliCode");
                    }
                }

                //秒杀 支付
                if (pageFrom == 1) {
                    if (AllUtil.matchString(orderNum) && isLogin()) {
                        // Unlike the ordinary branch, this call sends no aukey.
                        Api.getApi().getPaySerialNumTimeRob(context, orderNum, getInfoUtil().getUserAccount(), this, "aliCode");

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接口返回数据
     */
    @Override
    public void dataSuccess(JSONObject jsonObj, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("union")) {
            // The plugin is started right after tn is stored. Its outcome comes back through
            // onActivityResult.
            unionTn = AllUtil.getJsonValue(jsonObj, "tn");
            AllUtil.printMsg("tn==" + unionTn);
            doStartUnionPayPlugin(this, unionTn);
        }
        if (tag.equals("wxpay")) {
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(context);
            }

            // The payment parameters are nested under "tn", while the timestamp comes from the
            // top-level "start" field; "mch_id" is passed as the partner id. Without "tn" only a
            // log line is written.
            if (jsonObj.has("tn")) {
                JSONObject obj = AllUtil.getJsonObject(jsonObj, "tn");
                String appid = AllUtil.getJsonValue(obj, "appid");
                String partnerid = AllUtil.getJsonValue(obj, "mch_id");
                String noncestr = AllUtil.getJsonValue(obj, "nonce_str");
                String prepayid = AllUtil.getJsonValue(obj, "prepay_id");
                String sign = AllUtil.getJsonValue(obj, "sign");
                String timestamp = AllUtil.getJsonValue(jsonObj, "start");
                shareUtil_WX.doWXPayAciton(appid, partnerid, prepayid, noncestr, timestamp, sign);
            } else {
                AllUtil.printMsg("微信支付失败==没有返回相关数据");
            }
        }
        if (tag.equals("aliCode")) {
            // Stored in the field because doAlipay refuses to pay without it. "pay" carries the
            // amount that doAlipay puts into the order string.
            strSerialNum = AllUtil.getJsonValue(jsonObj, "sn");
            strSerialNum = AllUtil.getSelfValue(strSerialNum);
            String pay = AllUtil.getJsonValue(jsonObj, "pay");
            doAlipay(pay);
        }

    }

    @Override
    public void getNoData(JSONObject jsonObj, String tag) {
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
     * Launches the UnionPay plugin with the transaction number. Its result is delivered to
     * onActivityResult with the string extra "pay_result".
     */
    public void doStartUnionPayPlugin(Activity activity, String tn) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
    }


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
                // Platform account goes through the dialog. Its callback arrives in
                // itemActionListener, not in dataSuccess.
                if (payType == 0) {
                    if(!AllUtil.isNotNull(payDialog)){
                        payDialog=new PlatformPayDialog(context,this);
                        payDialog.setActionListener(this);
                        payDialog.setStrOrderNum(orderNum);
                    }
                    payDialog.setPayPrice(payPrice);
                    if (pageFrom == 1) {
                        payDialog.setAcId(acId);
                    }
                    payDialog.show();
                }
                if (payType == 1) {//银行
                    // A tn from an earlier reply is reused, so a second confirm relaunches the
                    // plugin without another request.
                    if (!AllUtil.matchString(unionTn)) {
                        postData(1);
                    } else {
                        doStartUnionPayPlugin(this, unionTn);
                    }
                }
                if (payType == 2) {//微信
                    // A zero amount stops here with a tip before any request is made. The
                    // platform-account path has no such check, so it is the only route for a 0
                    // amount.
                    if(AllUtil.toDouble(payPrice)==0){
                        showTip("总金额为0元，请选择账户支付");
                        return ;
                    }
                    postData(2);
                }
                // Same zero-amount guard as the WX branch, before requesting the Alipay serial
                // number.
                if (payType == 3) {
                    if(AllUtil.toDouble(payPrice)==0){
                        showTip("总金额为0元，请选择账户支付");
                        return ;
                    }
                    postData(3);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            paySuccess();
        }
        if (payType == 1) {
            //银联
            if (AllUtil.matchString(unionTn)) {
                if (data == null) {
                    return;
                }
                // Stays empty if "pay_result" is none of success, fail or cancel, so an empty tip
                // is shown.
                String msg = "";

                String str = data.getExtras().getString("pay_result");
                if (str.equalsIgnoreCase("success")) {
                    paySuccess();
                    AllUtil.tip(context, "支付成功");
                    return;
                } else if (str.equalsIgnoreCase("fail")) {
                    msg = "支付失败";
                } else if (str.equalsIgnoreCase("cancel")) {
                    msg = "支付取消";
                }

                AllUtil.tip(context, msg);
            }
        }

    }

    /**
     * Opens the success page, adding acId when pageFrom is 1. Result code 100 then tells the
     * caller the payment finished, and the page closes.
     */
    void paySuccess() {
        if (pageFrom == 0) {
            page.goPaySuccessActivity(orderNum, payPrice);
        }
        if (pageFrom == 1) {
            page.goPaySuccessActivity(orderNum, payPrice, acId);
        }

        setResult(100);
        finish();


    }

    /**
     * Set from the "aliCode" reply. doAlipay stops with a log line if it does not pass
     * matchString.
     */
    public String strSerialNum;//支付宝流水号

    /**
     * Created on the first doAlipay call and reused.
     */
    private TaoBaoUtil taoBaoUtil;

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void doAlipay(String data) {

        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }

        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        // 订单
        String orderInfo = null;//订单信息
        String orderName = getResources().getString(R.string.app_name);//app的名字,


        //支付价格
        String finalPack = AllUtil.getSelfValue(data);
        // An amount that fails matchString is replaced with "0" before the order string is built.
        if (!AllUtil.matchString(finalPack)) {
            finalPack = "0";
        }


        // The app name is passed as both of the first two arguments.
        orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(orderName), AllUtil.getSelfValue(orderName), AllUtil.getSelfValue(strSerialNum), finalPack);

        // 对订单签名
        String sign = taoBaoUtil.getSign(orderInfo);
        // Produces orderInfo + &sign="<sign>"& + the sign-type part from TaoBaoUtil.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + taoBaoUtil.getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayTypeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                AllUtil.printMsg(result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void itemActionListener(Object item, int position, int parameter) {
            if(parameter==0){
                paySuccess();
            }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
