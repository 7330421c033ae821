/*
 * Shows a list of ForViewBean.ListsBean items in a RecyclerView, one row per item, all inflated
 * from a single layout. onCreateViewHolder inflates the row, and the ViewHolder fills its fields
 * through Butter Knife. onBindViewHolder then sets the title, the formatted prices, the focus
 * count, the converted time, the first successful user's nickname and the image. The data list is
 * held by reference and can be replaced whole with updateList, which redraws every row.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ForViewBean;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.TimeTrans;

import java.util.List;

public class OnePennyForReviewtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Read by getItemCount and onBindViewHolder, so it must not be null once the adapter is
     * attached.
     */
    public List<ForViewBean.ListsBean> datas = null;
    private Context context;

    public OnePennyForReviewtAdapter(List<ForViewBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }


    /**
     * Every viewType gets the same layout. Inflating against parent without attaching gives the
     * row the parent's layout params, and RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_seckillasapter, parent, false);
        // 实例化viewholder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        ForViewBean.ListsBean  bean = datas.get(position);
        viewHolder.title.setText(bean.getTitle());
        // Each string resource is a format with one placeholder for the bean's value, so each
        // resource's placeholder must suit the value type the bean returns.
        viewHolder.cash.setText(String.format(context.getResources().getString(R.string.price_),bean.getPrice()));
        viewHolder.oldprice.setText(String.format(context.getResources().getString(R.string.market_price),bean.getOldprice()));
        viewHolder.focustext.setText(String.format(context.getResources().getString(R.string.how_much_focus),bean.getFocus()));
        viewHolder.time.setText(TimeTrans.trans(bean.getTime()));
        // Only the first successful user's nickname is shown, and only when matchString accepts
        // it. A null or empty user list, or a rejected nickname, sets empty text, so a recycled
        // row never keeps the previous item's name.
        if(bean.getSuccUser() != null && !bean.getSuccUser().isEmpty()) {
            viewHolder.heroname.setText(AllUtil.matchString(bean.getSuccUser().get(0).getSpc_nickname())?bean.getSuccUser().get(0).getSpc_nickname():"");
        } else {
            viewHolder.heroname.setText("");
        }
        AllUtil.displayImage(context, viewHolder.photo, bean.getImageUrl());
        viewHolder.rl_totla.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it follows whatever list updateList last installed.
        return datas.size();
    }

    // 这里是更新数据的方法，把新获得的数据集合传递进来，然后再调用 notifyDataSetChanged()
    public void updateList(List<ForViewBean.ListsBean> newDatas) {
        // The caller's list becomes the adapter's data without a copy, and every row is then
        // rebound.
        this.datas = newDatas;
        notifyDataSetChanged();
    }

    //点击事件，暂不处理
    @Override
    public void onClick(View v) {

    }

    // 静态类，缓存视图（提供一个viewholder，在适配器的onCreateViewHolder注册）
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 实例化view的引用
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.cash)
        TextView cash;
        @BindView(R.id.oldprice)
        TextView oldprice;
        @BindView(R.id.zz)
        ImageView zz;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.focus)
        ImageView focus;
        @BindView(R.id.focustext)
        TextView focustext;
        @BindView(R.id.person)
        ImageView person;
        @BindView(R.id.tw)
        TextView tw;
        @BindView(R.id.heroname)
        TextView heroname;
        @BindView(R.id.rl_totla)
        RelativeLayout rl_totla;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching ViewHolder_ViewBinding class and fills the
            // @BindView fields from view, so they are ready once this constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
