/*
 * Assigns BookListActivity's six view fields from the layout and clears them again in unbind. Back
 * and add are the only clickable views. Their references are kept in imBackView and tvAddView, so
 * unbind can detach the listeners after the activity's fields have been nulled. A second unbind
 * throws, because target is already null by then.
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

/**
 * Wires BookListActivity's views to its fields. Back and add clicks are routed to onViewClicked.
 */
public class BookListActivity_ViewBinding implements Unbinder {
  private BookListActivity target;

  private View imBackView;

  private View tvAddView;

  @UiThread
  public BookListActivity_ViewBinding(BookListActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListActivity_ViewBinding(final BookListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // A debounced listener ignores a second tap until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, and the activity branches on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.checkEdit = Utils.findRequiredViewAsType(source, R.id.check_edit, "field 'checkEdit'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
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
    BookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.recyclerView = null;
    target.checkEdit = null;
    target.tvAdd = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
