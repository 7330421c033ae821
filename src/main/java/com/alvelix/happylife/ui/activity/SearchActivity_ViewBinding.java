/*
 * Binds SearchActivity's search bar, its two TagView panels and its buttons into the activity, and
 * sends every click bound here to target.onViewClicked with the clicked view. The constructor
 * finds each required id under a root view and checks its widget class. Each clickable view is
 * also kept in a private field so that unbind can remove its listener after the activity fields
 * are nulled. unbind must be called at most once and calls the base binding last.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.tagview.TagView;

public class SearchActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SearchActivity target;

  /**
   * The four views with click listeners, held separately from the activity fields so they can be
   * detached in unbind.
   */
  private View ivBackClickView;
  private View tvTypeClickView;
  private View ivSearchClickView;
  private View tvDeleteClickView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks up ids across the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // The base binding runs before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // Finds the view and fails with a message naming the field and handler if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeat taps, so the shared handler is not entered twice
    // by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The search text field gets no listener, so typing triggers nothing through this binding.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A missing tagHot view or a different widget class throws here, and the views before it stay
    // bound.
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tagHot, "field 'tagHot'", TagView.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tagHistory, "field 'tagHistory'", TagView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled click-view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity fields so the activity no longer holds the layout's views.
    target.ivBack = null;
    target.tvType = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.tagHot = null;
    target.tvDelete = null;
    target.tagHistory = null;

    // Detaches each listener before dropping the reference, so the views stop calling back into
    // the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;

    // The base binding is released after this class's cleanup.
    super.unbind();
  }
}
