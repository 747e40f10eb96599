/*
 * Binds ChangPassActivity's title, top bar, three password fields, change button and back icon
 * from a root view. Taps on the change button and the back icon both go to onViewClicked(View),
 * which tells them apart by id. unbind nulls the seven fields and removes both listeners. It may
 * be called only once, because clearing target makes a second call throw.
 */
package com.example.goodlesson.ui.use;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

public class ChangPassActivity_ViewBinding implements Unbinder {
  private ChangPassActivity target;

  /**
   * tvChangeView and imBackView keep the click targets so their listeners can be removed after the
   * target fields are nulled.
   */
  private View tvChangeView;

  private View imBackView;

  @UiThread
  public ChangPassActivity_ViewBinding(ChangPassActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangPassActivity_ViewBinding(final ChangPassActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view has a different class, so the
    // layout must contain all seven views.
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_oldPassword, "field 'tvOldPassword'", EditText.class);
    target.tvNewPass = Utils.findRequiredViewAsType(source, R.id.tv_newPass, "field 'tvNewPass'", EditText.class);
    target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirmPassword, "field 'tvConfirmPassword'", EditText.class);
    // The view is found once, then used for the field, the kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the activity's switch on getId can tell the change
        // button from the back icon.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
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
    ChangPassActivity target = this.target;
    // Clearing this.target before anything else makes a repeated unbind throw instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's password fields are null, so updatePassword would fail if it ran
    // after unbind.
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tvOldPassword = null;
    target.tvNewPass = null;
    target.tvConfirmPassword = null;
    target.tvChange = null;
    target.imBack = null;

    // Listeners are removed through the kept views because target.tvChange and target.imBack are
    // already null at this point.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
