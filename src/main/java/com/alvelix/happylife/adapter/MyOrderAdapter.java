/*
 * Renders a flat order list in which each row is a shop header, a product line or an order footer,
 * picked by the row model's own item type. getView chooses the layout for that type, reuses a
 * recycled row through the view holder kept in its tag, and fills it from the OrderModel at that
 * position. The footer's labels and buttons depend on the order state. Its clicks go to the
 * listener from setListener as a numeric action code. The logistics button instead builds a
 * tracking page address chosen by flag and opens it through the PageUtil given to the constructor.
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
import com.alvelix.happylife.utils.PageUtil;

import java.util.List;

/**
 * 我的订单adapter
 */
public class MyOrderAdapter extends ModelAdapter<OrderModel> {

    /**
     * 请求类型
     */
    private int flag;
    /**
     * Receives every footer action for all rows. It is read only when a button is clicked, so it
     * must be set through setListener before a footer button is tapped.
     */
    private OrderItemListener listener;
    /**
     * Used only by the logistics button, to open the tracking page address built at click time.
     */
    private PageUtil page;

    /**
     * flag is read inside the logistics click handler, not while binding, so a new value also
     * applies to rows already on screen. 0 picks the regular order tracking page and 1 the
     * flash-sale one.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The list is used as given: rows appear in its order and each row's item type picks its
     * layout, so header, product and footer rows must already be laid out per order.
     */
    public MyOrderAdapter(Context context, List list, PageUtil page) {
        super(context, list);
        this.page = page;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView hands back only a recycled convertView built for the same view type, which is
        // why the tag below can be cast straight to that type's holder.
        int viweType = getItemViewType(position);
        final OrderModel model = list.get(position);
        switch (viweType) {
            //顶部样式
            case 1:
                ViewHolderTop tagTop;
                // A reused row already carries its holder in the tag. A new row is inflated, its
                // child views are looked up once and the holder is stored with setTag, so later
                // binds skip findViewById.
                if (convertView != null) {
                    tagTop = (ViewHolderTop) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_ordertop, null);
                    tagTop = new ViewHolderTop();
                    tagTop.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    tagTop.tvState = (TextView) convertView.findViewById(R.id.tvState);
                    tagTop.logo = (ImageView) convertView.findViewById(R.id.logo);
                    convertView.setTag(tagTop);
                }
                //赋值
                tagTop.tvName.setText(AllUtil.getSelfValue(model.getShopName()));
                // The logo is shown only when matchString accepts the image URL. Otherwise it is
                // hidden, so a recycled row does not go on showing another shop's picture.
                if (AllUtil.matchString(model.getImageUrl())) {
                    tagTop.logo.setVisibility(View.VISIBLE);
                    AllUtil.displayImage(context, tagTop.logo, model.getImageUrl());
                } else {
                    tagTop.logo.setVisibility(View.GONE);
                }

                // Visibility is reset before the state switch because state 0 hides the label, and
                // a recycled row may still be hidden from an earlier order.
                tagTop.tvState.setVisibility(View.VISIBLE);

                //根据订单状态，设置文本
                switch (model.getOrderState()) {
                    // State 0 gets no label; 1 to 5 and -1 each get their own status text.
                    case 0:
                        tagTop.tvState.setVisibility(View.GONE);
                        break;

                    case 1:
                        tagTop.tvState.setText("待付款");
                        break;

                    case 2:
                        tagTop.tvState.setText("待发货");
                        break;

                    case 3:
                        tagTop.tvState.setText("待收货");
                        break;

                    case 4:
                        tagTop.tvState.setText("已完成");
                        break;

                    case 5:
                        tagTop.tvState.setText("已退款");
                        break;

                    case -1:
                        tagTop.tvState.setText("已取消");
                        break;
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
                    tagProduct.tvSpec = (TextView) convertView.findViewById(R.id.tvSpec);
                    tagProduct.logo = (ImageView) convertView.findViewById(R.id.logo);
                    convertView.setTag(tagProduct);
                }

                //赋值
                tagProduct.tvTitle.setText(model.getProductName());
                // The unit price is prefixed with the yuan sign and formatted by formatDouble;
                // quantity and spec follow on their own views.
                tagProduct.tvPrice.setText("￥ " + AllUtil.formatDouble(model.getPrice()));
                tagProduct.tvCount.setText("数量： " + model.getCount());
                tagProduct.tvSpec.setText(AllUtil.getSelfValue(model.getSpec()));

                AllUtil.displayImage(context, tagProduct.logo, model.getImageUrl());

                break;

            //底部栏
            case 3:

                // Same reuse pattern as the header: the holder comes from the tag, or from a fresh
                // inflation that stores it there.
                ViewHolderBootom tagBoot;
                if (convertView != null) {
                    tagBoot = (ViewHolderBootom) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_orderbottom, null);
                    tagBoot = new ViewHolderBootom();
                    tagBoot.tvTotalCount = (TextView) convertView.findViewById(R.id.tvTotalCount);
                    tagBoot.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
                    tagBoot.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
                    tagBoot.tvAction = (TextView) convertView.findViewById(R.id.tvAction);
                    tagBoot.tvOrderDetail = (TextView) convertView.findViewById(R.id.tvOrderDetail);
                    tagBoot.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
                    tagBoot.tvSendFee = (TextView) convertView.findViewById(R.id.tvSendFee);
                    tagBoot.tvCancleOrder = (TextView) convertView.findViewById(R.id.tvCancleOrder);
                    convertView.setTag(tagBoot);
                }

