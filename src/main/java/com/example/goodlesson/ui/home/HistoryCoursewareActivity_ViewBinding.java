/*
 * Connects HistoryCoursewareActivity to its layout. It looks up the required views by id and
 * assigns them to the activity's fields. The back, time-sorting and chapter-sorting views are
 * routed to onViewClicked through debouncing click listeners. unbind undoes this once, clearing
 * the fields and the listeners.
 */
package com.example.goodlesson.ui.home;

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

public class HistoryCoursewareActivity_ViewBinding implements Unbinder {
  private HistoryCoursewareActivity target;

  private View imBackView;

  private View tvTimeSortingView;

  private View tvChapterSortingView;

  @UiThread
  public HistoryCoursewareActivity_ViewBinding(HistoryCoursewareActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCoursewareActivity_ViewBinding(final HistoryCoursewareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the view is also saved in a field so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addCourse = Utils.findRequiredViewAsType(source, R.id.add_course, "field 'addCourse'", ImageView.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_sorting, "field 'tvTimeSorting' and method 'onViewClicked'");
    target.tvTimeSorting = Utils.castView(view, R.id.tv_time_sorting, "field 'tvTimeSorting'", TextView.class);
    tvTimeSortingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chapter_sorting, "field 'tvChapterSorting' and method 'onViewClicked'");
    target.tvChapterSorting = Utils.castView(view, R.id.tv_chapter_sorting, "field 'tvChapterSorting'", TextView.class);
    tvChapterSortingView = view;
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
    HistoryCoursewareActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.recyclerView = null;
    target.addCourse = null;
    target.tvReference = null;
    target.tvTimeSorting = null;
    target.tvChapterSorting = null;

    // Removing the listeners drops the anonymous classes' reference to the activity before the
    // saved views are released.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvTimeSortingView.setOnClickListener(null);
    tvTimeSortingView = null;
    tvChapterSortingView.setOnClickListener(null);
    tvChapterSortingView = null;
  }
}
