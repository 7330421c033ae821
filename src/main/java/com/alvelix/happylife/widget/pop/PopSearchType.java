/*
 * Shows a narrow popup for picking a search category and reports the choice as an int code through
 * SearchTypeSelectedListenser. Five options are wired up, but findView hides three of them, so
 * only the shop row (code 2) and the product row (code 1) can be tapped. The listener is called
 * before the popup closes.
 */
package com.alvelix.happylife.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.GetWindowSize;

/**
 * app商品和商家顶部筛选类型选择
 */
public class PopSearchType extends PopupWindow implements View.OnClickListener {

    SearchTypeSelectedListenser listener;
    private Context context;
    private View view;
    private TextView tvShop, tvProduct, tvService, tvSeller;
    private GetWindowSize getWindowSize;
    private TextView tvHourSeller;

    public PopSearchType(Context context, SearchTypeSelectedListenser listener) {
        this.context = context;
        this.listener = listener;
        if (getWindowSize == null) {
            getWindowSize = new GetWindowSize(context);
        }
        findView();
    }

    private void findView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_search_type_pop, null);
        tvShop = (TextView) view.findViewById(R.id.tvShop);
        tvProduct = (TextView) view.findViewById(R.id.tvProduct);
        tvService = (TextView) view.findViewById(R.id.tvService);
        tvSeller = (TextView) view.findViewById(R.id.tvSeller);
        tvHourSeller = (TextView) view.findViewById(R.id.tvHourSeller);

        tvShop.setOnClickListener(this);
        tvProduct.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvSeller.setOnClickListener(this);
        tvHourSeller.setOnClickListener(this);

        setContentView(view);
        // Width is two sevenths of the window width in integer math: a 1080 px window gives 10800
        // / 35 = 308 px.
        setWidth(getWindowSize.getWindowWidth() * 10 / 35);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // GONE removes these rows from the layout, so their switch cases in onClick are not
        // reached while these calls stand.
        hideItem(tvHourSeller);
        hideItem(tvSeller);
        hideItem(tvService);
    }

    void hideItem(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Codes: product 1, shop 2, service 3, seller 4, hour seller 5. Any other id skips the
        // listener but still dismisses.
        switch (v.getId()) {
            case R.id.tvShop:
                listener.selectedType(2);
                break;
            case R.id.tvProduct:
                listener.selectedType(1);
                break;
            case R.id.tvService:
                listener.selectedType(3);
                break;
            case R.id.tvSeller:
                listener.selectedType(4);
                break;
            case R.id.tvHourSeller:
                listener.selectedType(5);
                break;
        }
        dismiss();
    }

    /**
     * 选中分类
     */
    public interface SearchTypeSelectedListenser {
        /**
         * Receives one of the codes 1 to 5 from onClick.
         */
        void selectedType(int type);
    }
}
