/*
 * Binds PersonalCenterActivity's fourteen @BindView fields from a source view and sends clicks
 * from seven of them to onViewClicked(View), whose switch tells them apart by id. Clickable views
 * are also held here, because unbind must detach their listeners as well as null the fields. Every
 * lookup throws if its id is missing or the view has the wrong type, so the layout must contain
 * each id. An instance can be unbound only once.
 */
package com.example.goodlesson.ui.use;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  private View tvPersonalInfoClick;
  private View tvAboutClick;
  private View tvChanePassClick;
  private View tvQuitClick;
  private View lyBingClick;
  private View tvTellClick;
  private View imageBackClick;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // ButterKnife.bind(activity) uses this form, which searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    // findRequiredView followed by castView keeps the same View reference in the click field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'tvPersonalInfo' and method 'onViewClicked'");
    target.tvPersonalInfo = Utils.castView(view, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
    tvPersonalInfoClick = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. A fast double tap therefore does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chane_pass, "field 'tvChanePass' and method 'onViewClicked'");
    target.tvChanePass = Utils.castView(view, R.id.tv_chane_pass, "field 'tvChanePass'", TextView.class);
    tvChanePassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    tvQuitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bing, "field 'lyBing' and method 'onViewClicked'");
    target.lyBing = Utils.castView(view, R.id.ly_bing, "field 'lyBing'", LinearLayout.class);
    lyBingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tell, "field 'tvTell' and method 'onViewClicked'");
    target.tvTell = Utils.castView(view, R.id.tv_tell, "field 'tvTell'", TextView.class);
    tvTellClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvWxState is display-only, so it is found and cast in a single step, with no listener.
    target.tvWxState = Utils.findRequiredViewAsType(source, R.id.tv_wx_state, "field 'tvWxState'", TextView.class);
    // The back control uses the id image_back, and the activity's switch matches the same id.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    // relative_layout is cast to LinearLayout to match the field type. Binding fails if the layout
    // declares another type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", LinearLayout.class);
    target.bottomLy = Utils.findRequiredViewAsType(source, R.id.bottom_ly, "field 'bottomLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // target is set to null next, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tvPersonalInfo = null;
    target.tvAbout = null;
    target.tvChanePass = null;
    target.tvQuit = null;
    target.lyBing = null;
    target.tvTell = null;
    target.tvWxState = null;
    target.imageBack = null;
    target.tvName = null;
    target.tvSchoolName = null;
    target.relativeLayout = null;
    target.bottomLy = null;

    // Removing the listeners stops the views from holding them, since each listener captures the
    // activity.
    tvPersonalInfoClick.setOnClickListener(null);
    tvPersonalInfoClick = null;
    tvAboutClick.setOnClickListener(null);
    tvAboutClick = null;
    tvChanePassClick.setOnClickListener(null);
    tvChanePassClick = null;
    tvQuitClick.setOnClickListener(null);
    tvQuitClick = null;
    lyBingClick.setOnClickListener(null);
    lyBingClick = null;
    tvTellClick.setOnClickListener(null);
    tvTellClick = null;
    imageBackClick.setOnClickListener(null);
    imageBackClick = null;
  }
}
