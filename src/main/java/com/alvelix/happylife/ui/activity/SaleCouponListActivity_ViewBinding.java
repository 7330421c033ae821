/*
 * Binds SaleCouponListActivity's title bar, list and layout containers, and routes clicks on the
 * blank view and tvFinish, plus list item taps, back into the activity. The constructor looks up
 * each required id under a root view, checks its type, and attaches the listeners. unbind reverses
 * this exactly once: it nulls the activity fields, removes the click and item listeners through
 * private references, and then defers to the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SaleCouponListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SaleCouponListActivity target;

  /**
   * Private references to the views that carry listeners, used by unbind after the activity fields
   * are cleared.
   */
  private View blankClickView;
  private View tvFinishClickView;
  private View lvMainItemClickView;

  @UiThread
  public SaleCouponListActivity_ViewBinding(SaleCouponListActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleCouponListActivity_ViewBinding(final SaleCouponListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.blank, "field 'blank' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any widget type in the layout is accepted for this
    // id.
    target.blank = view;
    blankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    // The id is bound as an ImageView even though the name suggests text. A layout that used
    // another widget here would throw at this cast.
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", ImageView.class);
    tvFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    // Kept as a View and cast back to AdapterView in unbind. This works because the same object
    // was just checked to be a ListView.
    lvMainItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, the row view and the row id are dropped. If
        // the list has header views, the position counts them too.
        target.itemClick(position);
      }
    });
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SaleCouponListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blank = null;
    target.tvTitle = null;
    target.tvFinish = null;
    target.lvMain = null;
    target.fLayout = null;
    target.llMain = null;
    target.rlContent = null;

    blankClickView.setOnClickListener(null);
    blankClickView = null;
    tvFinishClickView.setOnClickListener(null);
    tvFinishClickView = null;
    ((AdapterView<?>) lvMainItemClickView).setOnItemClickListener(null);
    lvMainItemClickView = null;

    // The base binding is released last, after this class's own references.
    super.unbind();
  }
}
