/*
 * Butter Knife binding for SelectAreaActivity. It finds lvMain and btnBack in the source view and
 * assigns lvMain to the activity. Item taps on lvMain go to itemclick(position), and btnBack
 * clicks go through a debouncing listener to btnBack(). unbind clears these fields and listeners.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SelectAreaActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SelectAreaActivity target;

  private View lvMainView;
  private View btnBackView;

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    target.lvMain = Utils.castView(view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemclick'"), R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemclick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAreaActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base-class bindings are released after this class's own.
    super.unbind();
  }
}
