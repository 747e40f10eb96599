/*
 * Fills WebViewLanActivity's fields for the back image, title text, title bar and WebView from a
 * source view. It throws during construction if an id is absent or its view has another type. Taps
 * on the back image go through a debouncing listener to onViewClicked, so repeated taps in quick
 * succession are dropped. unbind clears all four fields and the listener; a second call throws
 * IllegalStateException.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

/**
 * Wires WebViewLanActivity's views to its fields. The back click is routed to onViewClicked.
 */
public class WebViewLanActivity_ViewBinding implements Unbinder {
  private WebViewLanActivity target;

  private View imBackView;

  @UiThread
  public WebViewLanActivity_ViewBinding(WebViewLanActivity target) {
    // The window's decor view is searched, so this must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewLanActivity_ViewBinding(final WebViewLanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewLanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.imBack = null;
    target.textTitleName = null;
    target.chooseProjectTop = null;
    target.webView = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
