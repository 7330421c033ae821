package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.IndicatiorView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;

/**
 * Binds the category product grid, wires ivBack, ivSearch and tvSearch to onViewClicked and grid item clicks to itemClick.
 */
public class StoreTypeActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private StoreTypeActivity target;

  private View ivBackView;

  private View ivSearchView;

  private View gvMainView;

  private View tvSearchView;

  @UiThread
  public StoreTypeActivity_ViewBinding(StoreTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreTypeActivity_ViewBinding(final StoreTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tvKeyWord, "field 'tvKeyWord'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", IndicatiorView.class);
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'itemClick'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", GridViewWithHeaderAndFooter.class);
    gvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fLayout = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.tvKeyWord = null;
    target.llIndicator = null;
    target.gvMain = null;
    target.tvSearch = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ((AdapterView<?>) gvMainView).setOnItemClickListener(null);
    gvMainView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
