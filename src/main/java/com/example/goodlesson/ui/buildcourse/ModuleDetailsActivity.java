/*
 * Shows the coursewares of one module as expandable groups of slides, restores which slides were
 * picked before, and returns the new pick to the caller or passes it to a preview screen. initData
 * reads the module and flags from the Intent. In mode entry it also loads the saved module list
 * and preview list from the local database, then calls chapterList. chapterList fetches the
 * coursewares, marks the slides found in the previous pick and fills the adapter. Confirm and
 * preview both scan mData for picked slides: confirm puts them in the result Intent, while preview
 * merges them into mLookLastData and starts CourseBrowseSaveActivity.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.goodlesson.dialog.ModleDetailDialog;
import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.ModuleDetailsAdapter;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GreenDaoManager;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.LogUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

public class ModuleDetailsActivity extends XActivity {
    /**
     * Read from SPUtils under "teacher_id" with an empty-string default; it is one of the three
     * keys of the saved-record query.
     */
    String teacherId;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    /**
     * Module passed in the Intent. Its name titles the screen and its model id is the request
     * parameter. Outside look entry its coursewareList supplies the previous pick. It is also
     * looked up with indexOf in mLookLastData and mModelData.
     */
    private ModuleBean moduleBean;
    private ArrayList<ModuleBean.CoursewareListBean> mArrayList;
    private ModuleDetailsAdapter mModuleDetailsAdapter;
    /**
     * Default 0; it is not used here and is only echoed back in the result Intent.
     */
    private int position;
    /**
     * isLookEnter picks where the previous pick comes from, hides preview and changes the result
     * extras; isModeEnter enables loading the saved record; isExisTeacher is only passed through.
     */
    private boolean isLookEnter,isModeEnter,isExisTeacher,isAddModeEnter;
    /**
     * Saved preview list, one ModuleBean per module. Preview clicks add slides to it and set hide
     * flags on its slides in place, so each click builds on the state left by the one before.
     */
    List<ModuleBean> mLookLastData = new ArrayList<>();
    private ModleDetailDialog mModleDetailDialog;
    /**
     * Slides passed by the caller; they serve as the previous pick only when isLookEnter is set.
     */
    private List<ModuleBean.CoursewareListBean.SlideContentListBean> allSelectSlideData;

    // 书本id 章节id 小节id
    private String bookId,chapterId,coursewareStageId,chapterName,parentChapterName;

    // 本地修改保存
    private ArrayList<ModuleBean> mModelData = new ArrayList<>();
    /**
     * Database row id of a saved record. The default -1 means there is none, and then
     * saveModulePpt returns an empty LookData list.
     */
    private long insertId;

    // 预览跳转
    ArrayList<ModuleBean> mEditLookData = new ArrayList<>();


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_choose_detailed;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mArrayList = new ArrayList<>();
        // Must be present: its name is read unconditionally below.
        moduleBean = getIntent().getParcelableExtra("moduleBean");
        allSelectSlideData = getIntent().getParcelableArrayListExtra("allSelectSlideData");
        insertId = getIntent().getLongExtra("insertId",-1);
        position = getIntent().getIntExtra("position",0);
        isLookEnter = getIntent().getBooleanExtra("isLookEnter",false);
        isAddModeEnter = getIntent().getBooleanExtra("isAddModeEnter",false);
        isModeEnter = getIntent().getBooleanExtra("isModeEnter",false);
        isExisTeacher = getIntent().getBooleanExtra("isExisTeacher",false);

        coursewareStageId = getIntent().getStringExtra("coursewareStageId");
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        chapterName = getIntent().getStringExtra("chapterName");
        // 章节name
        parentChapterName = getIntent().getStringExtra("parentChapterName");
        bookId = getIntent().getStringExtra("bookId");
        teacherId = (String)SPUtils.get("teacher_id","");


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mModuleDetailsAdapter = new ModuleDetailsAdapter(this,new ArrayList<>());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(mModuleDetailsAdapter);
        textTitleName.setText(moduleBean.getModuleName());

        tvPreview.setVisibility(isLookEnter ? View.GONE : View.VISIBLE);
        // Shows the one-time user guide; its confirm button saves the current pick, just as the
        // confirm view does.
        showModleDetailDialog();

        stickyLayout.setSticky(true);

        teacherId = (String) SPUtils.get("teacher_id", "");
        // Only mode entry loads the locally saved module data and preview list. Otherwise
        // mModelData and mLookLastData stay empty.
        if (isModeEnter) {
            SaveModuleBean saveModule = getSaveModuleBean();
            if (!CheckUtils.isNull(saveModule)) {

                // The saved record stores both lists as JSON; each column is parsed back into a
                // list of ModuleBean.
                mModelData = GsonUtil.fromJson(saveModule.getModelData(),
                        new TypeToken<List<ModuleBean>>() {
                        }.getType());

                mLookLastData = GsonUtil.fromJson(saveModule.getLookWareList(),
                        new TypeToken<List<ModuleBean>>() {
                        }.getType());

                // An empty parse result is replaced by a new list, because the preview handler
                // iterates over mLookLastData and adds to it.
                mLookLastData = CheckUtils.isEmpty(mLookLastData) ? new ArrayList<>() : mLookLastData;
            }
        }

        // Runs after the adapter is attached, because the request's success callback fills that
        // adapter.
        chapterList();


    }

    // 教师id 书本id 章节id
    private SaveModuleBean getSaveModuleBean() {
        // greenDAO's unique() gives null when no record matches the book, chapter and teacher, and
        // throws if more than one matches.
        return getModuleDao().queryBuilder().
                where(SaveModuleBeanDao.Properties.BookId.eq(bookId),
                        SaveModuleBeanDao.Properties.ChapterId.eq(chapterId),
                        SaveModuleBeanDao.Properties.Teacher_id.eq(teacherId))
                .unique();
    }

    @Override
    public void initListener() {
        // A header tap toggles its group between expanded and collapsed.
        mModuleDetailsAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ModuleDetailsAdapter mAdapter = (ModuleDetailsAdapter) adapter;
                if (mAdapter.isExpand(groupPosition)) {
                    mAdapter.collapseGroup(groupPosition);
                } else {
                    mAdapter.expandGroup(groupPosition);
                }

            }
        });
        // Recounts every selected slide across all groups on each change. For example, 4 picked
        // slides give "确认保存（4张）", and 0 gives the plain label.
        mModuleDetailsAdapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                List<ModuleBean.CoursewareListBean> data = mModuleDetailsAdapter.getData();
                int selectedTotal = 0;
                for (ModuleBean.CoursewareListBean dataBean : data) {
                    for (ModuleBean.CoursewareListBean.SlideContentListBean bean : dataBean.getSlideContentList()) {
                        if (bean.isSelected()){
                            selectedTotal++;
                        }
                    }
                }

                if (selectedTotal != 0){
                    tvConfirm.setText("确认保存（" + selectedTotal+"张）");
                }else {
                    tvConfirm.setText("确认保存");
                }
            }
        });

        // 对孩子item的滚动状态监控
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Detached rows that have no video player are ignored.
                Jzvd jzvdPlayer = view.findViewById(R.id.videoplayer);
                if(null!= jzvdPlayer) {
                    // 释放掉视频
                    if (Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl() != null && jzvdPlayer.jzDataSource != null) {
                        if (jzvdPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                                Jzvd.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });
    }

    // 返回键先交给视频播放器处理
    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video still playing is stopped once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Posts the module's model id to the courseware-list endpoint and parses the reply into a list
     * of coursewares.
     */
    public void chapterList(){
        postRequest(URL.getInstance().coursewareList, ParamsUtil.deleteShareCourseware(moduleBean.getModelId(),1), new ResponseParser<List<ModuleBean.CoursewareListBean>>() {
        }, new GetCallBack() {
            @Override
            public void succeed(Object data) {
                 // Kept in mData, which confirm and preview read later. An empty result leaves the
                 // title, label and adapter unchanged.
                 mData = (List<ModuleBean.CoursewareListBean>) data;
                if (CheckUtils.isEmpty(mData)) {
                    return;
                }
                // Title shows the courseware count, e.g. a module with 5 coursewares reads
                // "Name(5)".
                textTitleName.setText(moduleBean.getModuleName()+"("+mData.size()+")");
                int selectedTotal = 0;
                // 只有ppt页的数据
                List<ModuleBean.CoursewareListBean.SlideContentListBean> selectSlide = new ArrayList<>();
                if (isLookEnter) {
                    // 取展示的所有ppt页
                    selectSlide = allSelectSlideData;
                } else {
                    List<ModuleBean.CoursewareListBean> mCoursewareList = moduleBean.getCoursewareList();
                    for (ModuleBean.CoursewareListBean courseware : mCoursewareList) {
                        selectSlide.addAll(courseware.getSlideContentList());
                    }
                }

                List<Integer> mGroup = new ArrayList<>();
                for (int j = 0; j < mData.size(); j++) {
                    // 填充该模块下的所有课件
                    ModuleBean.CoursewareListBean mCourseware = mData.get(j);
                    // Every courseware and slide is reset first, so only slides matched in
                    // selectSlide end up selected.
                    mCourseware.setSelected(false);
                    mCourseware.setExpand(false);
                    int selectedInCourseware = 0;

                    for (ModuleBean.CoursewareListBean.SlideContentListBean bean : mCourseware.getSlideContentList()) {

                        bean.setSelected(false);

                        // indexOf matches with the slide bean's equals, and the selected flag is
                        // copied from the matched entry rather than assumed true.
                        int slideIndex = selectSlide.indexOf(bean);
                        // 属于该课件页
                        if (slideIndex != -1) {
                            boolean selected = selectSlide.get(slideIndex).isSelected();
                            bean.setSelected(selected);
                            if (selected) {
                                selectedTotal++;
                                selectedInCourseware++;

                                // j is added once per picked slide, so a courseware with 3 picks
                                // appears 3 times; setting its expand flag again changes nothing.
                                mGroup.add(j);
                                // selectedInCourseware counts picks in this courseware. When it
                                // reaches the slide count, e.g. 3 of 3, the courseware itself is
                                // marked selected.
                                if (mCourseware.getSlideContentList().size() == selectedInCourseware) {
                                    mCourseware.setSelected(true);
                                }
                            }
                        }
                    }

                }

                if (selectedTotal != 0) {
                    tvConfirm.setText("确认保存("+selectedTotal+"张)");
                } else {
                    tvConfirm.setText("确认保存");
                }
                // The selection state is set before setList, so the adapter receives the restored
                // picks.
                mModuleDetailsAdapter.setList(mData);

                if (CheckUtils.isEmpty(mGroup)) {
                    // mData is known to be non-empty here, so group 0 exists; with no picks, only
                    // the first courseware opens.
                    mModuleDetailsAdapter.expandGroup(0);
                } else {

                    for (Integer groupIndex : mGroup) {
                        mModuleDetailsAdapter.getData().get(groupIndex).setExpand(true);
                    }
                    // Groups holding a pick are expanded by flag, then the whole list is refreshed
                    // at once.
                    mModuleDetailsAdapter.notifyDataChanged();
                }


            }

            // On failure the list stays empty and the title shows no count.
            @Override
            public void fail(ErrorInfo info) {

            }
        },true);
    }


    /**
     * Last fetched coursewares; confirm and preview scan it for picked slides.
     */
    private List<ModuleBean.CoursewareListBean> mData = new ArrayList<>();
    /**
     * Cleared and refilled on each confirm or preview click. Each courseware with at least one
     * picked slide is listed once, in mData order.
     */
    private ArrayList<ModuleBean.CoursewareListBean> mSelectedCourseware = new ArrayList<>();
    private ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> mSelectedSlideData = new ArrayList<>();
    /**
     * List handed to the preview screen; it stays empty unless this module is in mModelData.
     */
    private ArrayList<ModuleBean> mEditModelData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.im_back, R.id.tv_confirm, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_confirm:
                saveModulePpt();
                break;
            case R.id.tv_preview:
                // These lists are reused across clicks, so they are emptied first.
                mSelectedCourseware.clear();
                mEditLookData.clear();

                ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> selectSlide = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    // 填充该模块下的所有课件
                    ModuleBean.CoursewareListBean mCourseware = mData.get(i);
                    for (ModuleBean.CoursewareListBean.SlideContentListBean ppt : mCourseware.getSlideContentList()) {
                        if (ppt.isSelected()) {
                            if (!mSelectedCourseware.contains(mCourseware)){
                                mSelectedCourseware.add(mCourseware);
                            }
                            selectSlide.add(ppt);
                        }
                    }

                }

                // Collects the saved preview slides whose module id equals this module's model id.
                List<ModuleBean.CoursewareListBean.SlideContentListBean> previousSlideList = new ArrayList<>();

                for (ModuleBean lookModule : mLookLastData) {
                    for (ModuleBean.CoursewareListBean.SlideContentListBean ppt : lookModule.getSlideContentList()) {
                        if (ppt.getModuleId().equals(moduleBean.getModelId())) {
                            previousSlideList.add(ppt);
                        }
                    }
                }

                ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> newSlides = new ArrayList<>();

                ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> pptData = new ArrayList<>();
                newSlides.addAll(selectSlide);
                pptData.addAll(previousSlideList);
                // newSlides is left with the picks not already in the saved preview.
                newSlides.removeAll(pptData);
                // 新增的选中页
                if (!CheckUtils.isEmpty(newSlides)) {
                    // 当前模块是否存在，无则新建模块加入
                    int lookIndex = mLookLastData.indexOf(moduleBean);
                    // Picks that are new go to the front of the module's existing entry. Without
                    // such an entry, a new module entry holding only those picks is appended.
                    if (lookIndex != -1) {
                        ModuleBean lookModule = mLookLastData.get(lookIndex);
                        previousSlideList.addAll(newSlides);
                        lookModule.getSlideContentList().addAll(0,newSlides);
                    } else {
                        previousSlideList.addAll(newSlides);
                        ModuleBean newModule = new ModuleBean();
                        newModule.setModuleName(moduleBean.getModuleName());
                        newModule.setModuleId(moduleBean.getModuleId());
                        newModule.setSlideContentList(newSlides);
                        mLookLastData.add(newModule);
                    }
                }




                // newSlides is a subset of selectSlide. After this, previousSlideList holds only
                // slides that were saved before and are no longer picked.
                previousSlideList.removeAll(selectSlide);

                // Worked example: saved {A,B} and picked {B,C} give newSlides {C}, so the entry
                // becomes {C,A,B}. previousSlideList is {A,B,C} minus {B,C} = {A}, so only A is
                // hidden.
                for (ModuleBean LookLastModuleBean : mLookLastData) {
                    for (ModuleBean.CoursewareListBean.SlideContentListBean LastBean : LookLastModuleBean.getSlideContentList()) {
                        if (previousSlideList.contains(LastBean)) {
                            LastBean.setHide(true);
                            LogUtil.e("wareI=" + LastBean.getSlideId());
                        } else {
                            LastBean.setHide(false);
                        }
                    }
                }
                // Builds copies that hold only visible slides. mLookLastData keeps the hidden
                // ones, so a slide picked again becomes visible on the next preview.
                for (ModuleBean LookLastModuleBean : mLookLastData) {
                    ModuleBean beanData = new ModuleBean();
                    beanData.setModuleName(LookLastModuleBean.getModuleName());
                    beanData.setModuleId(LookLastModuleBean.getModuleId());
                    ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> mList = new ArrayList<>();
                    for (ModuleBean.CoursewareListBean.SlideContentListBean bean : LookLastModuleBean.getSlideContentList()) {
                        if (!bean.isHide()) {
                            mList.add(bean);
                        }
                    }
                    beanData.setSlideContentList(mList);
                    mEditLookData.add(beanData);
                }


                mEditModelData.clear();
                // addAll copies references, so the edit below also changes the matching element of
                // mModelData.
                int modelIndex = mModelData.indexOf(moduleBean);
                if (modelIndex != -1) {
                    mEditModelData.addAll(mModelData);
                    ModuleBean moduleBean = mEditModelData.get(modelIndex);
                    moduleBean.setSelected(!CheckUtils.isEmpty(selectSlide));
                    moduleBean.setCoursewareList(mSelectedCourseware);
                }

                // isPreviewEnter tells the next screen that it was opened from this preview.
                IntentUtil.startActivity(ModuleDetailsActivity.this, CourseBrowseSaveActivity.class
                        , new Intent().
                                putParcelableArrayListExtra("moduleData", mEditModelData)
                                .putExtra("lookModuleData", mEditLookData)
                                .putExtra("isExisTeacher", isExisTeacher)
                                .putExtra("parentChapterName", parentChapterName)
                                .putExtra("chapterName", chapterName)

                                .putExtra("isPreviewEnter", true)
                                .putExtra("chapterId", chapterId)
                                .putExtra("insertId", insertId)
                                .putExtra("bookId", bookId)

                                .putExtra("coursewareStageId", coursewareStageId)
                );
                break;
        }
    }

    /**
     * Collects picked slides and their coursewares the same way the preview click does. In look
     * entry it returns them directly. Otherwise it builds a module entry holding only the picked
     * slides and merges it into the saved preview list of row insertId: an equal entry is
     * replaced, or else the entry is appended.
     */
    private void saveModulePpt() {
        mSelectedCourseware.clear();
        ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> selectSlide = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // 填充该模块下的所有课件
            ModuleBean.CoursewareListBean mCourseware = mData.get(i);
            for (ModuleBean.CoursewareListBean.SlideContentListBean ppt : mCourseware.getSlideContentList()) {
                if (ppt.isSelected()) {
                    if (!mSelectedCourseware.contains(mCourseware)){
                        mSelectedCourseware.add(mCourseware);
                    }
                    selectSlide.add(ppt);
                }
            }

        }
        if (isLookEnter) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("moduleBean", moduleBean);
            intent.putExtra("isExisTeacher", isExisTeacher);
            intent.putParcelableArrayListExtra("selectSlideList", selectSlide);
            intent.putParcelableArrayListExtra("selectedCourseware", mSelectedCourseware);
            setResult(RESULT_OK, intent);
            finish();
        } else {

            ModuleBean bean = new ModuleBean();
            bean.setModuleId(moduleBean.getModuleId());
            bean.setModuleName(moduleBean.getModuleName());
            bean.setSlideContentList(selectSlide);
            ArrayList<ModuleBean> mList = new ArrayList<>();
            // When insertId is -1, or the row is missing or its list is empty, LookData is sent as
            // an empty list.
            if (insertId != -1L) {
                SaveModuleBean saveModuleBean = getModuleDao().queryBuilder().where(SaveModuleBeanDao.Properties.Id.eq(insertId)).unique();
                if (!CheckUtils.isNull(saveModuleBean) && !CheckUtils.isEmpty(saveModuleBean.getLookWareList())) {
                    mList = GsonUtil.fromJson(saveModuleBean.getLookWareList(),
                            new TypeToken<List<ModuleBean>>() {
                            }.getType());
                    if (mList.contains(bean)){
                        int i = mList.indexOf(bean);
                        mList.set(i,bean);
                    }else {
                        mList.add(bean);
                    }

                }
            }
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("moduleBean", moduleBean);
            intent.putParcelableArrayListExtra("selectedCourseware", mSelectedCourseware);
            intent.putParcelableArrayListExtra("LookData", mList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * ModuleDetailsActivity 用户引导弹框
     *
     */
    private void showModleDetailDialog() {
        // Shown only on a first install and while the screen's guide flag is still set. The flag
        // is cleared before the dialog opens, so the guide appears once.
        if(!CheckUtils.isFirstInstall()){
            return;
        }
        boolean isFirstModuleDetails = UserGuideStorage.getInstance().isFirstModuleDetails();
        if(!isFirstModuleDetails){
            return;
        }
        UserGuideStorage.getInstance().setFirstModuleDetails(false);
        mModleDetailDialog = DialogTool.getInstance().showModleDetailDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
            @Override
            public void onSubmitClick(int id, Object data) {
                if(id == R.id.tv_confirm){
                    saveModulePpt();
                }
            }
        });
    }

    private SaveModuleBeanDao getModuleDao() {
        // All database access here goes through this DAO from the shared greenDAO session.
        return GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
    }

    @Override
    public Object newP() {
        // This screen creates no presenter.
        return null;
    }
}
