/*
 * Shows the slides a teacher has picked for one chapter, grouped by module, and lets them reorder,
 * delete, preview and finally submit them as courseware. Two lists drive the screen: mModuleList
 * is the full module tree, with selection kept as isSelected flags on modules and slides. The
 * adapter's data starts as mLookList and holds only the picked slides per module, in display
 * order. Edits change both lists, are written back to the local greenDAO draft row identified by
 * insertId, and are broadcast through CopyModuleEvent. Saving posts both lists to the server; on
 * success the draft row is deleted and the directory screen is brought back to the top.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import cn.jzvd.Jzvd;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.Interface.OnCheckedChangeListener;
import com.example.goodlesson.R;
import com.example.goodlesson.constant.UserGuideStorage;
import com.example.goodlesson.dialog.BaseDialogFragment;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.dialog.ModlePreviewSaveDialog;
import com.example.goodlesson.eventbus.CopyModuleEvent;
import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.LookCourseAdapter;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GreenDaoManager;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.google.gson.reflect.TypeToken;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

public class CourseBrowseSaveActivity extends XActivity {

    /**
     * Request code for ModuleDetailsActivity, launched from a group header; onActivityResult only
     * handles results that carry this code together with RESULT_OK.
     */
    private static final int LOOK_EQUEST_CODE = 4;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.tv_al)
    ImageView tvAl;
    @BindView(R.id.tv_teacher)
    ImageView tvTeacher;
    @BindView(R.id.check_edit)
    CheckBox checkEdit;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.ly_save)
    RelativeLayout lySave;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ly_edit)
    RelativeLayout lyEdit;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_play)
    TextView tvPlay;

    /**
     * Grouped adapter in which each group is a ModuleBean and its children are that module's
     * getSlideContentList(); getData() is the list every edit works on, and it starts as
     * mLookList.
     */
    private LookCourseAdapter mPhotoWallAdapter;
    /**
     * Full module tree with courseware and slides. It is serialized as the draft's model data and
     * sent as moduleList; a module counts as selected only through its isSelected flag.
     */
    private ArrayList<ModuleBean> mModuleList = new ArrayList<>();
    /**
     * Picked slides per module, handed to the adapter at creation; later changes go through
     * mPhotoWallAdapter.getData().
     */
    private ArrayList<ModuleBean> mLookList = new ArrayList<>();
    /**
     * Scratch list refilled by the AI-teacher button and by saveCourseware: every courseware of a
     * selected module that has at least one selected slide.
     */
    private List<ModuleBean.CoursewareListBean> selectedCoursewareList = new ArrayList<>();

    private String bookId;
    private String chapterId;
    private String teacherId;


    private String coursewareStageId;
    private String parentChapterName;
    private String chapterName;


    /**
     * Set from the intent; when false the teacher video button only shows a toast.
     */
    private boolean isExisTeacher;
    /**
     * Slides removed in edit mode. When edit mode ends, their isSelected flag is cleared in
     * mModuleList and the list is emptied.
     */
    private ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> deleteSlideData = new ArrayList<>();
    /**
     * Flat snapshot of all displayed slides, taken when a header opens the detail screen;
     * onActivityResult compares the returned selection against it.
     */
    ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> jumpSlideContentList = new ArrayList<>();

    private boolean isPreviewEnter;//是否为预览界面跳转过来的
    /**
     * -1 means no draft row is known, so local updates and deletes are skipped.
     */
    private long insertId;//同个教材同一个章节，再次保存时存储在数据库内的条目id

    private ModlePreviewSaveDialog mPreviewSaveDialog;// 保存课件提示Dialog

    /**
     * No presenter is used; network calls go through postRequest directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Both lists must be filled before setSlideSum runs and before the adapter is built, because
     * the adapter receives the mLookList reference at that point. teacherId falls back to an empty
     * string when no teacher is stored, and the draft query then matches on that value.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        coursewareStageId = getIntent().getStringExtra("coursewareStageId");//该课的唯一id
        parentChapterName = getIntent().getStringExtra("parentChapterName");//课次
        chapterName = getIntent().getStringExtra("chapterName");//课名
        chapterId = getIntent().getStringExtra("chapterId");//课的章节id
        isExisTeacher = getIntent().getBooleanExtra("isExisTeacher", false);//是否存在AI老师
        bookId = getIntent().getStringExtra("bookId");//教材id
        teacherId = (String) SPUtils.get("teacher_id", "");

        isPreviewEnter = getIntent().getBooleanExtra("isPreviewEnter", false);
        // Defaults to -1; when not in preview, queryModuleData may replace it with the id of the
        // matching draft row.
        insertId = getIntent().getLongExtra("insertId", -1);
        // A preview launch brings both lists in the intent and hides the edit toggle; otherwise
        // they come from the local draft, and with no usable draft mLookList stays empty and
        // mModuleList stays empty.
        if (isPreviewEnter) {
            checkEdit.setVisibility(View.GONE);
            mModuleList = getIntent().getParcelableArrayListExtra("moduleData");//所有页面
            mLookList = getIntent().getParcelableArrayListExtra("lookModuleData");//所选页面
        } else {
            queryModuleData();
        }
        setSlideSum(mLookList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPhotoWallAdapter = new LookCourseAdapter(this, mLookList, isPreviewEnter);

        recyclerView.setAdapter(mPhotoWallAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Runs after the adapter exists, because the guide dialog's save button calls
        // saveCourseware, which reads the adapter data.
        showCoursewareSaveDialog();
    }

    /**
     * Sums the children of every group. For example, groups holding 3 and 2 slides give 5, so the
     * title shows the count 5; a total of 0 shows the plain title with no count.
     */
    private void setSlideSum(List<ModuleBean> list) {//设置选中张数
        int slideTotal = 0;
        for (ModuleBean moduleListBean : list) {
            slideTotal += moduleListBean.getSlideContentList().size();
        }
        textTitleName.setText(slideTotal == 0 ? "浏览课件" : "浏览课件" + "（已选" + slideTotal + "张）");
    }

    /**
     * Looks up the draft row keyed by book, chapter and teacher; greenDAO's unique() expects at
     * most one match and gives null when there is none. Only model data that is non-empty and not
     * "[]" replaces the two lists and adopts the row's id; otherwise both lists stay empty and
     * insertId is unchanged.
     */
    public void queryModuleData() {
        SaveModuleBean data =
                getModuleDao().queryBuilder().where(
                        SaveModuleBeanDao.Properties.BookId.eq(bookId),
                        SaveModuleBeanDao.Properties.ChapterId.eq(chapterId),
                        SaveModuleBeanDao.Properties.Teacher_id.eq(teacherId)).unique();
        if (!CheckUtils.isNull(data) && !CheckUtils.isEmpty(data.getModelData())) {
            if (!data.getModelData().equals("[]")) {
                insertId = data.getId();
                mModuleList = GsonUtil.fromJson(data.getModelData(), new TypeToken<List<ModuleBean>>() {
                }.getType());
                // The look list is taken from the same row as the model data, so the two lists
                // describe the same saved state.
                mLookList = GsonUtil.fromJson(data.getLookWareList(), new TypeToken<List<ModuleBean>>() {
                }.getType());
            }
        }
    }

    /**
     * Each call fetches the DAO from the shared session held by GreenDaoManager.
     */
    private SaveModuleBeanDao getModuleDao() {
        return GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the press, for example by leaving
        // fullscreen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen is left.
        Jzvd.releaseAllVideos();
    }

    /**
     * Uses mPhotoWallAdapter created in initData, so it needs initData to have run first;
     * otherwise the listener setup fails on a null adapter.
     */
    @Override
    public void initListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {//recyclerview单条滑出屏幕之后,视频复位
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row scrolling off screen releases playback only when its own player holds the
                // URL that is currently playing and that player is not fullscreen, so a fullscreen
                // video keeps running.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null
                        && Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl() != null) {
                    if (jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });

        // Checking shows the edit bar (delete and move) and hides the save bar. Unchecking commits
        // the edit session: it syncs the full tree, clears checkmarks, updates the draft and posts
        // the updated tree.
        checkEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    checkEdit.setText("完成");
                    lyEdit.setVisibility(View.VISIBLE);
                    lySave.setVisibility(View.GONE);
                } else {
                    lyEdit.setVisibility(View.GONE);
                    lySave.setVisibility(View.VISIBLE);
                    checkEdit.setText("编辑");
                    // For each module, slides deleted in this session lose isSelected, and the
                    // module stays selected only if any slide is still selected. Example: a module
                    // with selected slides A and B, where A was deleted, counts 1 and stays
                    // selected; if both were deleted it counts 0 and becomes unselected.
                    for (ModuleBean moduleListBean : mModuleList) {
                        int check = 0;
                        for (ModuleBean.CoursewareListBean coursewareListBean : moduleListBean.getCoursewareList()) {
                            for (ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean : coursewareListBean.getSlideContentList()) {
                                if (deleteSlideData.contains(slideContentListBean)) {
                                    slideContentListBean.setSelected(false);
                                }
                                if (slideContentListBean.isSelected()) {
                                    check += 1;
                                }
                            }
                        }
                        if (check > 0) {
                            moduleListBean.setSelected(true);
                        } else {
                            moduleListBean.setSelected(false);
                        }
                    }
                    // Emptied so the next edit session starts with no pending deletions.
                    deleteSlideData.clear();
                    // The copy holds the same ModuleBean objects, so the flag resets below also
                    // clear the checkmarks shown by the adapter.
                    List<ModuleBean> moduleContentList = new ArrayList<>();
                    moduleContentList.addAll(mPhotoWallAdapter.getData());
                    for (ModuleBean moduleContentListBean : moduleContentList) {

                        // Edit-mode checkmarks are reset before serializing, so the draft does not
                        // store them.
                        moduleContentListBean.setAllCheck(false);
                        for (ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean : moduleContentListBean.getSlideContentList()) {
                            slideContentListBean.setCheck(false);
                        }
                    }
                    SaveModuleBean bean =
                            new SaveModuleBean(teacherId,
                                    GsonUtil.toJson(mModuleList),//操作后的对象
                                    bookId,
                                    chapterId,
                                    GsonUtil.toJson(moduleContentList));//第一次选中后的保存对象
                    // Only an existing draft row is updated; with insertId -1 nothing is written
                    // locally, but the event below is still posted.
                    if (insertId != -1) {
                        bean.setId(insertId);
                        getModuleDao().update(bean);
                    }
                    CopyModuleEvent.postHasData(CopyModuleEvent.Message.updateModule, mModuleList);
                }
                // Runs for both states, so the adapter redraws in the matching mode.
                mPhotoWallAdapter.setIsEdit(buttonView.isChecked());
                mPhotoWallAdapter.notifyDataChanged();
            }
        });

        // Called when a slide's edit checkbox changes. It counts the checked slides and remembers
        // the group, index and list of the last one found.
        mPhotoWallAdapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                int position = 0;//Child所在Header下的位置
                int index = -1;//Child的位置
                int ckecked = 0;
                List<ModuleBean.CoursewareListBean.SlideContentListBean> childList = null;
                for (int i = 0; i < mPhotoWallAdapter.getData().size(); i++) {
                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = mPhotoWallAdapter.getData().get(i).getSlideContentList();
                    for (int j = 0; j < slideContentList.size(); j++) {
                        if (slideContentList.get(j).isCheck()) {
                            ckecked += 1;
                            position = i;
                            index = j;
                            childList = slideContentList;
                        }
                    }
                }

                // With no slide or several slides checked, both move buttons are disabled and
                // grey.
                if (ckecked > 1 || ckecked == 0) {
                    tvLast.setEnabled(false);
                    tvNext.setEnabled(false);
                    tvLast.setBackgroundResource(R.drawable.course_ware_glay_button);
                    tvNext.setBackgroundResource(R.drawable.course_ware_glay_button);
                } else if (ckecked == 1) {
                    // With exactly one slide checked, each direction is enabled or disabled by
                    // that slide's position.
                    updateStateMoveButton(index, position, childList);
                }
            }
        });

        // Opens the detail screen for the tapped module. In preview mode or during editing the tap
        // is ignored.
        mPhotoWallAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                if (isPreviewEnter) {
                    return;
                }
                if (checkEdit.isChecked()) {
                    return;
                }
                // The snapshot must be rebuilt right before launching, because onActivityResult
                // treats any returned slide missing from it as newly picked.
                jumpSlideContentList.clear();
                for (ModuleBean allSelectData : mPhotoWallAdapter.getData()) {
                    jumpSlideContentList.addAll(allSelectData.getSlideContentList());
                }
                Intent intent = new Intent(mContext, ModuleDetailsActivity.class);
                intent.putParcelableArrayListExtra("allSelectSlideData", jumpSlideContentList);
                intent.putExtra("moduleBean", mPhotoWallAdapter.getData().get(groupPosition));
                intent.putExtra("insertId", insertId);
                intent.putExtra("isLookEnter", true);
                startActivityForResult(intent, LOOK_EQUEST_CODE);

            }
        });

        // Child taps are handled by no action here.
        mPhotoWallAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

            }
        });
    }

    /**
     * Merges the selection returned by ModuleDetailsActivity into the displayed groups and the
     * full tree, then saves the draft. The returned module is a parcel copy, so it is found only
     * if ModuleBean.equals matches a displayed group; otherwise the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LOOK_EQUEST_CODE) {
            ModuleBean moduleBean = data.getParcelableExtra("moduleBean");
            int indexPosition = mPhotoWallAdapter.getData().indexOf(moduleBean);
            if (indexPosition == -1) {
                return;
            }
            ArrayList<ModuleBean.CoursewareListBean> selectedCourseware = data.getParcelableArrayListExtra("selectedCourseware");
            ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> selectSlideList = data.getParcelableArrayListExtra("selectSlideList");
            // The new picks are the returned selection minus the snapshot. Example: snapshot
            // {a,b,c} and returned {b,d} give {d}. d is put at the front of this module's slides
            // and added to the snapshot.
            ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> currentSlideData = new ArrayList<>();
            ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> jumpSlide = new ArrayList<>();
            currentSlideData.addAll(selectSlideList);
            jumpSlide.addAll(jumpSlideContentList);
            currentSlideData.removeAll(jumpSlide);
            if (!CheckUtils.isEmpty(currentSlideData)) {//获取当前页面的所有选中数据
                moduleBean.getSlideContentList().addAll(0, currentSlideData);//将其他栏目选中的数据插入到当前栏目数据中
                jumpSlideContentList.addAll(currentSlideData);
            }
            // Collects the snapshot slides that belong to this module, matched by module id.
            ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> cJumpList = new ArrayList<>();
            for (ModuleBean.CoursewareListBean.SlideContentListBean jumpData : jumpSlideContentList) {
                if (moduleBean.getModelId().equals(jumpData.getModuleId())) {
                    cJumpList.add(jumpData);
                }
            }
            // The returned bean replaces the old group, so the group's children become the
            // returned slide list plus the new picks.
            mPhotoWallAdapter.getData().set(indexPosition, moduleBean);

            // What remains is this module's slides that were shown but are no longer selected.
            // Example: this module's snapshot slides {b,c,d} minus selection {b,d} leave {c}, and
            // c is then removed from every group.
            cJumpList.removeAll(selectSlideList);//所有选中的数据中移除当前选中的数据 剩下其他栏目的数据

            for (ModuleBean moduleBeanAll : mPhotoWallAdapter.getData()) {
                moduleBeanAll.getSlideContentList().removeAll(cJumpList);//获取其他栏目中和所选数据中重复的数据并移除
            }
            mPhotoWallAdapter.notifyDataChanged();
            setSlideSum(mPhotoWallAdapter.getData());
            // Syncs the full tree: the module's courseware is replaced by the returned selected
            // courseware, and the module stays selected only if that list is non-empty.
            int position = mModuleList.indexOf(moduleBean);
            if (position != -1) {
                ModuleBean moduleBeanMsg = mModuleList.get(position);
                if (CheckUtils.isEmpty(selectedCourseware)) {
                    moduleBeanMsg.setSelected(false);
                } else {
                    moduleBeanMsg.setSelected(true);
                }
                moduleBeanMsg.setCoursewareList(selectedCourseware);//设置课表
            }

            // Persists the same way as ending an edit session: the full tree plus the current
            // display order.
            SaveModuleBean bean = new SaveModuleBean(teacherId, GsonUtil.toJson(mModuleList), bookId, chapterId, GsonUtil.toJson(mPhotoWallAdapter.getData()));

            if (insertId != -1) {
                bean.setId(insertId);
                getModuleDao().update(bean);
            }
            CopyModuleEvent.postHasData(CopyModuleEvent.Message.updateModule, mModuleList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_browse1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife fills the @BindView fields and wires the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Enables the immersive status bar for this screen.
        return true;
    }//是否初始化沉浸式,设置字体颜色

    @OnClick({R.id.im_back, R.id.tv_al, R.id.tv_teacher, R.id.tv_save, R.id.tv_delete, R.id.tv_last, R.id.tv_next, R.id.tv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // During editing, leaving asks for confirmation first.
                if (checkEdit.isChecked()) {
                    showExitSYDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_al:
                // Sums the AI-teacher count over the courseware that has at least one selected
                // slide in a selected module. Example: two such courseware with counts 0 and 3
                // give 3, and both ids are passed on; a total of 0 only shows a toast.
                selectedCoursewareList.clear();
                for (ModuleBean moduleListBean : mModuleList) {
                    if (moduleListBean.isSelected()) {
                        for (ModuleBean.CoursewareListBean coursewareListBean : moduleListBean.getCoursewareList()) {
                            int check = 0;
                            for (ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean : coursewareListBean.getSlideContentList()) {
                                if (slideContentListBean.isSelected()) {
                                    check += 1;
                                }
                            }
                            if (check > 0) {
                                selectedCoursewareList.add(coursewareListBean);
                            }
                        }
                    }
                }
                int aiTeacherTotal = 0;
                ArrayList<String> coursewareIds = new ArrayList<>();
                for (ModuleBean.CoursewareListBean coursewareListBean : selectedCoursewareList) {
                    aiTeacherTotal += coursewareListBean.getAiTeacherTotal();
                    coursewareIds.add(coursewareListBean.getCoursewareId());
                }
                if (aiTeacherTotal == 0) {
                    T.show(R.string.no_resources);
                    return;
                }
                IntentUtil.startActivity(this, AITeacherActivity.class,
                        new Intent().putStringArrayListExtra("coursewareIds", coursewareIds)
                                .putExtra("type", 1));

                break;
            case R.id.tv_teacher:
                // The video screen is opened by chapter id only when the intent said a teacher
                // exists.
                if (!isExisTeacher) {
                    T.show(R.string.no_resources);
                    return;
                }
                IntentUtil.startActivity(this, VideoPlayActivity.class,
                        new Intent().putExtra("chapterId", chapterId).putExtra("type", 2));
                break;
            case R.id.tv_save://保存课件
                saveCourseware(false);
                break;
            case R.id.tv_delete:
                // Counts the checked slides, and the confirmation dialog appears only when at
                // least one is checked; with none, the tap does nothing.
                int delete = 0;
                for (ModuleBean moduleListBean : mPhotoWallAdapter.getData()) {
                    for (ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean : moduleListBean.getSlideContentList()) {
                        if (slideContentListBean.isCheck()) {
                            delete += 1;
                        }
                    }
                }
                if (delete != 0) {
                    DialogTool.getInstance().showdeleteDialog(this, "是否确定刪除？", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            deletePpt();
                        }
                    });
                }

                break;
            case R.id.tv_last:

                // Finds the checked slide; if several are checked the last one found wins, but the
                // move buttons are enabled only for exactly one.
                List<ModuleBean> lastList = mPhotoWallAdapter.getData();
                int index = -1;//Child的位置
                int position = 0;
                List<ModuleBean.CoursewareListBean.SlideContentListBean> childList = null;
                ModuleBean.CoursewareListBean.SlideContentListBean slideData = null;
                for (int i = 0; i < lastList.size(); i++) {
                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = lastList.get(i).getSlideContentList();
                    for (int j = 0; j < slideContentList.size(); j++) {
                        ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean = slideContentList.get(j);
                        if (slideContentListBean.isCheck()) {
                            position = i;
                            index = j;
                            childList = slideContentList;
                            slideData = slideContentListBean;
                        }
                    }
                }
                if (index == -1) {
                    T.show("暂未选择图片");
                    return;
                }

                // Example: index 2 in group 1 swaps with index 1. At index 0 of group 1 the slide
                // moves to the end of group 0. At index 0 of group 0 only a toast is shown.
                int newIndex = index - 1;//子项或组的位置移动到更新的数据集里面------新位置
                if (-1 < newIndex) {//同一组内进行切换
                    Collections.swap(childList, index, newIndex);//交换集合中的两个元素。

                    mPhotoWallAdapter.notifyChildrenChanged(position);//同一组的子项位置动更新UI
                    updateStateMoveButton(newIndex, position, childList);
                } else if (position > 0) {//移动到另一组（前）

                    int newPosition = position - 1;//原组的位置更新

                    //将原组中的子项移除
                    mPhotoWallAdapter.getData().get(position).getSlideContentList().remove(slideData);

                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = mPhotoWallAdapter.getData().get(newPosition).getSlideContentList();
                    //将子项添加到新的组中
                    slideContentList.add(slideContentList.size(), slideData);
                    mPhotoWallAdapter.notifyChildrenChanged(newPosition);
                    mPhotoWallAdapter.notifyChildrenChanged(position);
                    // The moved slide is now last in the previous group, so the buttons are
                    // recomputed for that spot.
                    updateStateMoveButton(slideContentList.size() - 1, newPosition, slideContentList);
                } else {
                    T.show("当前已是第一页");
                    return;
                }
                break;
            case R.id.tv_next:
                // Mirror of the backward move: swap with the next slide, or at the end of a group
                // move to the front of the next group. For the last slide of the last group only a
                // toast is shown.
                List<ModuleBean> nextList = mPhotoWallAdapter.getData();
                int index1 = -1;//Child的位置
                int position1 = 0;
                List<ModuleBean.CoursewareListBean.SlideContentListBean> childList1 = null;
                ModuleBean.CoursewareListBean.SlideContentListBean slideData1 = null;
                for (int i = 0; i < nextList.size(); i++) {
                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = nextList.get(i).getSlideContentList();
                    for (int j = 0; j < slideContentList.size(); j++) {
                        ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean = slideContentList.get(j);
                        if (slideContentListBean.isCheck()) {
                            position1 = i;
                            index1 = j;
                            childList1 = slideContentList;
                            slideData1 = slideContentListBean;
                        }
                    }
                }
                if (index1 == -1) {
                    T.show("暂未选择图片");
                    return;
                }

                int newIndex1 = index1 + 1;//子项或组的位置移动到更新的数据集里面------新位置
                if (childList1.size() > newIndex1) {//同一组内进行切换
                    Collections.swap(childList1, index1, newIndex1);//交换集合中的两个元素。

                    // Within a group only the two swapped children are refreshed.
                    mPhotoWallAdapter.notifyChildChanged(position1, index1);
                    mPhotoWallAdapter.notifyChildChanged(position1, newIndex1);
                    updateStateMoveButton(newIndex1, position1, childList1);
                } else if (mPhotoWallAdapter.getData().size() > position1 + 1) {//移动到另一组
                    int newPosition = position1 + 1;//原组的位置更新

                    //将原组中的子项移除
                    mPhotoWallAdapter.getData().get(position1).getSlideContentList().remove(slideData1);

                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = mPhotoWallAdapter.getData().get(newPosition).getSlideContentList();
                    //将子项添加到新的组中
                    slideContentList.add(0, slideData1);

                    mPhotoWallAdapter.notifyChildrenChanged(newPosition);
                    mPhotoWallAdapter.notifyChildrenChanged(position1);
                    updateStateMoveButton(0, newPosition, slideContentList);
                } else {
                    T.show("当前已是最后一页");
                    return;
                }
                break;
            case R.id.tv_play:
                // Plays every displayed slide in the current display order, group by group.
                ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> playSlideData = new ArrayList<>();
                for (ModuleBean bean : mPhotoWallAdapter.getData()) {
                    playSlideData.addAll(bean.getSlideContentList());
                }
                IntentUtil.startActivity(this, CoursePlayActivity.class,
                        new Intent().putExtra("parentChapterName", parentChapterName)
                                .putParcelableArrayListExtra("slideData", playSlideData)
                                .putExtra("chapterName", chapterName));
                break;
        }
    }

    /**
     * The backward button is disabled only for the first slide of the first group: "-1 >= index -
     * 1" means index <= 0. The forward button is disabled only for the last slide of the last
     * group. Example with 3 groups: the last slide of group 2 disables forward, while index 0 of
     * group 1 enables both.
     */
    private void updateStateMoveButton(int index, int position, List<ModuleBean.CoursewareListBean.SlideContentListBean> childList) {

        if (-1 >= index - 1 && -1 >= position - 1) {
            tvLast.setEnabled(false);
            tvLast.setBackgroundResource(R.drawable.course_ware_glay_button);
        } else {
            tvLast.setEnabled(true);
            tvLast.setBackgroundResource(R.drawable.login_yellow_button);
        }

        if (childList.size() <= index + 1 && mPhotoWallAdapter.getData().size() <= position + 1) {
            tvNext.setEnabled(false);
            tvNext.setBackgroundResource(R.drawable.course_ware_glay_button);
        } else {
            tvNext.setEnabled(true);
            tvNext.setBackgroundResource(R.drawable.login_yellow_button);
        }

    }

    /**
     * Needs at least one displayed slide. The module count covers the selected modules in the full
     * tree, and the courseware list and AI-teacher total are built as for the AI-teacher button.
     * ignoreChange is false for a normal save and true after the user chooses to continue despite
     * server changes.
     */
    private void saveCourseware(boolean ignoreChange) {
        int aiTeacherTotal = 0;
        int moduleTotal = 0;
        int slideTotal = 0;

        for (ModuleBean moduleBeanMsg : mPhotoWallAdapter.getData()) {
            slideTotal += moduleBeanMsg.getSlideContentList().size();
        }

        if (slideTotal == 0) {
            T.show("未选择课件，无法保存");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            selectedCoursewareList.clear();
            for (ModuleBean moduleListBean : mModuleList) {
                if (moduleListBean.isSelected()) {
                    moduleTotal += 1;
                    for (ModuleBean.CoursewareListBean coursewareListBean : moduleListBean.getCoursewareList()) {
                        int check = 0;
                        for (ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean : coursewareListBean.getSlideContentList()) {
                            if (slideContentListBean.isSelected()) {
                                check += 1;
                            }
                        }
                        if (check > 0) {
                            selectedCoursewareList.add(coursewareListBean);
                        }
                    }
                }
            }
            for (ModuleBean.CoursewareListBean coursewareListBean : selectedCoursewareList) {
                aiTeacherTotal += coursewareListBean.getAiTeacherTotal();
            }
            param.put("ignoreChange", ignoreChange);
            param.put("coursewareStageId", coursewareStageId);
            param.put("aiTeacherTotal", aiTeacherTotal);
            param.put("moduleTotal", moduleTotal);
            param.put("moduleList", new JSONArray(GsonUtil.toJson(mModuleList)));
            param.put("coursewareList", new JSONArray(GsonUtil.toJson(selectedCoursewareList)));
            param.put("moduleContentList", new JSONArray(GsonUtil.toJson(mPhotoWallAdapter.getData())));

        } catch (Exception e) {
        }

        // On success the draft is removed and the directory screen is shown. Error code 5002
        // offers the continue-or-recreate dialog; other errors get no handling here.
        postRequest(URL.getInstance().saveCourseware, param.toString(), new ResponseParser<>(String.class),
                new GetCallBack() {
                    @Override
                    public void succeed(Object obj) {
                        goDirectory();
                    }

                    @Override
                    public void fail(ErrorInfo errorInfo) {
                        if (errorInfo.getErrorCode() == 5002) {//服务器课件有改变，提示用户
                            showContinueDialog();
                        }
                    }
                }, true);
    }

    /**
     * "Continue" re-sends the same data with ignoreChange true; "again" resets this stage on the
     * server.
     */
    private void showContinueDialog() {
        new SYDialog.Builder(this).setTitle(getString(R.string.warm_prompt)).setDialogView(R.layout.lib_ui_layout_dialog_default).setAnimStyle(-1)
                .setContent(getString(R.string.has_changed))
                .setPositiveButton(getString(R.string.continue_create), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        saveCourseware(true);//继续创建

                    }
                }).setNegativeButton(getString(R.string.again_create), new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
                resetCourseware(coursewareStageId);//重新创建
            }
        }).show();
    }

    /**
     * Removes checked slides through the iterator, so the list can change while it is being walked
     * without a ConcurrentModificationException. Removed slides go to deleteSlideData, so ending
     * edit mode can unselect them in the full tree; the redraw and the title count run only if
     * something was removed.
     */
    private void deletePpt() {
        boolean haveCheck = false;
        for (ModuleBean moduleBean : mPhotoWallAdapter.getData()) {
            Iterator<ModuleBean.CoursewareListBean.SlideContentListBean> iterator = moduleBean.getSlideContentList().iterator();
            while (iterator.hasNext()) {
                ModuleBean.CoursewareListBean.SlideContentListBean next = iterator.next();
                if (next.isCheck()) {
                    haveCheck = true;
                    deleteSlideData.add(next);
                    iterator.remove();
                }
            }
        }

        if (haveCheck) {
            mPhotoWallAdapter.notifyDataChanged();
            setSlideSum(mPhotoWallAdapter.getData());
        }
    }

    private void goDirectory() {
        // The saved draft is no longer needed once the server accepted it.
        if (insertId != -1) {
            GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao().deleteByKey(insertId);
        }

        Intent intent = new Intent(this, BuildNewDirectoryActivity.class);
        // CLEAR_TOP returns to an existing BuildNewDirectoryActivity in the task and finishes the
        // screens above it; the extra tells it a save happened.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isSaveCourseware", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During editing the hardware back key opens the discard dialog, and returning true
        // consumes the key. Otherwise the default handling reaches onBackPressed and its video
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkEdit.isChecked()) {//编辑台返回
                showExitSYDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Confirming finishes directly, which skips the draft update and event that unchecking the
     * edit toggle performs.
     */
    private void showExitSYDialog() {
        new SYDialog.Builder(this).setTitle(getString(R.string.warm_prompt))
                .setAnimStyle(-1)
                .setDialogView(R.layout.lib_ui_layout_dialog_default).setContent("放弃已编辑的效果并退出?")
                .setPositiveButton(getString(R.string.determine), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * On success the local draft is deleted and the directory screen is brought back with
     * isAgainLesson; a failure has no handling here.
     */
    public void resetCourseware(String coursewareStageId) {//重新创建课程
        postRequest(URL.getInstance().resetCourseware, ParamsUtil.resetCourseware(coursewareStageId),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object obj) {
                        if (insertId != -1) {
                            GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao().deleteByKey(insertId);
                        }
                        Intent intent = new Intent(CourseBrowseSaveActivity.this, BuildNewDirectoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除栈中目标活动之上的其他活动
                        intent.putExtra("isAgainLesson", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void fail(ErrorInfo errorInfo) {

                    }
                }, true);
    }


    /**
     * 首次安装加载Dialog
     */
    private void showCoursewareSaveDialog() {
        // The guide runs only on a first install and only while its flag is set; the flag is
        // cleared before showing, so the guide appears at most once. Its save button triggers the
        // same save as the save bar.
        if (!CheckUtils.isFirstInstall() || !UserGuideStorage.getInstance().isFirstSaveCourse()) {
            return;
        }

        UserGuideStorage.getInstance().setFirstSaveCourse(false);

        mPreviewSaveDialog = DialogTool.getInstance().showCoursewareSaveDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
            @Override
            public void onSubmitClick(int id, Object obj) {
                switch (id) {
                    case R.id.rl_save:
                        mPreviewSaveDialog.dismiss();
                        saveCourseware(false);
                        break;
                }
            }
        });
    }

}
