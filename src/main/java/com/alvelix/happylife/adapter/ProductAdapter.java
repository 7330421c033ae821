/*
 * Recommendation list for the life-guide home page, built with the ListView holder pattern.
 * getView inflates product_list_item only when no view is recycled and caches its child views in
 * the tag; every call then rebinds all fields from the bean at that position. setList only swaps
 * the reference, so the list is not redrawn until notifyDataSetChanged is called. Each row's phone
 * icon dials the contact number of the bean currently bound to it.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.LifeGuideListBean;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CallPhoneUtils;

import java.util.List;

/**
 * 生活达人首页的推荐列表：图片、标题、价格、发布者类型、浏览数、区域与联系人、距离，电话图标可拨号。
 * getItem 返回 LatestBean。
 */
public class ProductAdapter extends BaseAdapter {
    private Context context;
    private List<LifeGuideListBean.LatestBean> list;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the ListView. A null list is allowed and counts as 0 rows.
     */
    public void setList(List<LifeGuideListBean.LatestBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, null);
            holder = new ViewHolder();
            holder.iv_picurl = (ImageView) convertView.findViewById(R.id.iv_picurl);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // The publisher-type text is looked up under the view id tv_people.
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_people);
            holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            holder.tv_dist = (TextView) convertView.findViewById(R.id.tv_dist);
            holder.tv_distUnit = (TextView) convertView.findViewById(R.id.tv_distUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LifeGuideListBean.LatestBean bean = list.get(position);
        AllUtil.displayImage(context, holder.iv_picurl, bean.getGos_thumbnail());
        holder.tv_title.setText(AllUtil.getSelfValue(bean.getGos_name()));
        holder.tv_price.setText("￥" + AllUtil.getSelfValue(bean.getGos_price()));
        // 发布者类型 2：个人 3：企业
        if ("2".equals(bean.getGos_owner_type())) {
            holder.tv_type.setText(R.string.personal);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageResource(R.mipmap.img_personal);
        } else if ("3".equals(bean.getGos_owner_type())) {
            holder.tv_type.setText(R.string.compony);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageResource(R.mipmap.img_compony);
        } else {
            holder.tv_type.setText(R.string.others);
            holder.iv_pic.setVisibility(View.GONE);
        }
        // The view count is appended directly after the broserver label text.
        holder.tv_read.setText(context.getString(R.string.broserver) + AllUtil.getSelfValue(bean.getGos_views()));
        // Shows the name from gos_business_renid_name3, a dash, then the contact name.
        holder.tv_adress.setText(AllUtil.getSelfValue(bean.getGos_business_renid_name3()) + "-" + AllUtil.getSelfValue(bean.getGos_linkman()));
        // Prefers getDistance and falls back to getGos_kilometers only when matchString rejects
        // the first value.
        String distance = AllUtil.matchString(bean.getDistance()) ? bean.getDistance() : bean.getGos_kilometers();
        // A value that contains 999999 anywhere is treated like a missing one: it shows 暂无定位 and
        // hides the unit label, so no unit follows that text.
        if (AllUtil.matchString(distance) && !distance.contains("999999")) {
            holder.tv_dist.setText(distance);
            holder.tv_distUnit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_dist.setText("暂无定位");
            holder.tv_distUnit.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures the final bean, so a click dials the
        // number of the row now shown, not the row the recycled view first held.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtils.callPhone(bean.getGos_contact_num(), context);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_picurl, iv_pic, iv_call;
        TextView tv_title, tv_price, tv_type, tv_read, tv_adress, tv_dist, tv_distUnit;
    }
}
