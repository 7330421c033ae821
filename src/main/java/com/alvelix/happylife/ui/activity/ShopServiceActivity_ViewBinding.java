package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Binds the service overlay and wires rlContent, tvFinish, tvOk, llMain and blank to onViewClicked.
 */
public class ShopServiceActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ShopServiceActivity target;

  private View tvFinishView;

  private View tvOkView;

  private View rlContentView;

  private View blankView;

  private View llMainView;

  @UiThread
  public ShopServiceActivity_ViewBinding(ShopServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopServiceActivity_ViewBinding(final ShopServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", ImageView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rlContent, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rlContent, "field 'rlContent'", LinearLayout.class);
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blank, "field 'blank' and method 'onViewClicked'");
    target.blank = Utils.castView(view, R.id.blank, "field 'blank'", TextView.class);
    blankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMain, "field 'llMain' and method 'onViewClicked'");
    target.llMain = Utils.castView(view, R.id.llMain, "field 'llMain'", RelativeLayout.class);
    llMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFinish = null;
    target.tvOk = null;
    target.head = null;
    target.line = null;
    target.lvMain = null;
    target.rlContent = null;
    target.blank = null;
    target.llMain = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
    blankView.setOnClickListener(null);
    blankView = null;
    llMainView.setOnClickListener(null);
    llMainView = null;

    super.unbind();
  }
}
