/*
 * Looks up CoursePlayActivity's back icon, title, top bar, pager and page counter by id in a root
 * view and stores them in its fields. A back-icon tap goes to the no-argument onViewClicked. The
 * one-argument constructor uses the window's decor view as root, and unbind clears everything and
 * may run only once.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

/**
 * Wires CoursePlayActivity's views to its fields. The back click is routed to onViewClicked.
 */
public class CoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call finds null and throws IllegalStateException.
   */
  private CoursePlayActivity target;

  private View imBackView;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, with a message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debounced, so a rapid second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.viewPager = null;
    target.tvPage = null;

    // Detaching the listener drops its hold on the cleared target.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
