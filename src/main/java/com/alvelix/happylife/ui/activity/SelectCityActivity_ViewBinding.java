/*
 * Connects SelectCityActivity to its layout. It looks up each required view and stores it in the
 * activity's bound fields. It also sends text changes on the query box, and clicks on the clear,
 * cancel and search controls, to the activity. The views that carry listeners are also kept in
 * this object's own fields, so unbind can detach exactly those listeners after clearing the
 * activity's references.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.SideBar;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class SelectCityActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private SelectCityActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners.
   */
  private View view2131297146;

  private TextWatcher view2131297146TextWatcher;

  private View view2131297260;

  private View view2131297259;

  private View view2131297695;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the search root, so every bound view must already be in the
    // content set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    // The base binding handles the views declared for ModelActiviy before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Throws, naming the field and method, if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.query, "field 'query' and method 'beforeTextChanged'");
    target.query = Utils.castView(view, R.id.query, "field 'query'", EditText.class);
    view2131297146 = view;
    // Only onTextChanged passes anything on: it hands s, start, before and count to the activity's
    // four-argument method, which reads only s.
    view2131297146TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.beforeTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297146TextWatcher);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear' and method 'onClick'");
    target.search_clear = Utils.castView(view, R.id.search_clear, "field 'search_clear'", ImageButton.class);
    view2131297260 = view;
    // The debouncing listener ignores further clicks until the one in progress has been handled,
    // then calls the activity's shared onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listeners, so they are only assigned to the activity and not kept here.
    target.search_ln = Utils.findRequiredViewAsType(source, R.id.search_ln, "field 'search_ln'", LinearLayout.class);
    target.guider_select_city_list = Utils.findRequiredViewAsType(source, R.id.guider_select_city_list, "field 'guider_select_city_list'", ExpandableStickyListHeadersListView.class);
    target.guider_select_city_dialog = Utils.findRequiredViewAsType(source, R.id.guider_select_city_dialog, "field 'guider_select_city_dialog'", TextView.class);
    target.guider_select_city_sidrbar = Utils.findRequiredViewAsType(source, R.id.guider_select_city_sidrbar, "field 'guider_select_city_sidrbar'", SideBar.class);
    target.selectcity_search_result = Utils.findRequiredViewAsType(source, R.id.selectcity_search_result, "field 'selectcity_search_result'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its references to the views.
    target.query = null;
    target.search_clear = null;
    target.search_cancel = null;
    target.tv_search = null;
    target.search_ln = null;
    target.guider_select_city_list = null;
    target.guider_select_city_dialog = null;
    target.guider_select_city_sidrbar = null;
    target.selectcity_search_result = null;

    ((TextView) view2131297146).removeTextChangedListener(view2131297146TextWatcher);
    view2131297146TextWatcher = null;
    view2131297146 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;

    // Bindings from the base class are released last, after this class's own.
    super.unbind();
  }
}
