// Stand-in for the chanven pull-to-refresh GridViewWithHeaderAndFooter: a GridView with one full-width footer row.
package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewWithHeaderAndFooter extends GridView {

    private View footer;
    private FrameLayout footerRow;
    private FooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows v as a full-width row after the items (one footer at a time). */
    public void addFooterView(View v) {
        if (footerRow == null) {
            footerRow = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    GridView grid = GridViewWithHeaderAndFooter.this;
                    int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                    if (width > 0) widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
        }
        footerRow.removeAllViews();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        footerRow.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = v;
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void removeFooterView(View v) {
        if (v == null || v != footer) return;
        footer = null;
        footerRow.removeAllViews();
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapper = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    /** Items first (positions unchanged), then blank cells to finish the last row, then the footer row. */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter inner;

        FooterAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int columns() {
            return Math.max(1, getNumColumns());
        }

        private int blanks() {
            return (columns() - inner.getCount() % columns()) % columns();
        }

        @Override
        public int getCount() {
            return inner.getCount() + (footer == null ? 0 : blanks() + columns());
        }

        @Override
        public Object getItem(int position) {
            return position < inner.getCount() ? inner.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < inner.getCount() ? inner.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int n = inner.getCount();
            if (position < n) return inner.getItemViewType(position);
            return position == n + blanks() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : inner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return footer == null && inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position < inner.getCount() && inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int n = inner.getCount();
            if (position < n) return inner.getView(position, convertView, parent);
            if (position == n + blanks()) return footerRow;
            return convertView != null ? convertView : new View(getContext());
        }
    }
}
