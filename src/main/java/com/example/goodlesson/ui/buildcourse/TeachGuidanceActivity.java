/*
 * Shows one teaching reference passed in the Intent: it plays its video in a resized player and
 * then shows its document text. The text appears when playback completes, or at once if the
 * "isDirectShowDoc" extra is true. Pausing the screen releases every video, the back key goes to
 * the player first, and both the back icon and skip simply close the screen.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.example.goodlesson.Interface.OnCompletionListener;
import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleListBean;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.widget.JzvdStdRound;

public class TeachGuidanceActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.tv_docName)
    TextView tvDocName;
    @BindView(R.id.videoplayer)
    JzvdStdRound videoplayer;
    @BindView(R.id.tv_docText)
    TextView tvDocText;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    private boolean isDirectShowDoc;//是否直接显示文档不下视频
    /**
     * Read from the "teachingReference" extra in initData. Every later use dereferences it, so the
     * Intent must supply it.
     */
    ModuleListBean.TeachingReferenceListBean mTeachingBean;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isDirectShowDoc = getIntent().getBooleanExtra("isDirectShowDoc", false);
        mTeachingBean = getIntent().getParcelableExtra("teachingReference");
        // The player is set up with an empty title in normal, non-fullscreen mode. The poster
        // image is loaded with corner radius 5.
        videoplayer.setUp(mTeachingBean.getVideoUrl(), "", Jzvd.SCREEN_NORMAL);
        GlideUtils.loadRoundImage(this, mTeachingBean.getVideoThumbnailUrl(), videoplayer.posterImageView, 5);

        // The player spans the window width minus 80dp, and its height is a fixed fraction of that
        // width. A width of 1000px gives a height of (int)(1000 × 0.56271183) = 562.
        int playerWidth = DisplayUtil.getWindowWidth(this) - DisplayUtil.dip2px(this, 80);
        ViewGroup.LayoutParams layoutParams = videoplayer.getLayoutParams();
        layoutParams.height = (int) (playerWidth * 0.56271183f);
        layoutParams.width = playerWidth;
        videoplayer.setLayoutParams(layoutParams);
        //开始播放
        videoplayer.startVideo();

        textTitleName.setText("教学参考");
        tvDocName.setText(mTeachingBean.getDocName());
        // Here the document text shows at once while the video keeps playing. Otherwise it waits
        // for the completion callback.
        if (isDirectShowDoc) {
            //直接显示文档
            showDocText();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player first. If it handles the press, for example by leaving
        // fullscreen, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the screen pauses, so coming back does not resume
        // playback.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initListener() {
        videoplayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The document text is revealed once the video finishes.
                showDocText();
            }
        });
    }

    /**
     * 显示文本
     */
    private void showDocText() {
        // The text view is switched to wrap-content, top-left placement with a grey colour before
        // the document text is set.
        tvDocText.setTextColor(getResources().getColor(R.color.add_subject_glay));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        tvDocText.setLayoutParams(params);
        tvDocText.setGravity(Gravity.TOP | Gravity.LEFT);
        tvDocText.setText(mTeachingBean.getDocText());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon and skip act the same way: both just close the screen.
            case R.id.im_back:
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_guidance;
    }
}
