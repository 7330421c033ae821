/*
 * Binds the views of SearchLocationActivity's layout to its fields and routes their click and
 * item-click events to its methods. unbind undoes all of it. The constructor looks up each
 * required view under the given root and casts it to its widget type. Each view that gets a
 * listener is also kept in a field of this class, so unbind can detach the listener later. The
 * target field marks whether the binding is live: unbind nulls it first, and a second unbind call
 * throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SearchLocationActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set only while bound; null after unbind, which makes a repeated unbind fail at once.
   */
  private SearchLocationActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View tvCityView;
  private View tvSearchView;
  private View lvMainView;
  private View tvAgainFindBtnView;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    // Binding from the activity alone searches for views under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    // The parent binding runs first, against the same root view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'tvCity'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // The debouncing listener passes only the first of rapid repeated clicks on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCity();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearch'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'onItemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_find_btn, "field 'tvAgainFindBtn' and method 'tv_again_find_btn'");
    target.tvAgainFindBtn = Utils.castView(view, R.id.tv_again_find_btn, "field 'tvAgainFindBtn'", TextView.class);
    tvAgainFindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_again_find_btn();
      }
    });
    // These two views are bound to fields only and get no listener, so unbind has nothing to
    // detach from them.
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity no longer holds the views after unbind.
    target.tvCity = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.lvMain = null;
    target.tvAgainFindBtn = null;
    target.ll_none = null;
    target.fLayout = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    tvAgainFindBtnView.setOnClickListener(null);
    tvAgainFindBtnView = null;

    // The parent's bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
