/*
 * Wires the news fragment to its layout: it looks up each required view by id, casts it onto the
 * fragment's fields, and attaches click listeners that forward to the fragment's handlers. It
 * keeps its own references to the views that have listeners so that unbind can detach those
 * listeners later. unbind may be called only once, and it clears the fragment fields before
 * handing off to the parent binding.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

public class NewsFragment_ViewBinding extends ModelFragment_ViewBinding {
  private NewsFragment target;

  /**
   * Held only so unbind can remove the listeners that the constructor attached.
   */
  private View ivMenuView;
  private View lvMainView;
  private View btnInfoView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // A required lookup fails with the given description when the id is missing from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap opens
    // or closes the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'onItemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on, because the fragment's handler takes just the index into
        // its list.
        target.onItemClick(p2);
      }
    });
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    // btnInfo is found but never stored on the fragment; only its click is forwarded, to
    // shareClick.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind fails because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.ivMenu = null;
    target.llTop = null;
    target.lvMain = null;
    target.fLayout = null;

    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    // The parent binding is cleared last, after this class has released everything it set up.
    super.unbind();
  }
}
