/*
 * Binds the address screen's marker views, add button, list and confirm button into
 * ManagerAddressActivity, and wires three handlers. A tap on the add row calls rl_add, a list item
 * tap calls listView with the position, and the confirm button calls tv_confirm_btn. unbind clears
 * the fields, removes the click and item-click listeners through the saved views, and then clears
 * the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class ManagerAddressActivity_ViewBinding extends ModelActiviy_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private ManagerAddressActivity target;

    /**
     * Saved so unbind can detach each listener after the activity's fields are nulled.
     */
    private View rlAddClickView;
    private View listviewItemClickView;
    private View tvConfirmBtnClickView;

    @UiThread
    public ManagerAddressActivity_ViewBinding(ManagerAddressActivity target) {
        // The decor view is the lookup root, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerAddressActivity_ViewBinding(final ManagerAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.vFlag1 = Utils.findRequiredView(source, R.id.v_flag1, "field 'vFlag1'");
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'rl_add'");
        target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        rlAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_add();
            }
        });
        target.vFlag2 = Utils.findRequiredView(source, R.id.v_flag2, "field 'vFlag2'");
        // The list gets an item-click listener, not a click listener, so it is cast to AdapterView
        // both here and in unbind.
        view = Utils.findRequiredView(source, R.id.listview, "field 'listview' and method 'listView'");
        target.listview = Utils.castView(view, R.id.listview, "field 'listview'", ListView.class);
        listviewItemClickView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position p2 is passed on; the row view and id are dropped.
                target.listView(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tv_confirm_btn' and method 'tv_confirm_btn'");
        target.tv_confirm_btn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tv_confirm_btn'", TextView.class);
        tvConfirmBtnClickView = view;
        // The confirm button is debounced, so a double tap sends one delete request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_confirm_btn();
            }
        });
    }

    @Override
    public void unbind() {
        ManagerAddressActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vFlag1 = null;
        target.imgAdd = null;
        target.rlAdd = null;
        target.vFlag2 = null;
        target.listview = null;
        target.tv_confirm_btn = null;

        rlAddClickView.setOnClickListener(null);
        rlAddClickView = null;
        ((AdapterView<?>) listviewItemClickView).setOnItemClickListener(null);
        // The saved reference is cleared after its listener is removed, so the binding holds no
        // views afterwards.
        listviewItemClickView = null;
        tvConfirmBtnClickView.setOnClickListener(null);
        tvConfirmBtnClickView = null;

        super.unbind();
    }
}
