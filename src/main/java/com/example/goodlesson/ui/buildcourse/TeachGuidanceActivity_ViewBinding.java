/*
 * Connects TeachGuidanceActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each required view under the source view and assigns it to the activity.
 * Clicks on the back icon and the skip text reach onViewClicked through debouncing listeners,
 * which drop rapid repeat taps. unbind nulls the fields, detaches both listeners and fails if
 * called a second time.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;
import com.example.goodlesson.widget.JzvdStdRound;

public class TeachGuidanceActivity_ViewBinding implements Unbinder {
  private TeachGuidanceActivity target;

  private View imBackView;

  private View tvSkipView;

  @UiThread
  public TeachGuidanceActivity_ViewBinding(TeachGuidanceActivity target) {
    // With no explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachGuidanceActivity_ViewBinding(final TeachGuidanceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    // The back view is kept so unbind can detach its listener later.
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are assigned as fields only, with no click wiring.
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_docName, "field 'tvDocName'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStdRound.class);
    target.tvDocText = Utils.findRequiredViewAsType(source, R.id.tv_docText, "field 'tvDocText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachGuidanceActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tvDocName = null;
    target.videoplayer = null;
    target.tvDocText = null;
    target.tvSkip = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
