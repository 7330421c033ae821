/*
 * Adapter for the order-confirmation list. Each CheckOrderModel row declares one of three layouts
 * through getItemType: 0 for a product line, 1 for a shop header, and 2 for a shop footer with the
 * total, shipping, coupon and buyer note. The footer depends on outside state. setHasAddress
 * decides whether the shipping row appears. setListener supplies the ItemActionListener that
 * receives coupon taps and note edits. Both should be set before binding, because each note
 * watcher captures the listener when the row is bound.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.i.TextChangeListener;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class CheckOrderAdapter extends ModelAdapter<CheckOrderModel> {
    /**
     * Receives coupon clicks with action code 0 and is handed to each note watcher. It is null
     * until setListener is called.
     */
    private ItemActionListener listener;
    private boolean isHasAddress;

    public CheckOrderAdapter(Context context, List list) {
        super(context, list);
        // Starts false, so the shipping row stays hidden until setHasAddress(true).
        isHasAddress = false;
    }

    public void setHasAddress(boolean isHasAddress) {
        // Only footers bound after this call reflect the new value.
        this.isHasAddress = isHasAddress;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderProduct vhp = null;
        ViewHolderTop vht = null;
        ViewHolderBootom vhb = null;
        final CheckOrderModel model = list.get(position);
        int itemViewType = getItemViewType(position);
        // ListView pools recycled views by getItemViewType, so convertView always matches this
        // row's type and the tag cast in each branch gets the right holder class.
        switch (itemViewType) {
            case 0:
                if (convertView != null) {
                    vhp = (ViewHolderProduct) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_checkorderproduct, null);
                    vhp = new ViewHolderProduct();
                    vhp.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    vhp.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                    vhp.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                    vhp.tvSpec = (TextView) convertView.findViewById(R.id.tvSpec);
                    vhp.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                    vhp.logo = (ImageView) convertView.findViewById(R.id.logo);
                    convertView.setTag(vhp);
                }
                vhp.tvTitle.setText(AllUtil.getSelfValue(model.getProductName()));
                vhp.tvPrice.setText("￥ " + model.getProductPrice());
                // The count gets a fixed prefix, so a count of 2 reads "x 2".
                vhp.tvCount.setText("x " + model.getCount());
                vhp.tvSpec.setText(AllUtil.getSelfValue(model.getSpec()));
                AllUtil.displayImage(context, vhp.logo, AllUtil.getImageUrl(model.getImageUrl()));
                break;
            case 1:
                if (convertView != null) {
                    vht = (ViewHolderTop) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_checkordertop, null);
                    vht = new ViewHolderTop();
                    vht.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    vht.tvFee = (TextView) convertView.findViewById(R.id.tvFee);
                    vht.logo = (ImageView) convertView.findViewById(R.id.logo);
                    convertView.setTag(vht);
                }
                vht.tvName.setText(AllUtil.getSelfValue(model.getShopName()));
                vht.tvFee.setText(AllUtil.getSelfValue(model.getSendFee()));
                AllUtil.displayImage(context, vht.logo, AllUtil.getImageUrl(AllUtil.getSelfValue(model.getShopImageUrl())));
                break;
            case 2:
                if (convertView != null) {
                    vhb = (ViewHolderBootom) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.item_checkorderbottom, null);
                    vhb = new ViewHolderBootom();
                    vhb.tvCouponType = (TextView) convertView.findViewById(R.id.tvCouponType);
                    vhb.tvCouponInfo = (TextView) convertView.findViewById(R.id.tvCouponInfo);
                    vhb.tvSendFee = (TextView) convertView.findViewById(R.id.tvSendFee);
                    vhb.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
                    vhb.etLeaveMsg = (EditText) convertView.findViewById(R.id.etLeaveMsg);
                    vhb.rlCoupon = (RelativeLayout) convertView.findViewById(R.id.rlCoupon);
                    vhb.rlSendFee = (RelativeLayout) convertView.findViewById(R.id.rlSendFee);
                    vhb.imgCouponRight = (ImageView) convertView.findViewById(R.id.imgCouponRight);
                    vhb.imgSendFeeRight = (ImageView) convertView.findViewById(R.id.imgSendFeeRight);
                    vhb.lineSendFee = convertView.findViewById(R.id.lineSendFee);
                    convertView.setTag(vhb);
                }
                // The footer total shows the product count and the total price, parsed to a double
                // and formatted, inside a red font tag that Html.fromHtml renders.
                vhb.tvTotal.setText(Html.fromHtml("共" + model.getShopProductCount() + "件，小计：<font color='#fc0013'>￥" + AllUtil.formatDouble(AllUtil.toDouble(model.getTotalPrice())) + "</font>"));
                // cheapMoney is the shipping fee to display. It stays 0 when matchString rejects
                // the send fee, when there is no coupon, or when the coupon's couType is "2".
                // Otherwise the send-fee text is parsed, so it must be numeric; a fee of "8" with
                // couType "1" gives 8.0.
                double cheapMoney = 0;
                if (AllUtil.matchString(model.getSendFee())) {
                    CouponModel couponModel = model.getCouponModel();
                    if (couponModel == null || (AllUtil.matchString(couponModel.getCouType()) && couponModel.getCouType().equals("2"))) {
                        cheapMoney = 0;
                    } else {
                        cheapMoney = Double.valueOf(model.getSendFee());
                    }
                }
                if (isHasAddress) {
                    vhb.lineSendFee.setVisibility(View.VISIBLE);
                    vhb.rlSendFee.setVisibility(View.VISIBLE);
                    vhb.tvSendFee.setVisibility(View.VISIBLE);
                    // A positive fee reads "快递 ￥8.0" for the example above; zero shows the
                    // free-shipping label.
                    if (cheapMoney > 0) {
                        vhb.tvSendFee.setText("快递 ￥" + cheapMoney);
                    } else {
                        vhb.tvSendFee.setText("快递包邮");
                    }
                } else {
                    vhb.tvSendFee.setVisibility(View.INVISIBLE);
                    vhb.lineSendFee.setVisibility(View.GONE);
                    vhb.rlSendFee.setVisibility(View.GONE);
                }
                // A coupon counts as chosen only when it exists and its id passes matchString. The
                // saving is shown through toInteger, so a price of 5 with name N reads "省5元:N".
                if (AllUtil.isNotNull(model.getCouponModel()) && AllUtil.matchString(model.getCouponModel().getCouponId())) {
                    vhb.tvCouponInfo.setText("省" + AllUtil.toInteger(model.getCouponModel().getPrice()) + "元:" + AllUtil.getSelfValue(model.getCouponModel().getCouponName()));
                } else {
                    vhb.tvCouponInfo.setText("不使用抵用券");
                }
                // One watcher per row view: a reused footer drops the one of the row it showed before
                // and shows this shop's own note before watching again.
                vhb.etLeaveMsg.removeTextChangedListener(vhb.watcher);
                // The saved note is set before the new watcher is attached, so loading it is not
                // reported back to the listener as an edit.
                vhb.etLeaveMsg.setText(AllUtil.getSelfValue(model.getLeaveMsg()));
                vhb.watcher = new TextChangeListener(model, vhb.etLeaveMsg, listener);
                vhb.etLeaveMsg.addTextChangedListener(vhb.watcher);
                // When isHasCoupon is true, getCouponModel must be non-null here. Type 0 labels
                // the row as a shop coupon; type 1 sets the mall label but then hides the row.
                if (model.isHasCoupon()) {
                    vhb.rlCoupon.setVisibility(View.VISIBLE);
                    if (model.getCouponModel().getCouponType() == 0) {
                        vhb.tvCouponType.setText("店铺抵用券");
                    }
                    if (model.getCouponModel().getCouponType() == 1) {
                        vhb.tvCouponType.setText("卖场抵用券");
                        vhb.rlCoupon.setVisibility(View.GONE);
                    }
                } else {
                    vhb.rlCoupon.setVisibility(View.GONE);
                }
                // A fresh click listener per bind captures this row's model and position, so a
                // recycled footer reports the shop it now shows.
                vhb.rlCoupon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.itemActionListener(model, position, 0);
                    }
                });
                break;

            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the model and must lie between 0 and 3 to fit
        // getViewTypeCount.
        return list.get(position).getItemType();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be below this count.
        return 4;
    }

    class ViewHolderProduct {
        TextView tvTitle, tvPrice, tvCount, tvSpec;
        ImageView logo;
    }

    class ViewHolderTop {
        TextView tvName, tvFee;
        ImageView logo;
    }

    /**
     * The footer holder also keeps the note watcher it installed, which the bind step removes
     * before adding the next one.
     */
    class ViewHolderBootom {
        TextView tvCouponType, tvCouponInfo, tvTotal, tvSendFee;
        EditText etLeaveMsg;
        TextChangeListener watcher;
        RelativeLayout rlCoupon, rlSendFee;
        ImageView imgCouponRight, imgSendFeeRight;
        View lineSendFee;
    }

}
