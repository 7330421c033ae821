/*
 * Displays the publish menu items in a RecyclerView as name-and-icon rows. Each row is bound from
 * the PublicshBean at its position, and its icon is loaded by Glide with a fallback image if the
 * load fails. Taps on a row are forwarded to the optional item click listener.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.PublicshBean;

import java.util.List;

/**
 * 发布适配器
 */
public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.ViewHolder> {
    /**
     * Public and used by reference; getItemCount reads its size, so it must be non-null, and
     * changes to it appear only after the adapter is notified.
     */
    public List<PublicshBean> datas = null;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img;
        public LinearLayout ll_publish;

        public ViewHolder(View v) {
            super(v);
            // The views are looked up once per holder, so binding does not search the view tree
            // again.
            mTextView = (TextView) v.findViewById(R.id.tex);
            img = (ImageView) v.findViewById(R.id.img);
            ll_publish = (LinearLayout) v.findViewById(R.id.ll_publish);
        }
    }

    /**
     * Checked at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public PublishAdapter(List<PublicshBean> listBeans, Context context) {

        datas = listBeans;
        this.context = context;
    }

    @Override
    public PublishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_menu_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextView.setText(datas.get(position).getName());
        // The image name is appended to a fixed upload base address; logo_no_img is shown only
        // when the load fails.
        Glide.with(context).load("http://images.example/upload/" + datas.get(position).getImage())
                .error(context.getResources().getDrawable(R.mipmap.logo_no_img))
                .into(holder.img);
        // The handler reports the position captured at this bind.
        if (mOnItemClickLitener != null) {
            holder.ll_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
