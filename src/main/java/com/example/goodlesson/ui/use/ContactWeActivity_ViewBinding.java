/*
 * Connects ContactWeActivity's four view fields to views found under a source view, and sends taps
 * on the back image and the tv_tell text to the activity's onViewClicked(View). The two clickable
 * views are also kept here, because unbind must remove their listeners as well as null the
 * activity's fields. Each instance clears only once.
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

public class ContactWeActivity_ViewBinding implements Unbinder {
  private ContactWeActivity target;

  private View imBackClick;
  private View tvTellClick;

  @UiThread
  public ContactWeActivity_ViewBinding(ContactWeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactWeActivity_ViewBinding(final ContactWeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, using the description
    // text. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackClick = view;
    // Both listeners call the same onViewClicked, so the activity has to tell the two views apart
    // by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tell, "field 'tv_tell' and method 'onViewClicked'");
    target.tv_tell = Utils.castView(view, R.id.tv_tell, "field 'tv_tell'", TextView.class);
    tvTellClick = view;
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
    ContactWeActivity target = this.target;
    // Because target is set to null on the next line, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.tv_tell = null;

    imBackClick.setOnClickListener(null);
    imBackClick = null;
    tvTellClick.setOnClickListener(null);
    tvTellClick = null;
  }
}
