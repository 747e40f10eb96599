/*
 * Binds MainActivity's view fields from a root view and sends taps on six views to
 * target.onViewClicked, then clears all of it in unbind. The constructor fills each target field
 * with Utils lookups. Views that also take clicks are found once, cast and stored, and each gets a
 * DebouncingOnClickListener. The activity keeps these references until unbind nulls the fields and
 * removes the listeners. unbind may run only once after a constructor, because clearing target is
 * what rejects a second call.
 */
package com.example.goodlesson.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.goodlesson.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; the null check in unbind depends on
   * this field, so it also marks whether the bindings are still live.
   */
  private MainActivity target;

  /**
   * The six *View fields keep the click targets so unbind can remove their listeners after the
   * matching target fields are nulled. imSearchView has no target field at all.
   */
  private View lyPersonalInforView;

  private View cardViewView;

  private View cardView1View;

  private View cardView2View;

  private View cardView3View;

  private View imSearchView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The activity's layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the tree or the view has a different
    // class. The quoted text names the field in that error.
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is looked up once and used twice: it is cast for the field, then kept in
    // lyPersonalInforView for listener removal.
    view = Utils.findRequiredView(source, R.id.ly_personal_infor, "field 'lyPersonalInfor' and method 'onViewClicked'");
    target.lyPersonalInfor = Utils.castView(view, R.id.ly_personal_infor, "field 'lyPersonalInfor'", LinearLayout.class);
    lyPersonalInforView = view;
    // The debouncing listener filters rapid repeat taps before doClick calls into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers pass the tapped view to the same onViewClicked, so the activity must
        // tell them apart by the view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvBuild2 = Utils.findRequiredViewAsType(source, R.id.tv_build_2, "field 'tvBuild2'", TextView.class);
    target.tvBuild3 = Utils.findRequiredViewAsType(source, R.id.tv_build_3, "field 'tvBuild3'", TextView.class);
    target.tvLeftFinger = Utils.findRequiredViewAsType(source, R.id.tv_left_finger, "field 'tvLeftFinger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view, "field 'cardView' and method 'onViewClicked'");
    target.cardView = Utils.castView(view, R.id.card_view, "field 'cardView'", RelativeLayout.class);
    cardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistory2 = Utils.findRequiredViewAsType(source, R.id.tv_history2, "field 'tvHistory2'", TextView.class);
    target.tvHistory3 = Utils.findRequiredViewAsType(source, R.id.tv_history3, "field 'tvHistory3'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvRightFinger = Utils.findRequiredViewAsType(source, R.id.tv_right_finger, "field 'tvRightFinger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view1, "field 'cardView1' and method 'onViewClicked'");
    target.cardView1 = Utils.castView(view, R.id.card_view1, "field 'cardView1'", RelativeLayout.class);
    cardView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyBeike1 = Utils.findRequiredViewAsType(source, R.id.ly_beike1, "field 'lyBeike1'", LinearLayout.class);
    target.tvService2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tvService2'", TextView.class);
    target.tvService3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tvService3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view2, "field 'cardView2' and method 'onViewClicked'");
    target.cardView2 = Utils.castView(view, R.id.card_view2, "field 'cardView2'", RelativeLayout.class);
    cardView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonal2 = Utils.findRequiredViewAsType(source, R.id.tv_personal2, "field 'tvPersonal2'", TextView.class);
    target.tvPersonal3 = Utils.findRequiredViewAsType(source, R.id.tv_personal3, "field 'tvPersonal3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view3, "field 'cardView3' and method 'onViewClicked'");
    target.cardView3 = Utils.castView(view, R.id.card_view3, "field 'cardView3'", RelativeLayout.class);
    cardView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
    // img_search is bound only for its click; no target field is assigned, so imSearchView is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    imSearchView = view;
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
    MainActivity target = this.target;
    // Reading and clearing this.target first makes a second unbind throw here, instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the activity is null, so any later code in
    // MainActivity that touches them gets a NullPointerException.
    target.mContentBanner = null;
    target.tvName = null;
    target.tvTime = null;
    target.lyPersonalInfor = null;
    target.tvBuild2 = null;
    target.tvBuild3 = null;
    target.tvLeftFinger = null;
    target.cardView = null;
    target.tvHistory2 = null;
    target.tvHistory3 = null;
    target.tvProgress = null;
    target.tvRightFinger = null;
    target.cardView1 = null;
    target.lyBeike1 = null;
    target.tvService2 = null;
    target.tvService3 = null;
    target.cardView2 = null;
    target.tvPersonal2 = null;
    target.tvPersonal3 = null;
    target.cardView3 = null;
    target.container = null;

    // Each anonymous listener captures target. Removing the listeners drops those references from
    // the views.
    lyPersonalInforView.setOnClickListener(null);
    lyPersonalInforView = null;
    cardViewView.setOnClickListener(null);
    cardViewView = null;
    cardView1View.setOnClickListener(null);
    cardView1View = null;
    cardView2View.setOnClickListener(null);
    cardView2View = null;
    cardView3View.setOnClickListener(null);
    cardView3View = null;
    imSearchView.setOnClickListener(null);
    imSearchView = null;
  }
}
