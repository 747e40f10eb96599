/*
 * Binds CourseBrowseSaveActivity's fifteen view fields from its layout and clears them in unbind.
 * Eight views are clickable, and each gets a debounced listener that forwards to the same
 * onViewClicked. The binding keeps separate references to those eight views, because unbind nulls
 * the activity's fields first and still has to remove the listeners afterwards. Every lookup is
 * required, so a missing id or a view of another type fails in the constructor.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.CheckBox;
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
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;

/**
 * Binds CourseBrowseSaveActivity's views. The eight buttons (back, AI, teacher video, save,
 * delete, move up/down, play) all go to onViewClicked.
 */
public class CourseBrowseSaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private CourseBrowseSaveActivity target;

  /**
   * These eight fields exist only so unbind can detach listeners once the activity's own fields
   * are gone.
   */
  private View imBackView;

  private View tvAlView;

  private View tvTeacherView;

  private View tvSaveView;

  private View tvDeleteView;

  private View tvLastView;

  private View tvNextView;

  private View tvPlayView;

  @UiThread
  public CourseBrowseSaveActivity_ViewBinding(CourseBrowseSaveActivity target) {
    // Given only the activity, views are looked up in its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups does not matter to the activity; each field is assigned independently
   * from source.
   */
  @UiThread
  public CourseBrowseSaveActivity_ViewBinding(final CourseBrowseSaveActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debouncing lets one tap through and ignores a repeat that arrives before the first has been
    // handled, so one quick double tap triggers a single action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_al, "field 'tvAl' and method 'onViewClicked'");
    // tvAl and tvTeacher are cast to ImageView despite their prefix, so the layout views with
    // these ids must be ImageViews.
    target.tvAl = Utils.castView(view, R.id.tv_al, "field 'tvAl'", ImageView.class);
    tvAlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onViewClicked'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", ImageView.class);
    tvTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox and the containers below carry no listeners; only their fields are assigned.
    target.checkEdit = Utils.findRequiredViewAsType(source, R.id.check_edit, "field 'checkEdit'", CheckBox.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.lySave = Utils.findRequiredViewAsType(source, R.id.ly_save, "field 'lySave'", RelativeLayout.class);
    // The sticky header container comes from the grouped adapter library and wraps the recycler
    // view bound on the next line.
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Delete, previous, next, save and play share onViewClicked with back and the two image
    // buttons; the activity branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClicked'");
    target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because the first call has cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseBrowseSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.tvAl = null;
    target.tvTeacher = null;
    target.checkEdit = null;
    target.chooseProjectTop = null;
    target.lySave = null;
    target.stickyLayout = null;
    target.recyclerView = null;
    target.tvDelete = null;
    target.tvLast = null;
    target.tvNext = null;
    target.lyEdit = null;
    target.tvSave = null;
    target.tvPlay = null;

    // Each listener captures the activity, so clearing it before dropping the reference keeps the
    // retained view from holding the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvAlView.setOnClickListener(null);
    tvAlView = null;
    tvTeacherView.setOnClickListener(null);
    tvTeacherView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
  }
}
