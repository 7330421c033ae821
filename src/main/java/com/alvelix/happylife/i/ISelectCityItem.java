/*
 * Builds one row view for a city-selection list from a SortModel and the click listener passed in,
 * reusing convertView when one is given.
 */
package com.alvelix.happylife.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.model.SortModel;

public interface ISelectCityItem {


    View getView(Context context, int position, View convertView, ViewGroup parent, SortModel mContent, View.OnClickListener listener);

    /**
     * Holds a row's letter, title, button, GPS and refresh views so they can be kept with a
     * recycled row.
     */
    final class ViewHolder {
        public TextView tvLetter;//字母
        public TextView tvTitle;//标题
        public Button button;//按钮
        public ImageView imgGps;//gps图标
        public LinearLayout lytGps;//gps
        public LinearLayout lyt_refresh_normal;//刷新
        public ImageView load;//刷新
    }
}
