/*
 * Loads the page named by the "url" extra into a WebView with JavaScript and DOM storage enabled,
 * and copies each page's title into the title bar. Back, from the arrow or from the system key,
 * first steps through the WebView's own history. The activity closes only when there is nothing
 * left to go back to. On destroy the WebView is detached from its parent and then destroyed.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Landscape courseware preview page (the orientation is set in the manifest). With isHideBar the
 * title bar and the system bars are hidden so the page fills the screen.
 */
public class WebViewLanActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public Object newP() {
        // No presenter is created; all content comes from the WebView.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("isHideBar", false)) {
            chooseProjectTop.setVisibility(View.GONE);
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // an external browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This is called again for each page that loads, so the header follows links and
                // back steps.
                super.onReceivedTitle(view, title);
                textTitleName.setText(CheckUtils.isEmptyString(title));
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.im_back})
    public void onViewClicked() {
        // The arrow takes the same path as the system back key, history steps included.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_lan;
    }
}
