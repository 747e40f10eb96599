/*
 * Shows a vertical list of VieoPlayBean entries whose rows may hold a Jzvd video player, and keeps
 * playback tied to what is on screen. initData reads the type extra to choose which id list is
 * sent through getP(): courseware ids for type 1, module ids for type 3. fillData then takes a
 * VieoPlayBean list, picks which entries start expanded and hands the list to the adapter.
 * Playback is released when the playing row scrolls out of the list or the activity pauses, and
 * the back key goes to the player first.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.example.goodlesson.R;
import com.example.goodlesson.base.PageWrapper;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.buildcourse.adapter.AITeacherAdapter;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.ui.buildcourse.present.AITeacherPager;
import com.example.goodlesson.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class AITeacherActivity extends XActivity<AITeacherPager> {

    private String[] mTitles = {"视频播放","文字查看"};
    /**
     * Loading mode from the intent; only 1 and 3 start a request, and the default 0 or any other
     * value leaves the list empty.
     */
    private int type;
    private String chapterId;
    private AITeacherAdapter mVideoPlaydapter;
    /**
     * Read only in mode 3 and null otherwise; fillData compares it with each entry to decide which
     * entry opens expanded.
     */
    private String coursewareId;
    private ArrayList coursewareIds;
    private PageWrapper mPageWrapper;
    private ArrayList<String> moduleIds;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        /**
         * 1.按课件id列表获取
         * 3.模组下课件
         *
         */
        chapterId=getIntent().getStringExtra("chapterId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoPlaydapter = new AITeacherAdapter();
        recyclerView.setAdapter(mVideoPlaydapter);
        // Both handled modes set the same title; an unhandled type makes no request, and the title
        // stays as the layout defines it.
        switch (type){
            case 1:
                coursewareIds=getIntent().getStringArrayListExtra("coursewareIds");
                textTitleName.setText("Al老师");
                getP().aiTeacherVideoList(coursewareIds);
                break;
            case 3:
                coursewareId = getIntent().getStringExtra("coursewareId");
                moduleIds = getIntent().getStringArrayListExtra("moduleIds");
                textTitleName.setText("Al老师");
                getP().aiTeacherVideoListByModule(moduleIds);
                break;
        }

    }


    @Override
    public void initListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd videoPlayer = view.findViewById(R.id.jz_video);
                // Only rows that contain a jz_video player count. Playback is released only when
                // that row's data source contains the URL the current player is playing, so rows
                // scrolling away don't stop another row's video. A video in fullscreen keeps
                // playing. CURRENT_JZVD is checked for null before its data source is read.
                if (videoPlayer != null && null != Jzvd.CURRENT_JZVD
                        && null != Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()
                        && null != videoPlayer.jzDataSource
                        && videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())
                        && null != Jzvd.CURRENT_JZVD
                        && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public AITeacherPager newP() {
        return new AITeacherPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_al_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the im_back click to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * The list must not be null, since the loop walks it before any check. Every entry is reset to
     * collapsed except those whose coursewareId equals the one from the intent. If none matches,
     * as always happens in mode 1 where coursewareId is null, the first entry is expanded.
     * setChildData runs on each entry before the list reaches the adapter.
     */
    public void fillData(List<VieoPlayBean> vieoPlayBeans) {
        boolean expanded=false;
        //数据处理
        for (VieoPlayBean resources:vieoPlayBeans) {
            if (!CheckUtils.isEmpty(coursewareId) && coursewareId.equals(resources.getCoursewareId())){
                resources.setExpanded(true);
                expanded=true;
            }else {
                resources.setExpanded(false);
            }
            resources.setChildData();
        }
        if (!expanded&& !CheckUtils.isEmpty(vieoPlayBeans)) {
            vieoPlayBeans.get(0).setExpanded(true);
        }
        // The count is appended to the title, so 4 entries give the title followed by （4）. An
        // empty list gives the bare title.
        if (vieoPlayBeans.size()==0) textTitleName.setText("Al老师");
        else textTitleName.setText("Al老师（"+vieoPlayBeans.size()+"）");
        mVideoPlaydapter.setList(vieoPlayBeans);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player handled the key itself, for example by
        // leaving fullscreen. Only when it returns false does the activity go back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video so playback does not continue while the activity is in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.im_back})
    public void onViewClicked() {
        finish();
    }
}
