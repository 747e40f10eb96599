/*
 * Splash screen: it hides the system bars, records that the first-install guide has been seen, and
 * 1500 ms after initData runs it opens MainActivity or LoginActivity depending on
 * CheckUtils.isLogin. The pending jump lives in mHandler, and onDestroy clears it so the jump
 * cannot fire after the screen is gone.
 */
package com.example.goodlesson.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class WelcomeActivity extends XActivity {
    @BindView(R.id.ly_layout)
    LinearLayout lyLayout;
    /**
     * Created when the activity is constructed on the main thread, so the delayed Runnable runs on
     * the UI thread, where starting activities is allowed.
     */
    Handler mHandler=new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the welcome layout is drawn.
        getWindow().setBackgroundDrawable(null);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏,默认都不隐藏
                .reset()
                .init();
        //不是第一次启动后，将存储的SharedPreferences的值修改为false
        SPUtils.put("isFirstGuideInstall", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //延迟另一个页面，让页面需要时间跳转
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both branches call finish, so pressing back from the next screen does not return
                // to the splash.
                if (CheckUtils.isLogin()){
                    IntentUtil.startActivity(WelcomeActivity.this,MainActivity.class);
                    finish();
                }else {
                    IntentUtil.startActivity(WelcomeActivity.this, LoginActivity.class);
                    finish();
                }
            }
        },1500);
    }

    @Override
    public void initListener() {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, including the delayed jump if
        // the activity is destroyed within the 1500 ms.
        mHandler.removeCallbacksAndMessages(null);
    }
}
