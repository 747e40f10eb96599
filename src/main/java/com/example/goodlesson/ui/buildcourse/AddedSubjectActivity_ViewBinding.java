/*
 * Connects AddedSubjectActivity's fields to the views of its inflated layout and later disconnects
 * them. The constructor looks up each view by id and fails at once if one is missing or has the
 * wrong type. For the three clickable views it keeps its own reference, so unbind can still remove
 * their listeners after nulling the activity's fields. unbind may run only once; afterwards every
 * bound field of the activity is null.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds AddedSubjectActivity's views. Clicks on back, clean and confirm are routed to
 * onViewClicked.
 */
public class AddedSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private AddedSubjectActivity target;

  /**
   * These three references are kept apart from the activity's fields because unbind nulls those
   * fields first and still needs the views to detach their listeners.
   */
  private View imBackView;

  private View imageCleanView;

  private View tvConfirmView;

  @UiThread
  public AddedSubjectActivity_ViewBinding(AddedSubjectActivity target) {
    // Given only the activity, views are looked up in its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddedSubjectActivity_ViewBinding(final AddedSubjectActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent from
    // source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and the activity tells the views apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.subject_recycler_view, "field 'subjectRecyclerView'", RecyclerView.class);
    target.gradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.grade_recycler_view, "field 'gradeRecyclerView'", RecyclerView.class);
    target.versionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.versions_recycler_view, "field 'versionsRecyclerView'", RecyclerView.class);
    target.tvCurrentSubject = Utils.findRequiredViewAsType(source, R.id.tv_current_subject, "field 'tvCurrentSubject'", TextView.class);
    target.periodRecyclerView = Utils.findRequiredViewAsType(source, R.id.period_recycler_view, "field 'periodRecyclerView'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.resflow, "field 'flowLayout'", TagFlowLayout.class);
    target.lyHis = Utils.findRequiredViewAsType(source, R.id.ly_his, "field 'lyHis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_clean, "field 'imageClean' and method 'onViewClicked'");
    target.imageClean = Utils.castView(view, R.id.image_clean, "field 'imageClean'", ImageView.class);
    imageCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
  }

  /**
   * Calling this a second time throws, because the first call has already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddedSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.versionsRecyclerView = null;
    target.tvCurrentSubject = null;
    target.periodRecyclerView = null;
    target.flowLayout = null;
    target.lyHis = null;
    target.imageClean = null;
    target.radioGroup = null;
    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imageCleanView.setOnClickListener(null);
    imageCleanView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
