/*
 * ButterKnife view binding for HolidayBlessingActivity: it finds btnInfo under the given root and
 * sends its debounced clicks to btnInfoClick. unbind detaches the listener and clears the target,
 * and a second unbind throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class HolidayBlessingActivity_ViewBinding extends ModelActiviy_ViewBinding
{
  private HolidayBlessingActivity target;

  private View viewBtnInfo;

  @UiThread
  public HolidayBlessingActivity_ViewBinding(HolidayBlessingActivity target)
  {
    // The activity's decor view serves as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayBlessingActivity_ViewBinding(final HolidayBlessingActivity target, View source)
  {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'btnInfoClick'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.btnInfoClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    HolidayBlessingActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;

    super.unbind();
  }
}
