/*
 * Lists a chapter's teacher videos and plays the chosen one in a player above the list. initData
 * sets up the adapter and requests the list, and on success setUpVideo(0) loads the first video
 * without starting it. Tapping another row calls setUpVideo and starts playback. playPosition,
 * shared by the adapter and the click handler, marks which row is in the player, and videos are
 * released on each switch and on pause.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Famous-teacher videos of a chapter: a player on top and the video list below. The first video is
 * loaded into the player; tapping a row plays that one.
 */
public class VideoPlayActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Sent as the chapter parameter of the list request.
     */
    private String chapterId;
    /**
     * 2 = 名师示范, the only type the callers send.
     */
    private int type;
    /**
     * Index of the row loaded in the player; -1 before any load, so no row is highlighted and any
     * tap loads a video.
     */
    private int playPosition = -1;
    private BaseQuickAdapter<VieoPlayBean, BaseViewHolder> mVideoAdapter;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chapterId = getIntent().getStringExtra("chapterId");
        // Defaults to 2 when the extra is absent.
        type = getIntent().getIntExtra("type", 2);
        textTitleName.setText("名师示范");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new BaseQuickAdapter<VieoPlayBean, BaseViewHolder>(R.layout.item_video_play, new ArrayList<>()) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, VieoPlayBean item) {
                helper.setText(R.id.tv_name, getVideoName(item));
                // The row now in the player is drawn in orange.
                helper.setTextColor(R.id.tv_name, getResources().getColor(
                        getItemPosition(item) == playPosition ? R.color.orange : R.color.subject_font));
                GlideUtils.loadRoundImage(VideoPlayActivity.this, getThumbnail(item), helper.getView(R.id.img_thumbnail), 5);
            }
        };
        recyclerView.setAdapter(mVideoAdapter);
        famousTeacherVideoList();
    }

    @Override
    public void initListener() {
        mVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the row already in the player does nothing, so a running video is not
                // restarted.
                if (position == playPosition) {
                    return;
                }
                // Unlike the first load, a tap starts playback right after setUp.
                setUpVideo(position);
                videoplayer.startVideo();
            }
        });
    }

    /**
     * 名师视频列表
     */
    private void famousTeacherVideoList() {
        // The parser is typed as List<VieoPlayBean>, and succeed casts data back to that type.
        postRequest(URL.getInstance().famousTeacherVideoList, ParamsUtil.famousTeacherVideoList(chapterId, 100, 1),
                new ResponseParser<List<VieoPlayBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        List<VieoPlayBean> list = (List<VieoPlayBean>) data;
                        // On an empty result only a toast shows; the list stays empty and
                        // playPosition stays -1.
                        if (CheckUtils.isEmpty(list)) {
                            T.show(R.string.no_resources);
                            return;
                        }
                        mVideoAdapter.setList(list);
                        setUpVideo(0);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * Loads the video at position into the player with its thumbnail as poster.
     */
    private void setUpVideo(int position) {
        // Releasing first stops whatever is playing before the player is set up for the new item.
        Jzvd.releaseAllVideos();
        VieoPlayBean item = mVideoAdapter.getItem(position);
        // playPosition is updated before notifyDataSetChanged so the rebind moves the orange
        // highlight; e.g. tapping row 2 while row 0 plays redraws row 0 in the normal colour and
        // row 2 in orange.
        playPosition = position;
        videoplayer.setUp(item.getVideoUrl(), getVideoName(item), Jzvd.SCREEN_NORMAL);
        GlideUtils.loadRoundImage(this, getThumbnail(item), videoplayer.posterImageView, 5);
        mVideoAdapter.notifyDataSetChanged();
    }

    private String getVideoName(VieoPlayBean item) {
        // Prefers videoName; if that is empty it uses name, with a missing name shown as empty.
        return !CheckUtils.isEmpty(item.getVideoName()) ? item.getVideoName() : CheckUtils.isEmptyString(item.getName());
    }

    private String getThumbnail(VieoPlayBean item) {
        // Prefers the video's own thumbnail, else the item's general thumbnail URL.
        return !CheckUtils.isEmpty(item.getVideoThumbnailUrl()) ? item.getVideoThumbnailUrl() : item.getThumbnailUrl();
    }

    @Override
    public void onBackPressed() {
        // The player consumes back while fullscreen.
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
        // Finishes directly, skipping the player's fullscreen back handling.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
