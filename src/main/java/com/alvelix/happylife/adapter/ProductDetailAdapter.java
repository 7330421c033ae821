/*
 * Shows housekeeping service entries in a RecyclerView, one product_list_item row per entry.
 * onCreateViewHolder inflates the row, and the holder binds its views through ButterKnife.
 * onBindViewHolder fills the picture, title, price, owner-type badge, view count and distance from
 * the entry at that position, and wires a dial button and a row click. Row clicks go to the
 * listener given to setOnListener, which must be set before a row is tapped.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelHoder;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.HousekeepingServerBean;

import java.util.List;

public class ProductDetailAdapter<Hoder extends ModelHoder> extends RecyclerView.Adapter<ProductDetailAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in; getItemCount reads its size directly.
     */
    private List<HousekeepingServerBean.ListsBean> listsBeans;
    private Context context;
    private OnItemClickLitener onItemClickLitener;

    public ProductDetailAdapter(Context context, List<HousekeepingServerBean.ListsBean> beeans) {
        this.context = context;
        this.listsBeans = beeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false resolves the layout params for the
        // RecyclerView and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HousekeepingServerBean.ListsBean listsBean = listsBeans.get(position);
        // The picture is requested only when the entry has a picture name, which is appended to a
        // fixed upload base address; the placeholder and the error image are both
        // guider_empty_photo.
        if (!TextUtils.isEmpty(listsBean.getPicurl())) {
            Glide.with(context).load("http://images.example/upload/" + listsBean.getPicurl())
                    .placeholder(R.mipmap.guider_empty_photo).error(R.mipmap.guider_empty_photo).into(holder.iv_picurl);
        }
        holder.tv_title.setText(listsBean.getTitle());
        // The owner-type branch below overwrites this text in every case, so the person value is
        // visible only in the address line.
        holder.tv_type.setText(listsBean.getPerson());
        // Joins place and person with a hyphen, so place "A" and person "B" show as "A-B".
        holder.tv_adress.setText(String.format("%s-%s", listsBean.getPlace(), listsBean.getPerson()));
        holder.tv_price.setText("￥" + listsBean.getPrise());

        //商户类型 2：个人 3：企业 其他：未知
        if (listsBean.getOwnerType().equals("2")) {
            // Owner type "2" shows the personal label and icon and "3" the company ones. Any other
            // value hides the icon, so a recycled row does not keep one. getOwnerType must not
            // return null because equals is called on it.
            holder.tv_type.setText(R.string.personal);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageResource(R.mipmap.img_personal);
        } else if (listsBean.getOwnerType().equals("3")) {
            holder.tv_type.setText(R.string.compony);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageResource(R.mipmap.img_compony);
        } else {
            holder.tv_type.setText(R.string.others);
            holder.iv_pic.setVisibility(View.GONE);
        }
        // The view count follows the broserver string directly, with no separator.
        holder.tv_read.setText(String.format("%s%s", context.getResources().getString(R.string.broserver), listsBean.getViewCount()));
        if (!TextUtils.isEmpty(listsBean.getDistance())) {
            // A distance containing 999999 is handled like an empty one: the no-location text is
            // shown and the unit is hidden.
            if (listsBean.getDistance().contains("999999")) {
                holder.tv_dist.setText("暂无定位");
                holder.tv_distUnit.setVisibility(View.GONE);
            } else {
                holder.tv_dist.setText(String.format("%s", listsBean.getDistance()));
                // The unit is made visible again because a recycled row may have hidden it.
                holder.tv_distUnit.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_dist.setText("暂无定位");
            holder.tv_distUnit.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and reads the phone number of the entry captured at
        // that bind.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(listsBean.getTele())) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("%s%s", "tel:", listsBean.getTele())));
                    context.startActivity(intent_call);
                } else {
                    Toast.makeText(context, R.string.no_phone, Toast.LENGTH_LONG).show();
                }
            }
        });
        //list点击事件
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time to the listener stored by
                // setOnListener.
                onItemClickLitener.onItemClick(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listsBeans.size();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor from their BindView ids; tv_type
     * comes from the tv_people view.
     */
    public static class ViewHolder extends ModelHoder {
        @BindView(R.id.iv_picurl)
        ImageView iv_picurl;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_people)
        TextView tv_type;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.tv_read)
        TextView tv_read;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.tv_adress)
        TextView tv_adress;
        @BindView(R.id.iv_line)
        ImageView iv_line;
        @BindView(R.id.iv_call)
        ImageView iv_call;
        @BindView(R.id.tv_dist)
        TextView tv_dist;
        @BindView(R.id.tv_distUnit)
        TextView tv_distUnit;
        @BindView(R.id.ll_product)
        LinearLayout ll_product;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener is read when a row is clicked, so setting it after rows are bound still applies
     * to those rows.
     */
    public void setOnListener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }
}
