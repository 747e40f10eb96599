/*
 * Loads the "url" extra in a WebView with JavaScript and DOM storage on, and takes the screen
 * title from the extra or else from the page. The activity itself is registered as the bridge, so
 * page script can call answerFinish, which posts the parsed answer as an update event, returns it
 * as the result and closes. Back, from the key or the icon, steps through page history before
 * leaving.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.example.goodlesson.eventbus.BuildDirectoryEvent;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.ThreadUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Web page screen (pre-class test, its preview, lesson tips, teaching-plan documents). The title is
 * the "title" extra, else the page's own title. The pre-class test page reports its result through
 * the "android" JavaScript bridge.
 */
public class WebViewActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Kept so onReceivedTitle can tell whether the extra already set a title.
     */
    private String title;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        textTitleName.setText(CheckUtils.isEmptyString(title));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A page title never overrides a non-empty title extra.
                if (CheckUtils.isEmpty(title)) {
                    textTitleName.setText(CheckUtils.isEmptyString(pageTitle));
                }
            }
        });
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
    }

    /**
     * Called by the pre-class test page when the test is submitted, with
     * {"questionTotal":int,"credit":"string"}. Runs on the bridge thread.
     */
    @JavascriptInterface
    public void answerFinish(String json) {
        // Gson parses the page's JSON into answerDetail; malformed JSON makes fromJson throw on
        // the bridge thread.
        CoursewareBean.CoursewareStageBean.answerDetail detail = new Gson().fromJson(json, CoursewareBean.CoursewareStageBean.answerDetail.class);
        HashMap<String, Object> map = new HashMap<>();
        // The detail travels under the "answerKey" key of the event's map.
        map.put("answerKey", detail);
        BuildDirectoryEvent.postHasData(BuildDirectoryEvent.Message.updateLesson, map);
        // setResult and finish are posted to the UI thread because this method runs on the bridge
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK, new Intent().putExtra("answerDetail", detail));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the screen closes only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy, so the hierarchy no longer holds it
        // when it is torn down.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.im_back})
    public void onViewClicked() {
        // Routes the icon through onBackPressed, so it also steps back in page history.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
