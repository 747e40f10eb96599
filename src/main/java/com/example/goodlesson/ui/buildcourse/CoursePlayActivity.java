/*
 * Shows a chapter's slides in a ViewPager, one page per slide, with a page counter. initData reads
 * the titles and slide list from the intent, closes the screen when there are no slides, and
 * otherwise installs SlidePagerAdapter. The page listener and setPage keep the counter in step
 * with the current page. Any playing video is released on page change and on pause, and the back
 * key goes to the player first.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.utils.T;

import java.util.ArrayList;

/**
 * Plays a list of slides one page at a time: an image slide shows its picture, a slide with
 * videos gets a player for the first one.
 */
public class CoursePlayActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_page)
    TextView tvPage;

    /**
     * Set once in initData and read by the adapter and by setPage, which both rely on it being
     * non-empty.
     */
    private ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> mSlideData;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String parentChapterName = getIntent().getStringExtra("parentChapterName");
        String chapterName = getIntent().getStringExtra("chapterName");
        mSlideData = getIntent().getParcelableArrayListExtra("slideData");
        // E.g. "第一单元" + "1 春" gives "第一单元1 春"; a missing part counts as "".
        textTitleName.setText(CheckUtils.isEmptyString(parentChapterName) + CheckUtils.isEmptyString(chapterName));
        // Returning here skips setAdapter, so getCount and setPage never run on an empty or
        // missing list.
        if (CheckUtils.isEmpty(mSlideData)) {
            T.show(R.string.no_resources);
            finish();
            return;
        }
        viewPager.setAdapter(new SlidePagerAdapter());
        setPage(0);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A video left on another page stops.
                Jzvd.releaseAllVideos();
                setPage(position);
            }
        });
    }

    /**
     * The counter is one-based: position 0 of 5 slides reads "1/5".
     */
    private void setPage(int position) {
        tvPage.setText((position + 1) + "/" + mSlideData.size());
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSlideData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh and returned as its own key, which is why
            // isViewFromObject compares by identity and destroyItem removes the object as a view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_course_play, container, false);
            ImageView imgSlide = view.findViewById(R.id.img_slide);
            JzvdStd videoplayer = view.findViewById(R.id.videoplayer);
            ModuleBean.CoursewareListBean.SlideContentListBean slide = mSlideData.get(position);
            // Only the first video of a slide is set up, with the slide thumbnail as the player's
            // poster; a slide without videos shows just the thumbnail image.
            if (!CheckUtils.isEmpty(slide.getVideoList())) {
                imgSlide.setVisibility(View.GONE);
                videoplayer.setVisibility(View.VISIBLE);
                videoplayer.setUp(slide.getVideoList().get(0), "", Jzvd.SCREEN_NORMAL);
                GlideUtils.loadRoundImage(CoursePlayActivity.this, slide.getThumbnailUrl(), videoplayer.posterImageView, 5);
            } else {
                videoplayer.setVisibility(View.GONE);
                imgSlide.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundImage(CoursePlayActivity.this, slide.getThumbnailUrl(), imgSlide, 5);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed back, such as leaving fullscreen; the
        // screen then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.im_back})
    public void onViewClicked() {
        // Finishes directly, so unlike the system back key it skips the player's back handling.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_play;
    }
}