                //赋值
                tagBoot.tvTotalCount.setText("共有 " + model.getTotalCount() + " 件商品");
                String fee;
                // Only a fee of exactly zero shows the free-shipping note. Any other value, for
                // example 8.0, is run through formatDouble and shown inside the note that shipping
                // is included.
                if (model.getSendFee() == 0.00) {
                    fee = "  （包邮）";
                } else {
                    fee = "  （含运费￥" + AllUtil.formatDouble(model.getSendFee()) + ")";
                }
                tagBoot.tvSendFee.setText(fee);
                tagBoot.tvTotalPrice.setText("￥" + AllUtil.formatDouble(model.getTotalPrice()));


                //显示隐藏
                tagBoot.tvOrderNum.setVisibility(View.GONE);
                tagBoot.tvOrderDetail.setVisibility(View.VISIBLE);

                tagBoot.tvCancleOrder.setVisibility(View.GONE);

                //根据订单状态显示文本
                switch (model.getOrderState()) {
                    case 1:
                        tagBoot.tvAction.setText("去付款");
                        tagBoot.tv_logistics.setVisibility(View.GONE);
                        tagBoot.tvCancleOrder.setVisibility(View.VISIBLE);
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
                //取消订单按钮
                tagBoot.tvCancleOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reports code 5, and only while the order is in state 1, the only
                        // state that makes this button visible.
                        if (model.getOrderState() == 1) {
                            listener.orderAcitonListener(position, model, 5);
                        }
                    }
                });
                //查看详情按钮
                tagBoot.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail button always reports code 2, the same code the state-2
                        // action button sends.
                        listener.orderAcitonListener(position, model, 2);
                    }
                });

                tagBoot.tv_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = "";

                        //根据请求类型选择物流页面地址
                        switch (flag) {
                            // Both addresses append the model's order number and an app marker
                            // parameter; only the page path differs between flag 0 and 1.
                            case 0:
                                url = "http://m.shop.example/index.php?ac=myorder_mobilewuliu&order_id=" + model.getOrderNum() + "&androidapp=1";
                                break;
                            case 1:
                                url = "http://m.shop.example/mmm.php?ac=flashsaleorder_mobilewuliu&order_id=" + model.getOrderNum() + "&androidapp=1";
                                break;
                        }
                        AllUtil.printMsg("wuliu==" + url);
                        // The chosen address is logged first and then handed to the PageUtil from
                        // the constructor.
                        page.goGlobalWebActivity(url);
                    }
                });

                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView expects view types from 0 up to getViewTypeCount minus one. The types used
        // here, 1 to 3, fit under the count of 4.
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
        TextView tvSpec;
        ImageView logo;
    }

    /**
     * Holds the footer's views. One instance is created per inflated footer row and kept in that
     * row's tag.
     */
    class ViewHolderBootom {
        TextView tvTotalCount;
        TextView tvTotalPrice;
        TextView tvOrderNum;
        TextView tvAction;
        TextView tvOrderDetail;
        TextView tv_logistics;
        TextView tvSendFee;
        TextView tvCancleOrder;
    }


}
