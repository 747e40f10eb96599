/*
 * Binds CourseChapterActivity's views by id into its fields and routes taps on the back icon and
 * the confirm text to its onViewClicked, passing the tapped view. The two-argument constructor
 * does every lookup against a root view, and the one-argument form uses the activity window's
 * decor view as that root. unbind clears the fields and detaches both listeners, and it may run
 * only once.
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

import com.example.goodlesson.R;

/**
 * Wires CourseChapterActivity's views to its fields. Back and confirm clicks are routed to
 * onViewClicked.
 */
public class CourseChapterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private CourseChapterActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View imBackView;

  private View tvConfirmView;

  @UiThread
  public CourseChapterActivity_ViewBinding(CourseChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChapterActivity_ViewBinding(final CourseChapterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this field and method, if the layout
    // lacks the id; castView likewise throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops rapid repeat taps; p0 is the tapped view, so one onViewClicked
    // can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.moduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.module_recycler_view, "field 'moduleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    CourseChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.recyclerView = null;
    target.moduleRecyclerView = null;
    target.tvConfirm = null;

    // Removing the listeners drops their references to the cleared activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
