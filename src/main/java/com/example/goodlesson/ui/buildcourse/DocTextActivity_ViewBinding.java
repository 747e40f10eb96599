/*
 * Binds DocTextActivity's back icon, title, top bar and text view from a root view into its fields
 * and sends a back-icon tap to onViewClicked. Without an explicit root, the activity window's
 * decor view is searched. unbind undoes the binding, and only once.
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

/**
 * Wires DocTextActivity's views to its fields. The back click is routed to onViewClicked.
 */
public class DocTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind throws if it is already null.
   */
  private DocTextActivity target;

  private View imBackView;

  @UiThread
  public DocTextActivity_ViewBinding(DocTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocTextActivity_ViewBinding(final DocTextActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debouncing ignores a burst of taps after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.tvDocText = Utils.findRequiredViewAsType(source, R.id.tv_docText, "field 'tvDocText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tvDocText = null;

    // The listener is detached so the view no longer calls into the cleared activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
