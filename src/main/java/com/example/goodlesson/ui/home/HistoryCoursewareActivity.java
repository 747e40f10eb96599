/*
 * Shows a teacher's history courseware for one book as collapsible groups in a RecyclerView, and
 * keeps those groups current through a STOMP topic keyed by the teacher id. initData reads the
 * intent extras and attaches an empty adapter. It then requests the list through postRequest and
 * opens the socket. Progress messages patch matching children in place and refresh only that child
 * on the UI thread. A per-item dialog stores the tapped item and its positions in fields that the
 * rename, delete and share paths reuse. deletesucceed and shareCourseware take results from
 * outside and update the list or open the share sheet.
 */
package com.example.goodlesson.ui.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ejlchina.okhttps.OkHttps;
import com.ejlchina.okhttps.OnCallback;
import com.ejlchina.okhttps.WebSocket;
import com.ejlchina.stomp.Message;
import com.ejlchina.stomp.Stomp;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.bean.StompBean;
import com.example.goodlesson.ui.home.adapter.HistoryCourseAdapter;
import com.example.goodlesson.ui.home.bean.HistoryBean;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.ui.home.present.HistoryCoursePager;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.LogUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.ThreadUtils;
import com.mob.MobSDK;
import com.ninetripods.sydialoglib.IDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

