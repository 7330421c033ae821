/*
 * Binds the "next period" flash-sale list in a RecyclerView: each row shows the image, title, sale
 * price, struck-through market price, follower count and a start-time line, and the winner views
 * are hidden. Rows are inflated from history_seckillasapter, and ViewHolder looks up their views
 * once. updateList replaces the list reference and redraws every row, which is how a changed
 * detail_time reaches the screen.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ForViewBean;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.TimeTrans;

import java.util.List;

/**
 * 一分抢购“下期预告”：商品图、名称、抢购价、市场价、关注数，以及开抢倒计时（页面每秒刷新 detail_time）。
 */
public class NextPeriodByFragmentAdapter extends RecyclerView.Adapter<NextPeriodByFragmentAdapter.ViewHolder> {
    /**
     * Used to read the formatted string resources and to load the row image.
     */
    private Context context;
    private List<ForViewBean.ListsBean> list;

    public NextPeriodByFragmentAdapter(Context context, List<ForViewBean.ListsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list by reference without copying it; a null list shows no rows, because
     * getItemCount maps null to 0.
     */
    public void updateList(List<ForViewBean.ListsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_seckillasapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ForViewBean.ListsBean bean = list.get(position);
        holder.title.setText(AllUtil.getSelfValue(bean.getTitle()));
        // The price_ and market_price resources are format strings that each take one argument,
        // the value returned by AllUtil.getSelfValue.
        holder.cash.setText(String.format(context.getString(R.string.price_), AllUtil.getSelfValue(bean.getPrice())));
        holder.oldprice.setText(String.format(context.getString(R.string.market_price), AllUtil.getSelfValue(bean.getOldprice())));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags. Repeating it on every
        // bind is harmless, because setting an already-set bit changes nothing.
        holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.focustext.setText(String.format(context.getString(R.string.how_much_focus), AllUtil.getSelfValue(bean.getFocus())));
        // 倒计时算出前先显示开抢时间
        if (AllUtil.matchString(bean.getDetail_time())) {
            // Example: detail_time "剩余02:10:05" shows "距开抢02:10:05". replace removes every
            // occurrence of 剩余, not only a leading one.
            holder.time.setText("距开抢" + bean.getDetail_time().replace("剩余", ""));
        } else if (AllUtil.matchString(bean.getTime())) {
            // Used when matchString rejects detail_time: the raw time is formatted by TimeTrans
            // instead.
            holder.time.setText(TimeTrans.trans(bean.getTime()));
        } else {
            // Clearing the text keeps a recycled row from showing the previous item's time.
            holder.time.setText("");
        }
        // 下期尚未开奖，不显示得主
        holder.tw.setVisibility(View.GONE);
        // All three winner views are hidden on every bind, because holders are reused and the
        // shared layout contains them.
        holder.heroname.setVisibility(View.GONE);
        holder.person.setVisibility(View.GONE);
        AllUtil.displayImage(context, holder.photo, bean.getImageUrl());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows rather than an exception.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo, person;
        TextView title, cash, oldprice, time, focustext, tw, heroname;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            person = (ImageView) itemView.findViewById(R.id.person);
            title = (TextView) itemView.findViewById(R.id.title);
            cash = (TextView) itemView.findViewById(R.id.cash);
            oldprice = (TextView) itemView.findViewById(R.id.oldprice);
            time = (TextView) itemView.findViewById(R.id.time);
            focustext = (TextView) itemView.findViewById(R.id.focustext);
            tw = (TextView) itemView.findViewById(R.id.tw);
            heroname = (TextView) itemView.findViewById(R.id.heroname);
        }
    }
}
