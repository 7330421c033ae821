/*
 * Renders the same three kinds of order row as the list adapter (shop header, product line and
 * footer, picked by each model's item type) for an order detail view. Recycled rows are reused
 * through holders kept in their tags and filled from the OrderModel at each position. Unlike the
 * list version it never shows the status label, does not fill a shipping-fee text and does not
 * bind a cancel button. Footer actions go to the listener from setListener as numeric codes, so
 * that listener must be set before a footer button is tapped.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.OrderItemListener;
import com.alvelix.happylife.model.OrderModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 我的订单adapter
 */
public class MyOrderDetailAdapter extends ModelAdapter<OrderModel> {

    /**
     * Shared by all footer rows and read only when a button is clicked.
     */
    private OrderItemListener listener;

    /**
     * The list is used as given: each row's item type picks its layout, and rows appear in list
     * order.
     */
    public MyOrderDetailAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item type comes from the model. ListView only passes back a recycled row of the same
        // type, so the tag casts below match.
        int viweType = getItemViewType(position);
        final OrderModel model = list.get(position);
        switch (viweType) {
            //顶部样式
            case 1:
                ViewHolderTop tagTop;
                // A reused row brings its holder in the tag. Otherwise the row is inflated, its
                // views are looked up once and the holder is stored with setTag.
                if (convertView != null) {
                    tagTop = (ViewHolderTop) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_ordertop, null);
                    tagTop = new ViewHolderTop();
                    tagTop.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    tagTop.tvState = (TextView) convertView.findViewById(R.id.tvState);
                    tagTop.logo = (ImageView) convertView.findViewById(R.id.logo);
                    //这里不显示订单状态
                    tagTop.tvState.setVisibility(View.GONE);
                    // The status label is hidden once, at inflation. Because nothing in this
                    // adapter shows it again, reused header rows keep it hidden without a reset on
                    // each bind.
                    convertView.setTag(tagTop);
                }
                //赋值
                tagTop.tvName.setText(AllUtil.getSelfValue(
                        model.getShopName()));

                // The logo is shown only when matchString accepts the URL, and hidden otherwise,
                // so a reused row does not keep showing another shop's image.
                if (AllUtil.matchString(model.getImageUrl())) {
                    tagTop.logo.setVisibility(View.VISIBLE);
                    AllUtil.displayImage(context, tagTop.logo, model.getImageUrl());
                } else {
                    tagTop.logo.setVisibility(View.GONE);
                }
                break;

