/*
 * Shows delivery addresses in a ListView and switches between a normal mode and a manager mode
 * through the manager flag. In normal mode each row shows an Edit button whose click goes to
 * OnItemClickLitener with the row position. In manager mode that button is hidden and a selection
 * icon shows each model's isSelected state. Rows reuse AddressHolder, and every row is fully
 * rebound each time so recycled views do not keep an old state.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.DeliveryAddressBeen;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 同城配送地址：姓名、电话、地址；管理模式下每行显示选择框（isSelected）；不在配送范围的地址标出。
 * 行的点击由 ListView 处理（选择 / 勾选），“编辑”交给 OnItemClickLitener.onItemClick。
 */
public class DeliveryAddressAdapter extends ModelAdapter<DeliveryAddressBeen> {
    /**
     * Read on every bind; setManager does not refresh the list, so the caller must call
     * notifyDataSetChanged before visible rows switch mode.
     */
    private boolean manager;
    private OnItemClickLitener onItemClickLitener;

    public DeliveryAddressAdapter(Context context, List<DeliveryAddressBeen> list) {
        super(context, list);
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.onItemClickLitener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, null);
            holder = new AddressHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        DeliveryAddressBeen model = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(model.getName()));
        holder.tvTel.setText(AllUtil.getSelfValue(model.getPhone()));
        // Address and door number are joined with no separator, for example "Park Road" and
        // "3-201" give "Park Road3-201".
        holder.tvAddress.setText(AllUtil.getSelfValue(model.getAddress()) + AllUtil.getSelfValue(model.getDoornum()));
        holder.ivSelect.setVisibility(manager ? View.VISIBLE : View.GONE);
        holder.ivSelect.setImageResource(model.isSelected() ? R.mipmap.logo_select : R.mipmap.logo_unselect);
        // The text is fixed and only its visibility changes: it is hidden when the address is
        // within delivery range.
        holder.tvState.setText("不在配送范围");
        holder.tvState.setVisibility(model.isDistribution() ? View.GONE : View.VISIBLE);
        // This adapter never shows the set-default and delete controls.
        holder.tvSetDefault.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvEdit.setVisibility(manager ? View.GONE : View.VISIBLE);
        // A new listener is attached on every bind so it carries the current position; the null
        // check runs at click time, so a listener set after binding still receives clicks.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * item_address 的控件（也用于 SelectNormalAddressAdapter）
     */
    static class AddressHolder {
        ImageView ivSelect;
        TextView tvName, tvTel, tvAddress, tvState, tvEdit, tvDelete, tvSetDefault;

        /**
         * Looks up every control once, when the row is inflated; the holder is then kept in the
         * row's tag.
         */
        AddressHolder(View view) {
            ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTel = (TextView) view.findViewById(R.id.tvTel);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvState = (TextView) view.findViewById(R.id.tvState);
            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            tvSetDefault = (TextView) view.findViewById(R.id.tvSetDefault);
        }
    }
}
