/*
 * Shows a two-column grid of lesson-preparation modules for one book chapter and keeps it in step
 * with a local table row keyed by book id, chapter id and teacher id. On start, queryModuleData
 * restores the stored module JSON if there is any; otherwise it asks the presenter for the chapter
 * list, which arrives in fillModuleList and is inserted into or updated in that table. insertId
 * holds the row's id once known, so later changes from onActivityResult and onNewIntent update the
 * same row. setSlideTotal recounts selected slides after each change to drive the browse button.
 * Presenter callbacks famousTeacherVideoList and teachingReference set the teacher-video flag and
 * the teaching-guidance entry.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.constant.UserGuideStorage;
import com.example.goodlesson.dialog.BaseDialogFragment;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.dialog.ModleListDialog;
import com.example.goodlesson.dialog.ModlePreviewDialog;
import com.example.goodlesson.eventbus.CopyModuleEvent;
import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.CourseWareAdapter;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.ModuleListBean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.ui.buildcourse.present.ModulePager;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.GreenDaoManager;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.LogUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rxhttp.wrapper.utils.GsonUtil;

public class ModuleListActivity extends XActivity<ModulePager> {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.im_build_course_add)
    ImageView imBuildCourseAdd;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_reference)
    TextView tvReference;

    /**
     * The adapter is built over mArrayList, so later code refills mArrayList and then calls a
     * notify method on the adapter.
     */
    private CourseWareAdapter mPhotoWallAdapter;
    private ArrayList<ModuleBean> mArrayList;
    /**
     * Matches results coming back from ModuleDetailsActivity in onActivityResult.
     */
    private static final int REQUEST_CODE = 3;
    private String coursewareStageId, bookId, chapterId, teacherId;
    private boolean isExisTeacher, isAddModule;
    /**
     * Number of selected slides across all modules, recomputed by setSlideTotal; while it is 0 the
     * browse button only shows a toast.
     */
    int mSlideTotal = 0;
    /**
     * -1 means no local table row is known yet; onActivityResult writes to the table only when
     * this is not -1, and the id is passed on to the detail and preview screens.
     */
    private long insertId = -1;
    private String chapterName, parentChapterName;
    /**
     * First teaching reference from the server; stays null until teachingReference finds a
     * non-empty list, and the reference button does nothing while it is null.
     */
    private ModuleListBean.TeachingReferenceListBean mTeachingReferenceListBean;
    private ModleListDialog mModleListDialog;
    private ModlePreviewDialog mModlePreviewDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Book, chapter and stage ids here, together with teacherId, key both the local table
        // lookup and the server requests.
        coursewareStageId = getIntent().getStringExtra("coursewareStageId");
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        isAddModule = getIntent().getBooleanExtra("isAddModule", false);
        chapterName = getIntent().getStringExtra("chapterName");
        parentChapterName = getIntent().getStringExtra("parentChapterName");
        // Two columns; the decoration below relies on even adapter positions being the left
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mArrayList = new ArrayList<>();
        mPhotoWallAdapter = new CourseWareAdapter(this, mArrayList);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions (left column) get 13dp outside and 5dp inside, odd positions the
                // reverse, so the outer margins are 13dp and the gap between columns is 5dp + 5dp
                // = 10dp.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = DisplayUtil.dip2px(mContext, 13);
                    outRect.right = DisplayUtil.dip2px(mContext, 5);
                } else {
                    outRect.left = DisplayUtil.dip2px(mContext, 5);
                    outRect.right = DisplayUtil.dip2px(mContext, 13);
                }
                outRect.top = DisplayUtil.dip2px(mContext, 3);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mPhotoWallAdapter);
        // Empty string when no teacher id is stored; it is still used as the teacher key in
        // getSaveModuleBean.
        teacherId = (String) SPUtils.get("teacher_id", "");
        tvName.setText(CheckUtils.isEmptyString(chapterName));
        textTitleName.setText("模块化备课");
        // The local data lookup runs first; the video request is independent and answers through
        // famousTeacherVideoList.
        queryModuleData();//获取备课本地数据或者接口网络数据
        getP().famousTeacherVideoList(chapterId);//请求名师视频列表

    }

    /**
     * Presenter callback: a non-empty list sets isExisTeacher, which picks the add-button icon and
     * decides whether that button opens VideoPlayActivity or shows a toast.
     */
    public void famousTeacherVideoList(List<VieoPlayBean> famousTeacherVideoListBeans) {
        isExisTeacher = !CheckUtils.isEmpty(famousTeacherVideoListBeans);
        imBuildCourseAdd.setImageResource(CheckUtils.isEmpty(famousTeacherVideoListBeans) ? R.mipmap.ware_choose_new_no_menu : R.mipmap.ware_choose_new_menu);
    }

    @Override
    public void initListener() {
        mPhotoWallAdapter.setOnItemClickListener(new CourseWareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the module count is the tile after the last module; it opens
                // BookListActivity in add mode for this book and chapter instead of a module
                // detail.
                if (position == mArrayList.size()) {
                    //新增模块回从目录页面
                    IntentUtil.startActivity(ModuleListActivity.this, BookListActivity.class, new Intent()
                            .putExtra("copyBookId", bookId).putExtra("copyChapterId", chapterId).putExtra("isAddModule", true));
                } else {
                    goModuleDetails(position);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

        });
    }

    /**
     * 进入模块详情
     *
     * @param position
     */
    private void goModuleDetails(int position) {
        // The result for this screen comes back in onActivityResult under REQUEST_CODE, carrying
        // the same position so the matching grid item can be updated.
        ModuleBean moduleBean = mArrayList.get(position);
        Intent intent = new Intent(this, ModuleDetailsActivity.class);
        intent.putExtra("isExisTeacher", isExisTeacher);
        intent.putExtra("moduleBean", moduleBean);
        intent.putExtra("position", position);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isModeEnter", true);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("coursewareStageId", coursewareStageId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("parentChapterName", parentChapterName);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes or cancelled results are ignored.
        if (RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            try {
                // The one-time preview guide is shown before the returned data is applied.
                showModlePreviewDialog();
                // Position defaults to 0 when the extra is absent.
                int position = data.getIntExtra("position", 0);
                ArrayList selectedCourseware = data.getParcelableArrayListExtra("selectedCourseware");
                ArrayList LookData = data.getParcelableArrayListExtra("LookData");
                // A module counts as selected only when the detail screen returned at least one
                // courseware.
                if (CheckUtils.isEmpty(selectedCourseware)) {
                    mArrayList.get(position).setSelected(false);
                } else {
                    mArrayList.get(position).setSelected(true);
                }
                mArrayList.get(position).setCoursewareList(selectedCourseware);
                mPhotoWallAdapter.notifyItemChanged(position);
                // Without a known row id the change stays in memory only; with one, the full
                // module list and the returned LookData are written as JSON over that row.
                if (insertId != -1) {
                    SaveModuleBean saveModuleBean = new SaveModuleBean(teacherId, GsonUtil.toJson(mPhotoWallAdapter.getData()), bookId, chapterId, GsonUtil.toJson(LookData));
                    saveModuleBean.setId(insertId);
                    getModuleDao().update(saveModuleBean);
                }
                setSlideTotal();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts every slide whose selected flag is set, in every courseware of every module; for
     * example modules with 3 and 2 selected slides give a label ending in (5张), and 0 gives the
     * bare label.
     */
    public void setSlideTotal() {
        mSlideTotal = 0;
        for (ModuleBean moduleBean : mPhotoWallAdapter.getData()) {
            for (ModuleBean.CoursewareListBean courseware : moduleBean.getCoursewareList()) {
                for (ModuleBean.CoursewareListBean.SlideContentListBean slide : courseware.getSlideContentList()) {
                    if (slide.isSelected()) {
                        mSlideTotal++;
                    }
                }
            }
        }
        if (mSlideTotal == 0) {
            tvBrowse.setText("浏览课件");
        } else {
            tvBrowse.setText("浏览课件(" + mSlideTotal + "张)");
        }
    }

    /**
     * Presenter callback: when the server asks for references and the list is non-empty, the first
     * reference opens at once in TeachGuidanceActivity; any non-empty list also shows the
     * reference button and stores the first item for it.
     */
    public void teachingReference(ModuleListBean moduleListBean) {
        if (moduleListBean.isShowTeachingReferences() && !CheckUtils.isEmpty(moduleListBean.getTeachingReferenceList())) {
            mTeachingReferenceListBean = moduleListBean.getTeachingReferenceList().get(0);
            IntentUtil.startActivity(this, TeachGuidanceActivity.class, new Intent().putExtra("teachingReference", mTeachingReferenceListBean));
        }
        if (!CheckUtils.isEmpty(moduleListBean.getTeachingReferenceList())) {
            mTeachingReferenceListBean = moduleListBean.getTeachingReferenceList().get(0);
            tvReference.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据章节id得到模块列表
     *
     * @param moduleList
     */
    public void fillModuleList(ModuleListBean moduleList) {
        showModleListDialog(moduleList);//展示引导弹窗
        getP().teachingReference(bookId, chapterId);
        List<ModuleBean> beans = new ArrayList<>();
        // Each module gets a copy holding only its id, name and all of its slides; the loop marks
        // every slide selected on the original objects, so the grid and setSlideTotal count them
        // all.
        for (ModuleBean moduleBean : moduleList.getModuleList()) {
            ModuleBean moduleBeanSave = new ModuleBean();
            moduleBeanSave.setModuleId(moduleBean.getModuleId());
            moduleBeanSave.setModuleName(moduleBean.getModuleName());
            ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> selectedSlides = new ArrayList<>();
            for (ModuleBean.CoursewareListBean courseware : moduleBean.getCoursewareList()) {
                for (ModuleBean.CoursewareListBean.SlideContentListBean slide : courseware.getSlideContentList()) {
                    slide.setSelected(true);
                    selectedSlides.add(slide);
                }
            }
            // Only modules with at least one slide go into the default browse list and are flagged
            // selected; empty modules are flagged unselected.
            if (!CheckUtils.isEmpty(selectedSlides)) {
                moduleBeanSave.setSlideContentList(selectedSlides);
                beans.add(moduleBeanSave);
                moduleBean.setSelected(true);
            } else {
                moduleBean.setSelected(false);
            }
        }
        mArrayList.clear();
        // The grid shows the original modules with their updated flags, not the trimmed copies.
        mArrayList.addAll(moduleList.getModuleList());
        mPhotoWallAdapter.notifyDataSetChanged();
        // Looked up before writing so the code can choose between inserting a new row and updating
        // the existing one.
        SaveModuleBean saveModuleBean = getSaveModuleBean();
        // Browse data saved on the server wins when present; otherwise the trimmed copies built
        // above are stored as the default.
        List LookData = !CheckUtils.isNull(moduleList.getSavedCourseware()) ? moduleList.getSavedCourseware().getModuleContentList() : beans;
        String moduleListJson = GsonUtil.toJson(mPhotoWallAdapter.getData());
        String lookData = GsonUtil.toJson(LookData);
        SaveModuleBean saveModule = new SaveModuleBean(teacherId, moduleListJson, bookId, chapterId, lookData);
        //接口网络数据，本地备课数据为空时，插入表且将id赋值给全局id
        if (CheckUtils.isNull(saveModuleBean)) {
            //插入表且将id赋值给全局id
            insertId = getModuleDao().insertOrReplace(saveModule);
        } else {//当用户使用模块化备课时，对本地表数据记录，存储数据
            //对表数据进行更新
            insertId = saveModuleBean.getId();
            // Giving the new bean the stored id makes update overwrite that row instead of adding
            // another.
            saveModule.setId(saveModuleBean.getId());
            getModuleDao().update(saveModule);
        }
        setSlideTotal();
    }


    /**
     * Posts the module-list request for this book, chapter and stage; both callbacks are empty, so
     * the parsed result does not change this screen here.
     */
    public void chapterList() {
        postRequest(URL.getInstance().moduleList, ParamsUtil.moduleList(bookId, chapterId, coursewareStageId), new ResponseParser<>(ModuleListBean.class),
                new GetCallBack() {
                    @Override
                    public void fail(ErrorInfo errorInfo) {
                    }

                    @Override
                    public void succeed(Object o) {
                    }
                }, true);
    }

    /**
     * 模块列表弹窗
     */
    private void showModleListDialog(ModuleListBean moduleList) {
        // The guide appears only on a first install, only for a non-empty module list and only
        // once, because the flag is cleared before the dialog is shown; the list check also makes
        // goModuleDetails(0) valid.
        if (CheckUtils.isFirstInstall()) {
            if (!CheckUtils.isEmpty(moduleList.getModuleList())) {
                if (UserGuideStorage.getInstance().isFirstModuleList()) {
                    UserGuideStorage.getInstance().setFirstModuleList(false);
                    mModleListDialog = DialogTool.getInstance().showModleListDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
                        @Override
                        public void onSubmitClick(int id, Object obj) {
                            switch (id) {
                                case R.id.moudle_list_guide:
                                    mModleListDialog.dismiss();
                                    goModuleDetails(0);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 浏览课件弹窗
     */
    private void showModlePreviewDialog() {
        // Same one-time pattern as the module guide; its save button closes the dialog and opens
        // the preview.
        if (CheckUtils.isFirstInstall()) {
            if (UserGuideStorage.getInstance().isFirstPrevieweCourse()) {
                UserGuideStorage.getInstance().setFirstPrevieweCourse(false);
                mModlePreviewDialog = DialogTool.getInstance().showModlePreviewDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
                    @Override
                    public void onSubmitClick(int id, Object obj) {
                        switch (id) {
                            case R.id.ly_save:
                                mModlePreviewDialog.dismiss();
                                goPreview();
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 查询存储备课数据列表，没有数据就请求章节肯定数据接口
     */
    public void queryModuleData() {
        // Restores the grid from the local row when it holds a non-empty module JSON; a missing
        // row, empty data or "[]" falls back to the presenter's chapter-list request.
        SaveModuleBean saveModuleBean = getSaveModuleBean();
        //当用户使用模块化备课时，对本地表数据记录，存储数据
        //判断表中该教师的章节id下是否有保存模块列表数据，
        //如果没有，取模块化备课接口数据，再执行
        if (CheckUtils.isNull(saveModuleBean) || CheckUtils.isEmpty(saveModuleBean.getModelData()) || saveModuleBean.getModelData().equals("[]")) {
            getP().chapterList(bookId, chapterId, coursewareStageId);
        } else {
            getP().teachingReference(bookId, chapterId);
            insertId = saveModuleBean.getId();
            // A TypeToken supplies the generic element type so Gson builds ModuleBean objects
            // rather than maps.
            List<ModuleBean> moduleBeans = GsonUtil.fromJson(saveModuleBean.getModelData(), new TypeToken<List<ModuleBean>>() {
            }.getType());
            mArrayList.clear();
            mArrayList.addAll(moduleBeans);
            mPhotoWallAdapter.notifyDataSetChanged();
            setSlideTotal();
            LogUtil.e("new JSONArray(GsonUtil.toJson(mModuleList))=" + GsonUtil.toJson(mArrayList));
        }
    }

    /**
     * greenDAO unique() returns null when no row matches and throws when more than one does, so
     * the three keys together are expected to pick at most one row.
     */
    private SaveModuleBean getSaveModuleBean() {
        return getModuleDao().queryBuilder()
                .where(SaveModuleBeanDao.Properties.BookId.eq(bookId),
                        SaveModuleBeanDao.Properties.ChapterId.eq(chapterId), SaveModuleBeanDao.Properties.Teacher_id.eq(teacherId)).unique();
    }

    /**
     * Fetched from the shared session on each call rather than cached in a field.
     */
    private SaveModuleBeanDao getModuleDao() {
        return GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
    }

    @Override
    public ModulePager newP() {
        return new ModulePager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so an intent with any extra flag
        // set is ignored.
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP == intent.getFlags()) {
            // A repeat-lesson request only triggers the module-list request; otherwise the modules
            // delivered in the intent are appended and saved.
            if (intent.getBooleanExtra("isAgainLesson", false)) {
                chapterList();
            } else {
                List<ModuleBean> addModuleData = intent.getParcelableArrayListExtra("addModuleData");
                mPhotoWallAdapter.getData().addAll(addModuleData);
                mPhotoWallAdapter.notifyDataSetChanged();
                SaveModuleBean saveModuleBean = getSaveModuleBean();
                //新增模块后，沿用已存储的浏览数据LookData
                if (saveModuleBean != null) {
                    String moduleListJson = GsonUtil.toJson(mPhotoWallAdapter.getData());
                    SaveModuleBean saveModule = new SaveModuleBean(teacherId, moduleListJson, bookId, chapterId, saveModuleBean.getLookWareList());
                    saveModule.setId(saveModuleBean.getId());
                    getModuleDao().update(saveModule);
                    insertId = saveModuleBean.getId();
                } else {
                    String moduleListJson = GsonUtil.toJson(mPhotoWallAdapter.getData());
                    SaveModuleBean saveModule = new SaveModuleBean(teacherId, moduleListJson, bookId, chapterId, GsonUtil.toJson(new ArrayList<>()));
                    insertId = getModuleDao().insertOrReplace(saveModule);
                }
            }
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Replaces the grid with the module list carried by an update event and recounts slides; this
     * path does not write to the local table.
     */
    @Subscribe
    public void onEvent(CopyModuleEvent message) {
        switch (message.getMessage()) {
            case updateModule:
                List<ModuleBean> moduleList = (List<ModuleBean>) message.getData();
                mArrayList.clear();
                mArrayList.addAll(moduleList);
                mPhotoWallAdapter.notifyDataSetChanged();
                setSlideTotal();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_ware_choose;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * Bound to four views by the generated binding, which routes their clicks here.
     */
    @OnClick({R.id.im_back, R.id.tv_reference, R.id.tv_browse, R.id.im_build_course_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_reference://教学指导
                if (!CheckUtils.isNull(mTeachingReferenceListBean)) {
                    IntentUtil.startActivity(this, TeachGuidanceActivity.class, new Intent().putExtra("teachingReference", mTeachingReferenceListBean).putExtra("isDirectShowDoc", true));
                }
                break;
            case R.id.tv_browse:
                // With nothing selected the preview is blocked and a toast is shown instead.
                if (mSlideTotal == 0) {
                    T.show("暂未选择课件，无法浏览");
                    return;
                }
                goPreview();
                break;
            case R.id.im_build_course_add://名师视频
                if (isExisTeacher) {
                    // Opens the teacher video player for this chapter with type 2; without videos
                    // only a toast is shown.
                    IntentUtil.startActivity(this, VideoPlayActivity.class, new Intent().putExtra("chapterId", chapterId).putExtra("type", 2));
                } else {
                    T.show(R.string.no_resources);
                }
                break;
        }
    }

    /**
     * Hands the whole current module list, the ids and insertId to the save-and-browse screen.
     */
    private void goPreview() {
        IntentUtil.startActivity(this, CourseBrowseSaveActivity.class, new Intent().putExtra("moduleData",
                mArrayList).putExtra("isExisTeacher", isExisTeacher)
                .putExtra("parentChapterName", parentChapterName).putExtra("chapterName", chapterName)
                .putExtra("chapterId", chapterId)
                .putExtra("insertId", insertId).putExtra("bookId", bookId).putExtra("coursewareStageId", coursewareStageId));
    }
}
