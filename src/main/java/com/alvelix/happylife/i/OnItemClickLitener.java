/*
 * Separate click and long-click callbacks, each given the view and its position.
 */
package com.alvelix.happylife.i;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