public class HistoryCoursewareActivity extends XActivity<HistoryCoursePager> {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add_course)
    ImageView addCourse;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.tv_time_sorting)
    TextView tvTimeSorting;
    @BindView(R.id.tv_chapter_sorting)
    TextView tvChapterSorting;
    private HistoryCourseAdapter mHistoryCourseAdapter;
    private String bookId;
    private String name;
    private IDialog mDialog;
    private HistoryCourseBean.CoursewareVoListBean item;
    private static final int REQUEST_CODE = 11;
    private String coursewareId;
    private int groupPosition;
    private int childPosition;
    private String shareContent;
    private String teacherId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras that are absent leave these fields null; bookId goes unchanged into every list
        // request.
        bookId = getIntent().getStringExtra("bookId");
        name = getIntent().getStringExtra("name");
        shareContent = getIntent().getStringExtra("shareContent");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and shows its empty view until courseware()
        // replaces the data through setList; change animations are turned off so the frequent
        // notifyChildChanged calls from progress messages rebind rows without a cross-fade.
        mHistoryCourseAdapter = new HistoryCourseAdapter(this, new ArrayList<>());

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mHistoryCourseAdapter.showEmptyView(true);
        recyclerView.setAdapter(mHistoryCourseAdapter);
        textTitleName.setText("历史课件");
        // The list request is asynchronous, so a progress message that arrives before the list
        // reaches the adapter finds no matching row and is dropped.
        courseware(bookId,"");
        connectStomp();
    }

    private Stomp stomp ;

    /**
     * Builds an authenticated STOMP socket from the teacher id and token stored in SPUtils, and
     * subscribes to "/"+teacherId once connected; teacherId must stay unchanged afterwards because
     * onDestroy unsubscribes with the same path.
     */
    public void connectStomp(){
         teacherId = (String) SPUtils.get("teacher_id", "");
        String token = (String) SPUtils.get("token", "");
        String STOMP = URL.getInstance().STOMP;
        LogUtil.e("url="+STOMP);
        // The role, the client type and the bearer token go in the WebSocket handshake headers,
        // and heatbeat(20, 20) sets both heartbeat intervals to 20.
        stomp = Stomp.over(OkHttps.webSocket(STOMP)
                .addHeader("Auth-Client-Role","teacher")
                .addHeader("Auth-Client-Type","app_android")
                .addHeader("Authorization","Bearer "+ token)
                .heatbeat(20, 20));
        // Subscribing inside the connected callback means the topic is registered only after the
        // session is up.
        stomp.setOnConnected(new OnCallback<Stomp>() {
            @Override
            public void on(Stomp stomp) {
                LogUtil.e("服务器连接成功回调");
                /**
                 * 订阅消息只需要调用 topic 或者 queue方法即可
                 */
              stomp.topic("/"+teacherId, new OnCallback<Message>() {
                    @Override
                    public void on(Message message) {
                        // A non-empty payload is parsed as StompBean; only
                        // GENERATE_COURSEWARE_PROGRESS messages that carry a payload are acted on,
                        // and every message is logged.
                        String payloadJson = message.getPayload();
                        if (!CheckUtils.isEmpty(payloadJson)){
                            StompBean stompBean = GsonUtil.getObject(payloadJson, StompBean.class);

                            if (stompBean.getMessageType().equals("GENERATE_COURSEWARE_PROGRESS")
                                    && !CheckUtils.isNull(stompBean.getPayload())){
                                HistoryCourseBean.CoursewareVoListBean payload = stompBean.getPayload();
                                // The payload carries coursewareId, so it is copied into id before
                                // indexOf searches each group's list using the bean's equals.
                                payload.setId(payload.getCoursewareId());
                                int childIndex=-1;
                                int groupPosition = -1;
                                // Every group is scanned; when several groups match, the last
                                // match sets the indices, and a matched child whose progress is
                                // unchanged resets groupPosition to -1 so that no refresh follows.
                                for (int i = 0; i < mHistoryCourseAdapter.getData().size(); i++) {
                                    HistoryCourseBean historyCourseBean = mHistoryCourseAdapter.getData().get(i);
                                    int index = historyCourseBean.getCoursewareVoList().indexOf(payload);
                                    if (index!=-1){
                                        HistoryCourseBean.CoursewareVoListBean coursewareVoListBean = historyCourseBean.getCoursewareVoList().get(index);
                                        // Progress -1 sets status 2, a changed value is stored, an
                                        // equal value needs no redraw, and 100 also sets status 1.
                                        // Example: with 40 stored, a message of 100 stores 100,
                                        // sets status 1 and schedules a refresh; a second 100
                                        // message still sets status 1 and refreshes.
                                        if (payload.getProgress()==-1){
                                            coursewareVoListBean.setGenerateStatus(2);
                                            groupPosition= i;
                                        }else if (payload.getProgress()!=coursewareVoListBean.getGenerateProgressValue()){
                                            coursewareVoListBean.setGenerateProgressValue(payload.getProgress());
                                            groupPosition = i;
                                        }else {
                                            groupPosition = -1;
                                        }
                                        //进度100时标记生成完成
                                        if (payload.getProgress()==100){
                                            coursewareVoListBean.setGenerateStatus(1);
                                            groupPosition = i;
                                        }
                                        childIndex = index;
                                    }
                                }
                                // The Runnable captures final copies, and the refresh is posted to
                                // the UI thread because RecyclerView adapters must be notified
                                // there.
                                int finalChildIndex = childIndex;
                                //刷新UI
                                int finalGroupPosition = groupPosition;
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the refresh when nothing matched, when the
                                        // progress was unchanged, or when the activity is
                                        // finishing.
                                        if (finalChildIndex ==-1||finalGroupPosition ==-1||isFinishing())return;
                                        mHistoryCourseAdapter.notifyChildChanged(finalGroupPosition,finalChildIndex);
                                    }
                                });

                            }

                        }
                        LogUtil.e("topic="+payloadJson );
                    }
                });

            }
        }).setOnDisconnected(new OnCallback<WebSocket.Close>() {
            @Override
            public void on(WebSocket.Close close) {
                // Disconnects and errors are only logged; nothing here reconnects the socket.
                LogUtil.e("连接已断开回调="+close.getCode());
            }
        }).setOnError(new OnCallback<Message>() {
            @Override
            public void on(Message message) {
                LogUtil.e("失败="+message.getPayload());
            }
        }).connect();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadUtils.stopThread();
        // Unsubscribes and disconnects while the socket is open; a socket still connecting is
        // closed at once, so it does not connect and subscribe later.
        if (stomp!=null&&stomp.isConnected()){
            stomp.untopic("/"+teacherId);
            stomp.disconnect();
        } else if (stomp!=null) {
            stomp.disconnect(true);
        }

    }

    /**
     * Forwards straight to the presenter, while the dialog's delete path asks for confirmation
     * first.
     */
    public void deleteCourseware(String coursewareId, int groupPosition, HistoryCourseBean.CoursewareVoListBean item, int childPosition) {
        getP().deleteCourseware(coursewareId, groupPosition, item, childPosition);

    }

    /**
     * Removes the item only if it still sits at childPosition in that group, so a list that was
     * reordered or reloaded since the request keeps its other items; the adapter is redrawn in
     * either case.
     */
    public void deletesucceed(int groupPosition, HistoryCourseBean.CoursewareVoListBean item, int childPosition) {
        List<HistoryCourseBean.CoursewareVoListBean> itemlist = mHistoryCourseAdapter.getData().get(groupPosition).getCoursewareVoList();
        if (childPosition < itemlist.size() && itemlist.get(childPosition).equals(item)) {
            mHistoryCourseAdapter.getData().get(groupPosition).getCoursewareVoList().remove(item);
            mHistoryCourseAdapter.notifyDataChanged();
        }
        mHistoryCourseAdapter.notifyDataChanged();
    }

    /**
     * Hands creation to the presenter; the no-argument overload below reloads the whole list from
     * the server instead of inserting one item.
     */
    public void createCourseware(String coursewareStageId) {
        getP().createCourseware(coursewareStageId);
    }

    public void createCourseware() {
        courseware(bookId, "");
    }

    @Override
    public void initListener() {
        // Tapping a group header toggles that group between expanded and collapsed.
        mHistoryCourseAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                HistoryCourseAdapter historyAdapter = (HistoryCourseAdapter) adapter;
                if (historyAdapter.isExpand(groupPosition)) {
                    historyAdapter.collapseGroup(groupPosition);
                } else {
                    historyAdapter.expandGroup(groupPosition);
                }
            }
        });



        mHistoryCourseAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

            }
        });

    }

    //获取历史课件
    public void courseware(String bookId, String name) {
        // Posts the book id and name to listForApp and parses the reply as a
        // List<HistoryCourseBean>. The list is sorted newest first and only the first group is
        // expanded before the adapter receives it. A failed request leaves the current list as it
        // is.
        postRequest(URL.getInstance().listForApp, ParamsUtil.historyCourse(bookId, name),
                new ResponseParser<List<HistoryCourseBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object response) {
                        List<HistoryCourseBean> mData = (List<HistoryCourseBean>) response;
                        sortByTime(mData);
                        // Guards get(0) against an empty result.
                        if (!CheckUtils.isEmpty(mData)) {
                            mData.get(0).setExpand(true);
                        }
                        mHistoryCourseAdapter.setList(mData);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * The tapped item and its positions go into fields because the dialog's click listener and
     * onActivityResult run later and read these fields instead of parameters.
     */
    public void showHistoryPrepareDialog(String coursewareId, int groupPosition, HistoryCourseBean.CoursewareVoListBean item, int childPosition) {
        this.item = item;
        this.coursewareId = coursewareId;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        // The build listener keeps the dialog so that mOnClickListener can dismiss it, and it
        // sends all four action views to that one listener.
        DialogTool.getInstance().showHistoryPrepareDialog(this, new IDialog.OnBuildListener() {
            @Override
            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                mDialog = dialog;
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_share = view.findViewById(R.id.tv_share);
                TextView tv_chage_name = view.findViewById(R.id.tv_chage_name);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                TextView tv_delete = view.findViewById(R.id.tv_delete);

                tv_name.setText(item.getName());
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.history_con);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                tv_cancel.setOnClickListener(mOnClickListener);
                tv_delete.setOnClickListener(mOnClickListener);
                tv_chage_name.setOnClickListener(mOnClickListener);
                tv_share.setOnClickListener(mOnClickListener);

            }
        });
    }

    /**
     * Every action first dismisses the dialog. Rename opens ChangeNameActivity with REQUEST_CODE.
     * Delete asks for confirmation before calling the presenter. Share asks the presenter to share
     * by item id. Cancel only dismisses.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.tv_chage_name:
                    Intent intent = new Intent(HistoryCoursewareActivity.this, ChangeNameActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("item", item);
                    startActivityForResult(intent, REQUEST_CODE);

                    break;
                case R.id.tv_delete:
                    DialogTool.getInstance().showdeleteDialog(HistoryCoursewareActivity.this, "是否确定删除？", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            getP().deleteCourseware(coursewareId, groupPosition, item, childPosition);
                        }
                    });
                    break;
                case R.id.tv_share:

                   getP().shareByIdCourseware(item.getId());

                    break;

            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful rename result is handled: the returned bean replaces the child at the
        // positions saved by showHistoryPrepareDialog, so those positions must still point at the
        // same row.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            HistoryCourseBean.CoursewareVoListBean coursewareVoListBean = data.getParcelableExtra("coursewareVoListBean");
            mHistoryCourseAdapter.getData().get(groupPosition).getCoursewareVoList().set(childPosition, coursewareVoListBean);
            mHistoryCourseAdapter.notifyChildChanged(groupPosition, childPosition);

        }

    }


    /**
     * Passes a null platform, so setPlatform is skipped and the share sheet offers every
     * configured platform.
     */
    public void shareCourseware(HistoryBean data) {
        showShare(null,data);
    }
    private void showShare(String platform,HistoryBean item) {
        // The title and both links come from the HistoryBean, the text comes from the shareContent
        // extra, and the image is the history icon decoded from resources.
        OnekeyShare oks = new OnekeyShare();

        if (platform != null) {
            oks.setPlatform(platform);
        }
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用

        oks.setTitle(item.getName());
        oks.setTitleUrl(item.getDownloadUrl());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareContent);
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.history_con));
        // smartisan分享时可以设置一个url
        oks.setUrl(item.getDownloadUrl());

        // 启动分享GUI
        oks.show(MobSDK.getContext());

    }

    @Override
    public HistoryCoursePager newP() {
        return new HistoryCoursePager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and attaches the @OnClick handlers here; any code
        // that uses those views must run after this call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_courseware;

    }


    List<HistoryCourseBean> mCopyTimeHistoryList = new ArrayList<>();

    /**
     * Time sorting and chapter sorting reorder the adapter's own list in place, make the active
     * label bold and redraw all rows.
     */
    @OnClick({R.id.im_back, R.id.tv_time_sorting, R.id.tv_chapter_sorting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_time_sorting:
                tvTimeSorting.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvChapterSorting.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                sortByTime(mHistoryCourseAdapter.getData());
                mHistoryCourseAdapter.notifyDataChanged();
                break;
            case R.id.tv_chapter_sorting:
                tvTimeSorting.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvChapterSorting.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                chapterSorting(mHistoryCourseAdapter.getData());
                mHistoryCourseAdapter.notifyDataChanged();
                break;
        }
    }

    /**
     * Sorts in place by ascending orderNum and returns the same list; Collections.sort is stable,
     * so groups with equal orderNum keep their previous order.
     */
    public List<HistoryCourseBean> chapterSorting(List<HistoryCourseBean> historyCourseBeans) {
        Collections.sort(historyCourseBeans, (o1, o2) -> {
            return Integer.compare(o1.getOrderNum(), o2.getOrderNum());
        });

        return historyCourseBeans;
    }


    /**
     * Sorts in place newest first because the comparator swaps its operands: a group at 2000 ms
     * comes before one at 1000 ms. Each comparison parses both time strings again.
     */
    private void sortByTime(List<HistoryCourseBean> mHistoryCourses) {

        Collections.sort(mHistoryCourses, new Comparator<HistoryCourseBean>() {
            @Override
            public int compare(HistoryCourseBean group1, HistoryCourseBean group2) {
                long time1 = getStringToDate(group1.getUpdateTime());
                long time2 = getStringToDate(group2.getUpdateTime());
                return Long.compare(time2, time1);
            }
        });

    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm:ss in the default time zone; if parsing throws, the Date
     * created before the try remains, so the current time is returned and that group sorts as
     * newest.
     */
    public long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
