/*
 * Binds AboutActivity's back icon, title and top bar from a root view, and sends back-icon taps to
 * onViewClicked. unbind nulls the three fields and removes the single listener, and it may run
 * only once per binding.
 */
package com.example.goodlesson.ui.use;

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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so unbind can remove the listener after target.imBack has been nulled.
   */
  private View imBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast for the field, stored for listener removal, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, because im_back is the only view routed there.
        target.onViewClicked();
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The second call sees a null target and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener captured.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
