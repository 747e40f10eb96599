/*
 * Looks up each view of a CourseWareAdapter.MyViewHolder row by resource id in the inflated item
 * view and stores it in the holder's fields. unbind later clears those same fields.
 * ButterKnife.bind, called in the holder's constructor, creates this binding, so the fields are
 * filled before onBindViewHolder reads them.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

public class CourseWareAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private CourseWareAdapter.MyViewHolder target;

  @UiThread
  public CourseWareAdapter$MyViewHolder_ViewBinding(CourseWareAdapter.MyViewHolder target,
                                                    View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row layout, so a layout without any of
    // these ids fails when the holder is created rather than later through a null field. lyModule
    // stays a plain View because the adapter only toggles its visibility.
    target.lyModule = Utils.findRequiredView(source, R.id.ly_module, "field 'lyModule'");
    target.tvBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'tvBuild'", TextView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_modelName, "field 'tvModelName'", TextView.class);
    target.imgRecommend = Utils.findRequiredViewAsType(source, R.id.img_recommend, "field 'imgRecommend'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvResourceTotal = Utils.findRequiredViewAsType(source, R.id.tv_resourceTotal, "field 'tvResourceTotal'", TextView.class);
    target.imgAiTeacherTotal = Utils.findRequiredViewAsType(source, R.id.img_aiTeacherTotal, "field 'imgAiTeacherTotal'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWareAdapter.MyViewHolder target = this.target;
    // Unbinding twice is an error: the second call sees the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyModule = null;
    target.tvBuild = null;
    target.tvModelName = null;
    target.imgRecommend = null;
    target.tvOrderNum = null;
    target.tvResourceTotal = null;
    target.imgAiTeacherTotal = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
