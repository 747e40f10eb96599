/*
 * Binds PersonalInfoActivity's eight fields from a source view. The back image calls the
 * activity's no-argument onViewClicked(). unbind nulls every field and removes the one listener.
 * It may be called only once per instance.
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

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View imBackClick;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The search root is the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and throws
    // if either fails.
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvJobinfo = Utils.findRequiredViewAsType(source, R.id.tv_jobinfo, "field 'tvJobinfo'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    // Only the clickable view is kept in a field of its own, so unbind can remove its listener.
    imBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View argument is dropped because the target method takes none.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is set to null right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tvSchoolName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvJobinfo = null;
    target.tvWechat = null;
    target.imBack = null;

    imBackClick.setOnClickListener(null);
    imBackClick = null;
  }
}
