/*
 * Builds a fixed-width popup whose menu rows are created at runtime from a JSON array, plus two
 * fixed entries for an activity page and a home page. The constructor inflates the layout, and
 * initMenuData must run before the rows or the two fixed entries respond to clicks. Each clickable
 * view carries a string tag that onClick turns back into an int: row indexes from zero upward, and
 * -1 and -2 for the fixed entries. Every click reports an action code to the ItemActionListener
 * and then closes the popup, and dismiss reports one more code.
 */
package com.alvelix.happylife.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.FudaiMenuModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopFudai extends PopupWindow implements View.OnClickListener {

    private ItemActionListener actionListener;//PopItem选择
    private Context context;
    private View view;
    private TextView tvActivityPage, tvHomePage;
    private LinearLayout llMenu, llMenuItems;
    /**
     * Holds the parsed models in step with the rows in llMenuItems: the row tagged i maps to
     * element i, which onClick hands to the listener.
     */
    private List<FudaiMenuModel> menuDatalist;

    public PopFudai(Context context, ItemActionListener listener) {

        this.actionListener = listener;
        this.context = context;
        menuDatalist = new ArrayList<FudaiMenuModel>();
        findView();
    }

    private void findView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_pop_fudai, null);
        tvActivityPage = (TextView) view.findViewById(R.id.tvActivityPage);
        tvHomePage = (TextView) view.findViewById(R.id.tvHomePage);
        llMenuItems = (LinearLayout) view.findViewById(R.id.llMenuItems);
        llMenu = (LinearLayout) view.findViewById(R.id.llMenu);


        setContentView(view);
        // Width comes from a dimension resource, while height follows the content, so the number
        // of rows sets it.
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.nSize100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets the focusable popup close on outside touches and on the back
        // key.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (AllUtil.isNotNull(actionListener)) {
            actionListener.itemActionListener(null, 0, 2);
        }
    }

    public void initMenuData(JSONArray menuArray) {
        llMenuItems.removeAllViewsInLayout();
        menuDatalist.clear();
        ImageView clear = new ImageView(context);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.nSize5);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.nSize90);
        // A null array leaves the menu empty and returns before the two fixed entries below get
        // their tags and listeners.
        if (!AllUtil.isNotNull(menuArray)) {
            return;
        }
        for (int i = 0; i < menuArray.length(); i++) {
            JSONObject obj = AllUtil.getJsonArrayItem(menuArray, i);
            FudaiMenuModel model = new FudaiMenuModel();
            model.setFudaiId(AllUtil.getJsonValue(obj, "lug_id"));
            model.setName(AllUtil.getJsonValue(obj, "lug_name"));
            menuDatalist.add(model);
            TextView tvMenu = new TextView(context);
            // Row size is derived from the nSize90 offset in integer math: width is ten ninths of
            // it, height a third, and top margin a tenth. With 90 px, that gives a 100 x 30 row
            // with a 9 px gap.
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(width * 10 / 9, width / 3);
            par.setMargins(0, width / 10, 0, 0);
            tvMenu.setLayoutParams(par);
            tvMenu.setBackgroundResource(R.drawable.bg_fudai_menu_circle);
            tvMenu.setText(model.getName());
            tvMenu.setTextSize(15);
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setTextColor(context.getResources().getColor(R.color.white));

            tvMenu.setSingleLine();
            tvMenu.setEllipsize(TextUtils.TruncateAt.END);

            tvMenu.setOnClickListener(this);
            // onClick finds the model again through this index string.
            tvMenu.setTag(AllUtil.toString(i));
            llMenuItems.addView(tvMenu);
        }
        tvActivityPage.setTag("-1");
        tvHomePage.setTag("-2");
        tvActivityPage.setOnClickListener(this);
        tvHomePage.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Example: tapping the third row gives tag 2, so the listener gets the third model, index
        // 2 and code 5, then code 2 from dismiss. Tag -1 sends code 3 and tag -2 sends code 4.
        int tag = AllUtil.toInteger(v.getTag().toString());
        if (AllUtil.isNotNull(actionListener)) {
            if (tag == -1) {
                actionListener.itemActionListener(null, 0, 3);
            }
            if (tag == -2) {
                actionListener.itemActionListener(null, 0, 4);
            }
            if (tag > -1) {
                actionListener.itemActionListener(menuDatalist.get(tag), tag, 5);
            }
        }
        dismiss();
    }
}
