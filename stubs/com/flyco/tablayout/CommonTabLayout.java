// Stand-in for the Flyco tab layout's CommonTabLayout: one text tab per entry, with select/reselect callbacks.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position == strip.getSelected()) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    strip.select(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            }
        });
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        strip.setTabs(tabEntities);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
