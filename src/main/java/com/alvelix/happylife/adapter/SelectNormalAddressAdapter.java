/*
 * Mall delivery-address list that reuses DeliveryAddressAdapter.AddressHolder over item_address.
 * Each bind fills the name, phone, address, select mark and default label. It also installs one
 * listener on the edit, delete and set-default views, which turns the clicked view id into an
 * action code for the ItemActionListener. hideSelectFlag is read at bind time and listener at
 * click time.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 商城收货地址：姓名、电话、地址和“默认”标记。行内按钮通过 ItemActionListener 回调
 * (地址, 位置, 动作)，动作 1 编辑、2 删除、3 设为默认。
 */
public class SelectNormalAddressAdapter extends ModelAdapter<AddressModel> {
    private boolean hideSelectFlag;
    private ItemActionListener listener;

    public SelectNormalAddressAdapter(Context context, List<AddressModel> list) {
        super(context, list);
    }

    /**
     * true：管理模式，不显示选中标记；false：选择模式
     */
    public void setHideSelectFlag(boolean hide) {
        this.hideSelectFlag = hide;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeliveryAddressAdapter.AddressHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, null);
            holder = new DeliveryAddressAdapter.AddressHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryAddressAdapter.AddressHolder) convertView.getTag();
        }
        final AddressModel model = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(model.getName()));
        holder.tvTel.setText(AllUtil.getSelfValue(model.getTel()));
        // Uses strarea when matchString accepts it. Otherwise the region is built by joining
        // province, city and area, each passed through getSelfValue.
        String area = AllUtil.matchString(model.getStrarea()) ? model.getStrarea()
                : AllUtil.getSelfValue(model.getProvince()) + AllUtil.getSelfValue(model.getCity()) + AllUtil.getSelfValue(model.getArea());
        // The list's detail already starts with the region.
        String detail = AllUtil.getSelfValue(model.getDetail());
        // Example: with area "AB", detail "ABx" is shown unchanged, while detail "x" becomes "AB
        // x".
        holder.tvAddress.setText(detail.startsWith(area) ? detail : area + " " + detail);
        // INVISIBLE rather than GONE keeps the mark's space, so row text stays aligned whether or
        // not the mark is shown.
        holder.ivSelect.setVisibility(!hideSelectFlag && model.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.ivSelect.setImageResource(R.mipmap.logo_select);
        holder.tvState.setText("默认");
        // The default label and the set-default button are toggled as a pair: a default address
        // shows the label, any other shows the button.
        holder.tvState.setVisibility(model.isDefault() ? View.VISIBLE : View.GONE);
        holder.tvSetDefault.setVisibility(model.isDefault() ? View.GONE : View.VISIBLE);
        holder.tvEdit.setVisibility(View.VISIBLE);
        holder.tvDelete.setVisibility(View.VISIBLE);
        // A new listener is made on every bind and captures this model and position, so a recycled
        // view reports the row it now shows.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks are ignored.
                if (listener == null) {
                    return;
                }
                // Any id other than tvEdit or tvDelete maps to 3. Only tvSetDefault is the third
                // view that gets this listener.
                int action = v.getId() == R.id.tvEdit ? 1 : v.getId() == R.id.tvDelete ? 2 : 3;
                listener.itemActionListener(model, position, action);
            }
        };
        holder.tvEdit.setOnClickListener(click);
        holder.tvDelete.setOnClickListener(click);
        holder.tvSetDefault.setOnClickListener(click);
        return convertView;
    }
}
