/*
 * Shows the result of a payment, using the order numbers, total price, activity id and source page
 * passed in the intent. initView requests the first order's details, from one of two endpoints
 * chosen by pageFrom. The response comes back through dataSuccess with a matching tag, and that
 * callback fills in the address, consignee and phone fields. The detail button opens the order
 * detail page that matches the same pageFrom, while the other two buttons just close the page.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONObject;

public class PaySuccessActivity extends ModelActiviy implements GetDataListener{

    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPeople)
    TextView tvPeople;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvCheckDetail)
    TextView tvCheckDetail;
    @BindView(R.id.tvGoOn)
    TextView tvGoOn;
    @BindView(R.id.tvOk)
    TextView tvOk;

    /**
     * A comma-separated list of order numbers; only the first one is used for the lookup and for
     * the detail page.
     */
    private String orderNums;
    private String[] orderIdList;
    private String totalPrice;


    private String acId;//活动id
    /**
     * 0 selects the normal order flow and 1 selects the time-rob flow. Any other value sends no
     * request and opens no detail page.
     */
    private int pageFrom;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("支付结果");
        // Defaults to 0, the normal flow, when the extra is absent.
        pageFrom=getIntent().getIntExtra("pageFrom",0);
        orderNums=AllUtil.getIntentValue("num", getIntent());
        totalPrice=AllUtil.getIntentValue("totalPrice", getIntent());
        acId=AllUtil.getIntentValue("acId", getIntent());
        // For example, "12,34" splits into ["12","34"], and both the request and the detail button
        // use "12".
        orderIdList=orderNums.split(",");
        tvOrderNum.setText("订单号:"+orderNums);

        // The argument is not read by postData; only pageFrom chooses the request.
        postData(1);

    }



    @Override
    public void postData(int act) {
        if(pageFrom==0){
            // The tag passed here decides which branch of dataSuccess handles the reply.
            Api.getApi().getOrderInfo(context, this, orderIdList[0], "data");
        }
        if(pageFrom==1){
            Api.getApi().getOrderInfoTimeRob(context, this, orderIdList[0], "dataTimeRob");
        }

    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {

        // The time-rob reply uses flr_ keys and the normal reply uses odr_ keys. Only the normal
        // branch checks whether the page is finishing first.
        if(tag.equals("dataTimeRob")){
            JSONObject order=AllUtil.getJsonObject(json,"order");
            // The amount shown comes from the intent, not from the response.
            tvTotalPrice.setText("支付金额："+ "￥"+ totalPrice);
            tvAddress.setText("收货地址："+AllUtil.getJsonValue(order,"flr_address"));
            tvPeople.setText("收货人："+AllUtil.getJsonValue(order,"flr_consignee"));
            tvTel.setText("联系电话："+AllUtil.getJsonValue(order,"flr_tel"));
            tvPayType.setText("支付方式：在线支付");
        }

        if(tag.equals("data")){
            if (isFinishPage) {
                return;
            }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return;
            }
            JSONObject order=AllUtil.getJsonObject(json,"order");
            tvTotalPrice.setText("支付金额："+ "￥"+ totalPrice);
            tvAddress.setText("收货地址："+AllUtil.getJsonValue(order,"odr_address"));
            tvPeople.setText("收货人："+AllUtil.getJsonValue(order,"odr_consignee"));
            tvTel.setText("联系电话："+AllUtil.getJsonValue(order,"odr_tel"));
            tvPayType.setText("支付方式：在线支付");


        }
    }

    @Override
    public void getNoData(JSONObject json, String tag) {

    }


    @OnClick({R.id.tvCheckDetail, R.id.tvGoOn, R.id.tvOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCheckDetail:
                // Both flows open details for the first order number only.
                String orderId = orderIdList[0];
                if(pageFrom==0){
                    page.goOrderDetailActivity(orderId);// 跳转详情
                }
                if(pageFrom==1){
                    page.goOrderDetailTimeRobActivity(orderId);// 跳转详情
                }
                break;
            // "Go on" and "OK" behave the same way: both just close this page.
            case R.id.tvGoOn:
                finish();
                break;
            case R.id.tvOk:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_pay_success;
    }


}
