/*
 * Connects SelectNormalAddressActivity's annotated fields to views looked up by id under a source
 * view. It routes taps on list items, on the add row and on the back button to itemClick,
 * onViewClicked and btnBack. unbind detaches those listeners and nulls the fields again.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SelectNormalAddressActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; null after unbinding.
   */
  private SelectNormalAddressActivity target;

  private View lvMainView;

  private View rlAddView;

  private View btnBackView;

  @UiThread
  public SelectNormalAddressActivity_ViewBinding(SelectNormalAddressActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNormalAddressActivity_ViewBinding(final SelectNormalAddressActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView variants throw when the id is absent from the layout, with the quoted text
    // naming the field in the error.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemClick(position);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAdd, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = Utils.castView(view, R.id.rlAdd, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    // The debouncing listener drops repeated taps arriving in quick succession, so one burst of
    // taps opens the add page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectNormalAddressActivity target = this.target;
    // A second unbind call fails here, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind attempt fails fast at the check above.
    this.target = null;

    target.llNoData = null;
    target.lvMain = null;
    target.tvAdd = null;
    target.rlAdd = null;
    target.llMain = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
