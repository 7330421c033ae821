/*
 * Sets the activity's pull-to-refresh frame and list from the root view, and forwards list row
 * taps to the activity. unbind clears both fields, removes the item listener and then runs the
 * parent's cleanup.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Binds the merchant list and wires its item clicks to onLvItemClick.
 */
public class CompanyUnionActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private CompanyUnionActivity target;

  /**
   * Kept separately so unbind can remove the item listener after the activity's lvMain has been
   * nulled.
   */
  private View lvMainView;

  @UiThread
  public CompanyUnionActivity_ViewBinding(CompanyUnionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyUnionActivity_ViewBinding(final CompanyUnionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    // The list is found untyped and cast to ListView. A missing id or a different class throws,
    // with a message naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'onLvItemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position argument is forwarded; the clicked row view and the row id are
        // dropped.
        target.onLvItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyUnionActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fLayout = null;
    target.lvMain = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;

    super.unbind();
  }
}