            //中间商品项
            case 2:
                ViewHolderProduct tagProduct;
                if (convertView != null) {
                    tagProduct = (ViewHolderProduct) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_orderproduct, null);
                    tagProduct = new ViewHolderProduct();
                    tagProduct.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    tagProduct.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                    tagProduct.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                    tagProduct.logo = (ImageView) convertView.findViewById(R.id.logo);
                    tagProduct.tvSpec = (TextView) convertView.findViewById(R.id.tvSpec);
                    convertView.setTag(tagProduct);
                }

                //赋值
                tagProduct.tvTitle.setText(model.getProductName());
                // Price gets the yuan sign plus formatDouble's output; getSelfValue supplies the
                // spec text.
                tagProduct.tvPrice.setText("￥ " + AllUtil.formatDouble(model.getPrice()));
                tagProduct.tvCount.setText("数量： " + model.getCount());
                tagProduct.tvSpec.setText(AllUtil.getSelfValue(model.getSpec()));


                AllUtil.displayImage(context, tagProduct.logo, model.getImageUrl());

                break;

            //底部栏
            case 3:

                ViewHolderBootom tagBoot;
                if (convertView != null) {
                    tagBoot = (ViewHolderBootom) convertView.getTag();
                } else {
                    // Only six footer views are looked up here; the fee and cancel views of the
                    // same layout are left as the layout defines them.
                    convertView = inflater.inflate(R.layout.item_orderbottom, null);
                    tagBoot = new ViewHolderBootom();
                    tagBoot.tvTotalCount = (TextView) convertView.findViewById(R.id.tvTotalCount);
                    tagBoot.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
                    tagBoot.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
                    tagBoot.tvAction = (TextView) convertView.findViewById(R.id.tvAction);
                    tagBoot.tvOrderDetail = (TextView) convertView.findViewById(R.id.tvOrderDetail);
                    tagBoot.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
                    convertView.setTag(tagBoot);
                }

                //赋值
                tagBoot.tvTotalCount.setText("共有 " + model.getTotalCount() + " 件商品");
                tagBoot.tvTotalPrice.setText("￥" + AllUtil.formatDouble(model.getTotalPrice()));

                //显示隐藏
                tagBoot.tvOrderNum.setVisibility(View.GONE);
                // The detail button is reset to visible before the switch, because state 2 hides
                // it and a recycled row may still carry that.
                tagBoot.tvOrderDetail.setVisibility(View.VISIBLE);

                //根据订单状态显示文本
                switch (model.getOrderState()) {
                    // Same labels and logistics choices as the list footer: 1 pay, 2 detail label
                    // with the detail button hidden, 3 confirm receipt, and 4, 5 and -1 buy again.
                    // Logistics is shown only for states 3 and 4.
                    case 1:
                        tagBoot.tvAction.setText("去付款");
                        tagBoot.tv_logistics.setVisibility(View.GONE);
                        break;
                    case 2:
                        tagBoot.tvAction.setText("订单详情");
                        tagBoot.tvOrderDetail.setVisibility(View.GONE);
                        tagBoot.tv_logistics.setVisibility(View.GONE);
                        break;
                    case 3:
                        tagBoot.tvAction.setText("确认收货");
                        tagBoot.tv_logistics.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tagBoot.tvAction.setText("还要买");
                        tagBoot.tv_logistics.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        tagBoot.tvAction.setText("还要买");
                        tagBoot.tv_logistics.setVisibility(View.GONE);
                        break;
                    case -1:
                        tagBoot.tvAction.setText("还要买");
                        tagBoot.tv_logistics.setVisibility(View.GONE);
                        break;
                }
                //各种按钮监听
                tagBoot.tvAction.setOnClickListener(new View.OnClickListener() {
                    // Re-set on every bind so the captured position and model match the current
                    // row. States 1 and 2 send 1 and 2, state 3 sends 4, and 4, 5 and -1 send 3;
                    // for example, a state-4 order sends 3.
                    @Override
                    public void onClick(View v) {

                        switch (model.getOrderState()) {
                            case 1:
                                listener.orderAcitonListener(position, model, 1);
                                break;
                            case 2:
                                listener.orderAcitonListener(position, model, 2);
                                break;
                            case 3:
                                listener.orderAcitonListener(position, model, 4);
                                break;
                            case 4:
                                listener.orderAcitonListener(position, model, 3);
                                break;
                            case 5:
                                listener.orderAcitonListener(position, model, 3);
                                break;
                            case -1:
                                listener.orderAcitonListener(position, model, 3);
                                break;
                        }

                    }
                });
                //查看详情按钮
                tagBoot.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always reports code 2, the same code the state-2 action button sends.
                        listener.orderAcitonListener(position, model, 2);
                    }
                });
                //查看物流信息按钮
                tagBoot.tv_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://m.shop.example//index.php?ac=myorder_mobilewuliu&order_id=" + model.getOrderNum() + "&androidapp=1";
                    }
                });

                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 to 3 used by getView fit under the count of 4 that ListView requires.
        return list.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public void setListener(OrderItemListener listener) {
        this.listener = listener;
    }

    //顶部栏viewholder
    class ViewHolderTop {
        TextView tvName;
        TextView tvState;
        ImageView logo;
    }

    //中间栏viewholder
    class ViewHolderProduct {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCount;
        ImageView logo;
        TextView tvSpec;
    }

    /**
     * Footer holder; one instance per inflated footer row, stored in its tag.
     */
    class ViewHolderBootom {
        TextView tvTotalCount;
        TextView tvTotalPrice;
        TextView tvOrderNum;
        TextView tvAction;
        TextView tvOrderDetail;
        TextView tv_logistics;
    }


}
