/*
 * Finds VideoPlayActivity's back icon, title, top bar, JzvdStd player and video list by id in a
 * root view and assigns them to its fields, and a back-icon tap calls onViewClicked. With one
 * argument the root is the window's decor view. After unbind the fields are null, and unbind
 * cannot be repeated.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.example.goodlesson.R;

/**
 * Wires VideoPlayActivity's views to its fields. The back click is routed to onViewClicked.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a second unbind throws.
   */
  private VideoPlayActivity target;

  private View imBackView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debounced: quick repeat taps after the first are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    // The layout's videoplayer view must be a JzvdStd, or this lookup throws.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.videoplayer = null;
    target.recyclerView = null;

    // Detaching keeps the view from calling into the unbound activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
