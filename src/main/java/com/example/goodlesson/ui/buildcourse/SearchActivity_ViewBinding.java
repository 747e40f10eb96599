/*
 * Connects SearchActivity's annotated fields and click handler to views in the activity layout.
 * The constructor looks up each required view under the source view and assigns it to the
 * activity. It sends clicks on the back, search and clean views to onViewClicked through
 * debouncing listeners, which ignore rapid repeat taps. unbind clears the fields and listeners and
 * may run only once.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imgBackView;

  private View tvSearchView;

  private View imageCleanView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The clickable views are kept here so unbind can detach their listeners later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etSearch, lyHis, flowLayout and recyclerView are assigned as fields only, with no click
    // wiring.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clean, "field 'imageClean' and method 'onViewClicked'");
    target.imageClean = Utils.castView(view, R.id.image_clean, "field 'imageClean'", ImageView.class);
    imageCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyHis = Utils.findRequiredViewAsType(source, R.id.ly_his, "field 'lyHis'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.resflow, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call fails because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.imageClean = null;
    target.lyHis = null;
    target.flowLayout = null;
    target.recyclerView = null;

    // Detaching the listeners stops stray clicks from calling into the activity after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imageCleanView.setOnClickListener(null);
    imageCleanView = null;
  }
}
