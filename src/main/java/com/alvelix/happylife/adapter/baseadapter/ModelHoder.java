/*
 * Holds a RecyclerView item's root view so an adapter can read it back through getRootView, next
 * to the itemView the superclass keeps.
 */
package com.alvelix.happylife.adapter.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ModelHoder extends RecyclerView.ViewHolder {
    public View rootView;

    public View getRootView() {
        return rootView;
    }

    public ModelHoder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

}
