/*
 * Binds BuildNewDirectoryActivity's twelve view fields from its layout and releases them in
 * unbind. Five of the views are clickable, and the binding keeps its own reference to each one,
 * because unbind nulls the activity's fields before it detaches the listeners. Every lookup is
 * required, so a layout that lacks one of these ids, or has a view of another type, fails in the
 * constructor rather than later in the activity.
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
 * Binds BuildNewDirectoryActivity's views. Clicks on back, switch book, grade row, create and
 * notes are routed to onViewClicked.
 */
public class BuildNewDirectoryActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks a binding that has already been unbound.
   */
  private BuildNewDirectoryActivity target;

  /**
   * Held only so unbind can clear this view's listener after target.imageBack has been set to
   * null.
   */
  private View imageBackView;

  private View imgChageView;

  private View lyGradeView;

  private View tvCreateView;

  private View tvNeedKnowView;

  /**
   * The decor-view lookup assumes setContentView has already run.
   */
  @UiThread
  public BuildNewDirectoryActivity_ViewBinding(BuildNewDirectoryActivity target) {
    // Given only the activity, views are looked up in its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildNewDirectoryActivity_ViewBinding(final BuildNewDirectoryActivity target, View source) {
    this.target = target;

    View view;
    // Looking the view up and casting it are separate steps, so the same View can also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Each debounced listener lets one tap through and ignores a repeat that arrives before that
    // tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClicked; the activity distinguishes them by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_grade, "field 'lyGrade' and method 'onViewClicked'");
    target.lyGrade = Utils.castView(view, R.id.ly_grade, "field 'lyGrade'", RelativeLayout.class);
    lyGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chage, "field 'imgChage' and method 'onViewClicked'");
    // imgChage is bound as a TextView, so the layout's view with this id must be a TextView or the
    // cast fails here.
    target.imgChage = Utils.castView(view, R.id.img_chage, "field 'imgChage'", TextView.class);
    imgChageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_need_know, "field 'tvNeedKnow' and method 'onViewClicked'");
    target.tvNeedKnow = Utils.castView(view, R.id.tv_need_know, "field 'tvNeedKnow'", TextView.class);
    tvNeedKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six label views below carry no listeners and need nothing in unbind beyond nulling the
    // fields.
    target.tvGradeNameSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_gradeName_subjectName, "field 'tvGradeNameSubjectName'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_gradeName, "field 'tvGradeName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
    target.tvBookVersion = Utils.findRequiredViewAsType(source, R.id.tv_bookVersion, "field 'tvBookVersion'", TextView.class);
    target.tvBookVolumeName = Utils.findRequiredViewAsType(source, R.id.tv_bookVolumeName, "field 'tvBookVolumeName'", TextView.class);
    target.tvBookVersionBookVolume = Utils.findRequiredViewAsType(source, R.id.tv_bookVersion_bookVolume, "field 'tvBookVersionBookVolume'", TextView.class);
  }

  /**
   * Throws if called twice, since the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuildNewDirectoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.lyGrade = null;
    target.imgChage = null;
    target.recyclerView = null;
    target.tvCreate = null;
    target.tvNeedKnow = null;
    target.tvGradeNameSubjectName = null;
    target.tvGradeName = null;
    target.tvSubjectName = null;
    target.tvBookVersion = null;
    target.tvBookVolumeName = null;
    target.tvBookVersionBookVolume = null;

    // Detaching the listeners drops the anonymous classes that hold the activity through the
    // captured target.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgChageView.setOnClickListener(null);
    imgChageView = null;
    lyGradeView.setOnClickListener(null);
    lyGradeView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvNeedKnowView.setOnClickListener(null);
    tvNeedKnowView = null;
  }
}
