/*
 * Full-screen first-run guide that shows three images in a swipeable banner. The user leaves by
 * tapping the enter label, which appears only on the last page, or by tapping the last image.
 * Every exit goes through goWelcomeActivity, which opens WelcomeActivity and finishes this screen.
 * On a launch that is not the first guide install, onCreate skips straight to the welcome screen.
 */
package com.example.goodlesson.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */
public class GuidePageActivity extends XActivity  {

    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Image resource ids in page order; page index 2, checked in both listeners, is the last of
     * these three entries.
     */
    private List<Integer> mGuideData=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Added in reverse name order, so guide_one ends up on the last page.
        mGuideData.add(R.mipmap.guide_three);
        mGuideData.add(R.mipmap.guide_two);
        mGuideData.add(R.mipmap.guide_one);
    }

    @Override
    public void initListener() {

        mContentBanner.setData(R.layout.item_banner,mGuideData,null);

        mContentBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Index 2 is hard-wired as the last page; if images are added or removed, this
                // check and the click check must follow mGuideData.size() - 1.
                if(position==2){
                    tvEnter.setVisibility(View.VISIBLE);
                }else{
                    tvEnter.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mContentBanner.setAdapter(new BGABanner.Adapter<View, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Integer model, int position) {
                ImageView imageView = itemView.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // model is a drawable resource id from mGuideData, loaded with Glide into the
                // item's image view.
                GlideUtils.loadDrawableIameg(GuidePageActivity.this,model,imageView);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate<ImageView, Integer>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, Integer model, int position) {
                if (position == 2) {
                    goWelcomeActivity();
                }
            }
        });
    }

    private void goWelcomeActivity() {
        IntentUtil.startActivity(this, WelcomeActivity.class);
        // finish removes the guide from the back stack, so Back from the welcome screen does not
        // come back here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Resets earlier bar settings and hides both the status and navigation bars so the guide
        // fills the screen.
        ImmersionBar.with(this)
                .reset()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        ButterKnife.bind(this);
        //非首次启动则直接进入欢迎页
        if(!CheckUtils.isFirstGuideInstall()) {
            goWelcomeActivity();
        }
    }

    @OnClick(R.id.tv_enter)
    public void onViewClicked() {
        goWelcomeActivity();
    }
}
