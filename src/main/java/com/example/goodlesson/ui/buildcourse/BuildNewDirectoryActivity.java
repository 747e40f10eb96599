/*
 * Drives the screen that walks a teacher through three lesson-preparation steps for one book:
 * choosing a chapter, building modules, and answering a pre-class test. The presenter from getP()
 * loads a CoursewareBean, and fillData turns it into header text, the state of the three list rows
 * and the colour of the create button. Each row click opens another screen only when that row's
 * sureclick flag is set. Results come back through onActivityResult, onNewIntent and a
 * BuildDirectoryEvent. Each path either updates mCoursewareBean and calls fillData again or asks
 * the presenter to reload, so mCoursewareBean and bookId are the shared state.
 */
package com.example.goodlesson.ui.buildcourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.goodlesson.R;
import com.example.goodlesson.constant.UserGuideStorage;
import com.example.goodlesson.dialog.BaseDialogFragment;
import com.example.goodlesson.dialog.BuildDirectoryFirstDialog;
import com.example.goodlesson.dialog.BuildDirectorySecondDialog;
import com.example.goodlesson.dialog.BuildDirectoryThirdDialog;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.eventbus.BuildDirectoryEvent;
import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.popWindowHelp.PopWindowHelp;
import com.example.goodlesson.ui.buildcourse.adapter.BuildNewCourseAdapter;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.HistoryMorebean;
import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;
import com.example.goodlesson.ui.buildcourse.present.BuildDirectoryPager;
import com.example.goodlesson.ui.home.HistoryPrepareActivity;
import com.example.goodlesson.ui.home.bean.HistoryBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.GreenDaoManager;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.utils.ThreadUtils;
import com.example.goodlesson.widget.popup.EasyPopup;
import com.gyf.immersionbar.ImmersionBar;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 备课新目录
 */

public class BuildNewDirectoryActivity extends XActivity<BuildDirectoryPager> {

    /**
     * ButterKnife fills these view fields in onCreate. Code that runs before ButterKnife.bind
     * would see them as null.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.ly_grade)
    RelativeLayout lyGrade;
    @BindView(R.id.img_chage)
    TextView imgChage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_need_know)
    TextView tvNeedKnow;
    /**
     * Starts as the "bookId" intent extra, and fillData replaces it with the book id of each
     * loaded CoursewareBean. It is the book key for the local module-draft lookup and is forwarded
     * to BookListActivity.
     */
    private String bookId;
    /**
     * Read once from SPUtils under "teacher_id" with an empty-string default. It is the third key
     * of the SaveModuleBean query.
     */
    private String teacherId;
    private BuildNewCourseAdapter mBuildNewCourseAdapter;
    /**
     * The three step rows (chapter, module, answer) handed to the adapter. fillData edits these
     * HistoryBean objects in place by index and then calls notifyDataSetChanged instead of
     * building a new list.
     */
    private ArrayList<HistoryBean> mArrayList = new ArrayList<>();
    /**
     * Indexed in parallel with the R.array.build_course titles in initData, so that array must not
     * have more than three entries or the loop runs past the end of these arrays.
     */
    private int[] noCheckImage = {
            R.mipmap.buil_directory_no_check1, R.mipmap.buil_directory_no_check2,
            R.mipmap.buil_directory_no_check3};
    private int[] checkImage = {
            R.mipmap.buil_directory_check1, R.mipmap.buil_directory_check2,
            R.mipmap.buil_directory_check3};
    /**
     * The most recently loaded course state. It is null until the first fillData call, and
     * goAnswer and goModule dereference it without checking it.
     */
    private CoursewareBean mCoursewareBean;
    /**
     * Request codes matched in onActivityResult. 12 is used by goChapter and 13 by the pre-class
     * test launched in goAnswer. 11 reloads data from a returned BookInfoBean.
     */
    private static final int REQUEST_SUBJECT_CODE = 11;
    private static final int REQUEST_CHAPTER_CODE = 12;
    private static final int REQUEST_ANSWER_CODE = 13;
    @BindView(R.id.tv_gradeName_subjectName)
    TextView tvGradeNameSubjectName;
    @BindView(R.id.tv_gradeName)
    TextView tvGradeName;
    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;
    @BindView(R.id.tv_bookVersion)
    TextView tvBookVersion;
    @BindView(R.id.tv_bookVolumeName)
    TextView tvBookVolumeName;
    @BindView(R.id.tv_bookVersion_bookVolume)
    TextView tvBookVersionBookVolume;
    /**
     * The guide dialogs are kept in fields so that their submit callbacks can dismiss them before
     * moving to the next screen.
     */
    private BuildDirectoryFirstDialog mBuildDirectoryFirstDialog;
    private BuildDirectorySecondDialog mBuildDirectorySecondDialog;
    private BuildDirectoryThirdDialog mBuildDirectoryThirdDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds one row per title with its checked and unchecked images. It then wires the
        // adapter and underlines the two link-style texts. Finally it starts the first load with
        // an empty chapter id.
        String[] mTitles = getResources().getStringArray(R.array.build_course);
        bookId = getIntent().getStringExtra("bookId");
        for (int i = 0; i < mTitles.length; i++) {
            HistoryBean mHistoryBean = new HistoryBean(mTitles[i], checkImage[i], noCheckImage[i], "选择科目", false, false);
            mArrayList.add(mHistoryBean);
        }
        // Cast directly to String, so SPUtils must hold a String under this key.
        teacherId = (String) SPUtils.get("teacher_id", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBuildNewCourseAdapter = new BuildNewCourseAdapter(mArrayList);
        recyclerView.setAdapter(mBuildNewCourseAdapter);
        tvNeedKnow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNeedKnow.getPaint().setAntiAlias(true);
        imgChage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imgChage.getPaint().setAntiAlias(true);
        imgChage.getPaint().setFakeBoldText(true);
        // The returned data is expected to come back through fillData. The empty second argument
        // is the chapter id; resetCourseSucced and onNewIntent pass the same empty value.
        getP().findTeacherCoursewareStage(bookId, "");
    }


    @Override
    public void initListener() {
        // Uses mBuildNewCourseAdapter, so initData must already have run. A null adapter here
        // would throw.
        mBuildNewCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HistoryBean item = (HistoryBean) adapter.getItem(position);
                // Row positions are fixed: 0 is chapter, 1 is module, 2 is answer. A locked row
                // (sureclick false) does not navigate; its current content text is handed to
                // T.show instead, for example "请完成模块化备课" on the answer row before modules are
                // done.
                switch (position) {
                    case 0:
                        if (item.isSureclick()) {
                            goChapter();
                        } else {
                            T.show(item.getContent());
                        }
                        break;
                    case 1:
                        if (item.isSureclick()) {
                            goModule();
                        } else {
                            T.show(item.getContent());
                        }
                        break;
                    case 2:
                        //答题
                        if (item.isSureclick()) {
                           goAnswer();
                        } else {
                            T.show(item.getContent());
                        }
                        break;
                }

            }
        });

    }


    /**
     * Does nothing when there is no courseware stage, so a chapter must be chosen first. Status 2
     * is the state fillData treats as answered.
     */
    private void goAnswer() {
        if (!CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
            CoursewareBean.CoursewareStageBean coursewareStage = mCoursewareBean.getCoursewareStage();
            // Status 2 opens a read-only preview. Any other status launches the test for a result
            // under REQUEST_ANSWER_CODE, whose "answerDetail" extra later sets status 2.
            if (mCoursewareBean.getCoursewareStage().getStatus() == 2) {
             //已课前测直接预览答题详情
                // The base URL is used as a prefix with the query appended directly, e.g. base +
                // "coursewareStageId=S1".
                String url = URL.getInstance().preClassTestPreview + "coursewareStageId=" + coursewareStage.getId();
                IntentUtil.startActivity(BuildNewDirectoryActivity.this, WebViewActivity.class, new Intent().putExtra("url", url));
            } else {
                //未完成课前测则跳转课前测
                String preClastTest = URL.getInstance().preClassTest + "bookId=" + mCoursewareBean.getBookInfo().getBookId() + "&chapterId=" + coursewareStage.getChapterId() + "&coursewareStageId=" + coursewareStage.getId();
                // The test URL is the base string followed by three query pairs. For example,
                // bookId B1, chapter C2 and stage S3 give base +
                // "bookId=B1&chapterId=C2&coursewareStageId=S3".
                Intent mIntent = new Intent(BuildNewDirectoryActivity.this, WebViewActivity.class);
                mIntent.putExtra("url", preClastTest);
                startActivityForResult(mIntent, REQUEST_ANSWER_CODE);
            }
        }
    }

    private void goModule() {
        // Needs a stage, because the chapter and stage ids come from it. ModuleListActivity is
        // started without a request code, so nothing returns through onActivityResult from it.
        if (!CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
            CoursewareBean.CoursewareStageBean coursewareStage = mCoursewareBean.getCoursewareStage();
            // Five extras identify the book, chapter and stage and carry the two chapter names for
            // display.
            IntentUtil.startActivity(BuildNewDirectoryActivity.this, ModuleListActivity.class, new Intent()
                    .putExtra("bookId", mCoursewareBean.getBookInfo().getBookId())
                    .putExtra("chapterId", coursewareStage.getChapterId())
                    .putExtra("coursewareStageId", coursewareStage.getId())
                    .putExtra("chapterName", coursewareStage.getChapterName())
                    .putExtra("parentChapterName", coursewareStage.getParentChapterName()));
        }
    }

    private void goChapter() {
        // Only book info is required here. When no stage exists yet, an empty chapterId is sent so
        // that the chapter picker opens without a preselection.
        if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getBookInfo())) {
            Intent mIntent = new Intent(BuildNewDirectoryActivity.this, CourseChapterActivity.class);
            mIntent.putExtra("chapterId", CheckUtils.isNull(mCoursewareBean.getCoursewareStage()) ? "" : mCoursewareBean.getCoursewareStage().getChapterId());
            mIntent.putExtra("bookId", mCoursewareBean.getBookInfo().getBookId());
            // The chosen stage returns as the "CoursewareStageBean" extra and is merged in
            // onActivityResult.
            startActivityForResult(mIntent, REQUEST_CHAPTER_CODE);
        }
    }


    /**
     * Returns true only when the item is finished and the redo prompt was shown; the caller can
     * then skip its normal navigation.
     */
    private boolean showAgainDialog(HistoryBean item) {
        if (item.isFinish()) {
            DialogTool.getInstance().showAgainDialog(this, new IDialog.OnBuildListener() {
                @Override
                public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                    // Stores the dialog so that the shared mOnClickListener can dismiss it. The
                    // three buttons are routed to that same listener.
                    mDialog = dialog;
                    TextView tvAgain = view.findViewById(R.id.tv_again);
                    TextView tvContinue = view.findViewById(R.id.tv_continue);
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    tvAgain.setOnClickListener(mOnClickListener);
                    tvContinue.setOnClickListener(mOnClickListener);
                    tvCancel.setOnClickListener(mOnClickListener);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Holds whichever dialog was built last by showAgainDialog or createCourseware. A later dialog
     * overwrites it, so the listener dismisses only the newest one.
     */
    private IDialog mDialog;
    /**
     * One listener serves the buttons of two dialogs. It always dismisses first, then acts by view
     * id. Cancel and continue have no further effect, and R.id.tv_continue_finish has no case, so
     * it only dismisses.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!CheckUtils.isNull(mDialog)) {
                mDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.tv_cancel:
                    break;
                case R.id.tv_again:
                    // Reset needs a stage id. Success is expected to arrive in resetCourseSucced,
                    // which clears the local draft and reloads.
                    if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                       getP().resetCourseware(mCoursewareBean.getCoursewareStage().getId());
                    }
                    break;
                case R.id.tv_continue:
                    break;
                case R.id.tv_history_course:
                    IntentUtil.startActivity(BuildNewDirectoryActivity.this,HistoryPrepareActivity.class,new Intent());
                    break;
            }
        }
    };

    @Override
    public BuildDirectoryPager newP() {
        return new BuildDirectoryPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_build_new_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets and reapplies the immersion bar before binding the views.
        ImmersionBar.with(this).reset().init();
        ButterKnife.bind(this);
    }


    /**
     * 已生成备课
     */
    public void createCourseware() {
        // Must run before the stage is cleared below, because the draft query uses the stage's
        // chapter id. Calling it afterwards would always yield null and leave the draft in the
        // database.
        SaveModuleBean saveModuleBean = getSaveModuleBean();
        // Marks that a course has been created on this device.
        UserGuideStorage.getInstance().setCurrentPhoneFirstBuildCourse(true);
        if (!CheckUtils.isNull(saveModuleBean)) {
            // Removes the saved module draft for this book, chapter and teacher, because that
            // lesson has now been created.
            GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao().deleteByKey(saveModuleBean.getId());
        }
        DialogTool.getInstance().showCourseFinishDialog(this, new IDialog.OnBuildListener() {
            @Override
            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                // Clearing the stage and calling fillData puts the screen back in the "no chapter"
                // state. All three rows show "请选择章节" and only the chapter row stays clickable.
                if (!CheckUtils.isNull(mCoursewareBean)) {
                    mCoursewareBean.setCoursewareStage(null);
                    fillData(mCoursewareBean);
                }
                mDialog = dialog;
                // The history button opens HistoryPrepareActivity through the shared listener.
                View tvHistoryCourse = view.findViewById(R.id.tv_history_course);
                TextView tvContinue = view.findViewById(R.id.tv_continue_finish);
                tvContinue.setOnClickListener(mOnClickListener);
                tvHistoryCourse.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * 显示继续重新生成备课
     */
    public void showContinueDialog(String coursewareStageId) {
        // Offers two ways forward for the same stage id. Continue calls createCourseware with
        // true, while the negative button resets the stage and ends up in resetCourseSucced.
        new SYDialog.Builder(this)
                .setTitle(getString(R.string.warm_prompt))
                .setDialogView(R.layout.lib_ui_layout_dialog_default)
                .setAnimStyle(-1)
                .setContent(getString(R.string.has_changed))
                .setPositiveButton(getString(R.string.continue_create), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        // Unlike the create button in onViewClicked, which passes false, this path
                        // passes true.
                        getP().createCourseware(coursewareStageId,true);
                    }
                })
                .setNegativeButton(getString(R.string.again_create), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        getP().resetCourseware(coursewareStageId);
                    }
                })
                .show();
    }


    /**
     * 获取模块化保存对象
     */
    private SaveModuleBean getSaveModuleBean() {
        // 数据库查找当前课程模块化数据
        SaveModuleBean saveModuleBean = null;
        // Returns null when there is no loaded stage, because the chapter id is part of the key.
        if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
            // Matches on book, chapter and teacher. greenDAO's unique() returns null when no row
            // matches and throws if more than one row matches, so the three keys must identify a
            // single draft.
            saveModuleBean = getModuleDao().queryBuilder().where(
                    SaveModuleBeanDao.Properties.BookId.eq(bookId),
                    SaveModuleBeanDao.Properties.ChapterId.eq(mCoursewareBean.getCoursewareStage().getChapterId()),
                    SaveModuleBeanDao.Properties.Teacher_id.eq(teacherId)
            ).unique();
        }
        return saveModuleBean;
    }

    /**
     * 获取模块化Dao
     */
    private SaveModuleBeanDao getModuleDao() {
        return GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
    }


    /**
     * 重置备课成功
     */
    public void resetCourseSucced() {
        // Deletes the draft before reloading, so the reloaded stage does not reuse module choices
        // saved for the discarded lesson.
        SaveModuleBean saveModuleBean = getSaveModuleBean();
        if (!CheckUtils.isNull(saveModuleBean)) {
            //删除用户对应的模块化备课数据
            GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao().deleteByKey(saveModuleBean.getId());
        }
        getP().findTeacherCoursewareStage(bookId, "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent's flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly. An intent carrying any
        // additional flag skips every reload below.
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP == intent.getFlags()) {
            boolean isAgainLesson = intent.getBooleanExtra("isAgainLesson", false);
            boolean isSaveCourseware = intent.getBooleanExtra("isSaveCourseware", false);
            CoursewareBean.BookInfoBean bookInfoBean = intent.getParcelableExtra("BookInfoBean");
            // The three checks are independent, so a single intent can trigger up to three reload
            // requests. isAgainLesson and isSaveCourseware both dereference mCoursewareBean
            // without a null check.
            if (isAgainLesson && !CheckUtils.isNull(mCoursewareBean.getBookInfo())) {
                getP().findTeacherCoursewareStage(mCoursewareBean.getBookInfo().getBookId(), "");
            }
            // A returned BookInfoBean switches the screen to that book with no chapter selected.
            if (!CheckUtils.isNull(bookInfoBean)) {
                getP().findTeacherCoursewareStage(bookInfoBean.getBookId(), "");
            }
            // After a save, the reload keeps the current chapter by passing its chapter id instead
            // of an empty string.
            if (isSaveCourseware && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                getP().findTeacherCoursewareStage(mCoursewareBean.getBookInfo().getBookId(), mCoursewareBean.getCoursewareStage().getChapterId());
            }
        }
    }


    @OnClick({R.id.image_back, R.id.img_chage, R.id.ly_grade, R.id.tv_create, R.id.tv_need_know})
    public void onViewClicked(View view) {
        // The change-subject text and the grade layout share one action. The history query decides
        // the next screen in queryHistorySucceed.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.img_chage:
            case R.id.ly_grade:
                //切换科目
                getP().queryHistory();
                break;
            case R.id.tv_create:
                // Creation happens only when the stage has courseware and status 2. This is the
                // same condition under which fillData turns this button yellow; in every other
                // state the click does nothing.
                if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                    if (!CheckUtils.isNull(mCoursewareBean.getCoursewareStage().getCourseware()) && mCoursewareBean.getCoursewareStage().getStatus() == 2) {
                        //直接创建备课
                        getP().createCourseware(mCoursewareBean.getCoursewareStage().getId(),false);
                    }
                }
                break;
            case R.id.tv_need_know:
                // Opens the preparation tips page, using a URL taken from the shared URL instance.
                IntentUtil.startActivity(this, WebViewActivity.class, new Intent().putExtra("url", URL.getInstance().prepareLessonTips));
                break;
        }
    }

    public void queryHistorySucceed(HistoryMorebean historyMoreBean) {
        // No history records lead to adding a subject. Otherwise the book list opens with the
        // current bookId.
        if (CheckUtils.isEmpty(historyMoreBean.getRecords())) {
            //为空跳转选科目
            startActivity(new Intent(BuildNewDirectoryActivity.this, AddedSubjectActivity.class));
        } else {
            //不为空跳转选教材页面
            Intent mIntent = new Intent(BuildNewDirectoryActivity.this, BookListActivity.class);
            mIntent.putExtra("bookId", bookId);
            startActivity(mIntent);
        }
    }

    /**
     * Saves the bean, then resets the create button to grey. The button turns yellow again only
     * when modules exist and status is 2. The rest of the screen is chosen by what is present: no
     * book info, a book with no stage, a stage without courseware, or courseware with or without
     * answers.
     */
    public void fillData(CoursewareBean mCoursewareBean) {
        this.mCoursewareBean = mCoursewareBean;
        tvCreate.setTextColor(getResources().getColor(R.color.build_glay));
        tvCreate.setBackgroundResource(R.drawable.login_glay_button);
        // Reaching any loaded book clears the add-subject guide flag, so that guide pop is not
        // shown later.
        if (!CheckUtils.isNull(this.mCoursewareBean.getBookInfo())) {//是否有科目
            UserGuideStorage.getInstance().setFirstAddSubject(false);
            CoursewareBean.BookInfoBean bookInfo = this.mCoursewareBean.getBookInfo();
            tvGradeNameSubjectName.setText(bookInfo.getGradeName() + "-" + bookInfo.getSubjectName());
            if (!CheckUtils.isEmpty(bookInfo.getPublisherVersionName()) && !CheckUtils.isEmpty(bookInfo.getBookVolumeName())) {
                tvBookVersionBookVolume.setText(bookInfo.getPublisherVersionName() + "-" + bookInfo.getBookVolumeName());
            } else {
                // When either name is empty, the two values are joined without the hyphen, each
                // first passed through CheckUtils.isEmptyString.
                tvBookVersionBookVolume.setText(CheckUtils.isEmptyString(bookInfo.getPublisherVersionName()) + CheckUtils.isEmptyString(bookInfo.getBookVolumeName()));
            }
            // Keeps bookId in step with the loaded book, so later draft lookups and the book-list
            // screen use it.
            this.bookId = bookInfo.getBookId();
            tvGradeName.setText(bookInfo.getGradeName());
            tvSubjectName.setText(bookInfo.getSubjectName());
            tvBookVersion.setText(bookInfo.getPublisherVersionName());
            tvBookVolumeName.setText(bookInfo.getBookVolumeName());
            CoursewareBean.CoursewareStageBean coursewareStage = this.mCoursewareBean.getCoursewareStage();
            // A stage means a chapter was chosen. Row 0 then shows the chapter name and is marked
            // finished and clickable.
            if (!CheckUtils.isNull(coursewareStage)) {
                //是否选择章节
                UserGuideStorage.getInstance().setFirstChapter(false);
                // Reads rows 1 and 2 as well, so the adapter must hold exactly the three rows
                // built in initData.
                HistoryBean mHistoryBean = mBuildNewCourseAdapter.getData().get(0);
                mHistoryBean.setContent(this.mCoursewareBean.getCoursewareStage().getChapterName());
                mHistoryBean.setFinish(true);
                mHistoryBean.setSureclick(true);
                HistoryBean moduleHistoryBean = mBuildNewCourseAdapter.getData().get(1);
                HistoryBean answerHistoryBean = mBuildNewCourseAdapter.getData().get(2);
                // Courseware present means modules are done. That also clears every module,
                // preview and save guide flag, so those guides do not appear again.
                CoursewareBean.CoursewareStageBean.CoursewaresBean courseware = coursewareStage.getCourseware();//模块信息
                if (!CheckUtils.isNull(courseware)) {
                    //模块化完成
                    moduleHistoryBean.setFinish(true);
                    moduleHistoryBean.setSureclick(true);
                    // For example, 3 modules and 12 slides give "共选3模块-12张".
                    moduleHistoryBean.setContent("共选" + courseware.getModuleTotal() + "模块-" + courseware.getSlideTotal() + "张");
                    UserGuideStorage.getInstance().setFirstModule(false);
                    UserGuideStorage.getInstance().setFirstModuleList(false);
                    UserGuideStorage.getInstance().setFirstModuleDetails(false);
                    UserGuideStorage.getInstance().setFirstPrevieweCourse(false);
                    UserGuideStorage.getInstance().setFirstSaveCourse(false);
                    // A status other than 2 leaves the answer row clickable but unfinished. The
                    // answer guide opens only on a first install while its flag is still set; the
                    // flag is cleared before the dialog is shown so that it appears once.
                    if (coursewareStage.getStatus() != 2) {
                        //未答题
                        if (CheckUtils.isFirstInstall() && UserGuideStorage.getInstance().isFirstAnswer()) {
                            //答题引导
                            UserGuideStorage.getInstance().setFirstAnswer(false);
                            // The dialog's chapter area forwards straight to goAnswer after
                            // dismissing.
                            mBuildDirectoryThirdDialog = DialogTool.getInstance().showBuildDirectoryThirdDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
                                @Override
                                public void onSubmitClick(int type, Object data) {
                                    if (type == R.id.rl_chapter) {
                                        mBuildDirectoryThirdDialog.dismiss();
                                       goAnswer();
                                    }
                                }
                            });
                        }
                        answerHistoryBean.setSureclick(true);
                        answerHistoryBean.setFinish(false);
                        answerHistoryBean.setContent("暂未完成");
                    } else {
                        //已答题
                        UserGuideStorage.getInstance().setFirstAnswer(false);
                        // With status 2 the answer row is finished and still clickable, so
                        // goAnswer opens the preview branch.
                        answerHistoryBean.setSureclick(true);
                        answerHistoryBean.setFinish(true);
                        CoursewareBean.CoursewareStageBean.answerDetail answerDetail = coursewareStage.getAnswerDetail();
                        if (!CheckUtils.isNull(answerDetail)) {
                            // For example, 10 questions with credit "5" give "共10题-获得5积分". With an
                            // empty credit the text is "共10题". Without answerDetail, the row keeps
                            // its previous text.
                            answerHistoryBean.setContent(!CheckUtils.isEmpty(answerDetail.getCredit()) ? "共" + answerDetail.getQuestionTotal() + "题-获得" + answerDetail.getCredit() + "积分" : "共" + answerDetail.getQuestionTotal() + "题");
                        }
                        // This is the only place that enables the create button's look.
                        tvCreate.setTextColor(getResources().getColor(R.color.login_text));
                        tvCreate.setBackgroundResource(R.drawable.login_yellow_button);
                    }
                } else {
                    //模块未选择
                    if (CheckUtils.isFirstInstall() && UserGuideStorage.getInstance().isFirstModule()) {
                        //模块引导
                        UserGuideStorage.getInstance().setFirstModule(false);
                        // Module guide: the flag is cleared first, and tapping the chapter area
                        // dismisses the dialog and calls goModule.
                        mBuildDirectorySecondDialog = DialogTool.getInstance().showBuildSecondDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
                            @Override
                            public void onSubmitClick(int type, Object data) {
                                if (type == R.id.rl_chapter) {
                                    mBuildDirectorySecondDialog.dismiss();
                                   goModule();
                                }
                            }
                        });
                    }
                    // The module row stays clickable and unfinished. The answer row is locked with
                    // a hint to finish modules first.
                    moduleHistoryBean.setContent("暂未完成");
                    moduleHistoryBean.setSureclick(true);
                    moduleHistoryBean.setFinish(false);
                    answerHistoryBean.setContent("请完成模块化备课");
                    answerHistoryBean.setSureclick(false);
                    answerHistoryBean.setFinish(false);
                }
                // Rows are edited in place, so this refresh is what makes the changes visible.
                mBuildNewCourseAdapter.notifyDataSetChanged();
            } else {
                //无章节
                if (UserGuideStorage.getInstance().isFirstChapter() && CheckUtils.isFirstInstall()) {
                    //找章节引导
                    UserGuideStorage.getInstance().setFirstChapter(false);
                    // Chapter guide, shown at most once per flag on a first install. It leads to
                    // goChapter.
                    mBuildDirectoryFirstDialog = DialogTool.getInstance().showBuildFirstDialog(getSupportFragmentManager(), new BaseDialogFragment.DialogSubmitListener() {
                        @Override
                        public void onSubmitClick(int type, Object data) {
                            if (type == R.id.rl_chapter) {
                                mBuildDirectoryFirstDialog.dismiss();
                               goChapter();
                            }
                        }
                    });
                }
                // With no stage, only row 0 remains clickable. Rows 1 and 2 are locked with the
                // same "请选择章节" hint.
                for (int i = 0; i < mArrayList.size(); i++) {
                    HistoryBean mHistoryBean = mArrayList.get(i);
                    if (i != 0) {
                        mHistoryBean.setContent("请选择章节");
                        mHistoryBean.setFinish(false);
                        mHistoryBean.setSureclick(false);
                    } else {
                        mHistoryBean.setContent("请选择章节");
                        mHistoryBean.setSureclick(true);
                        mHistoryBean.setFinish(false);
                    }
                }
                mBuildNewCourseAdapter.notifyDataSetChanged();
            }
        } else {
            //无科目
            if (UserGuideStorage.getInstance().isFirstAddSubject() && CheckUtils.isFirstInstall()) {
                UserGuideStorage.getInstance().setFirstAddSubject(false);
                PopWindowHelp.getInstance().showSubjectGuidePop(BuildNewDirectoryActivity.this, tvGradeNameSubjectName);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Each handled case reads its extra from data
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SUBJECT_CODE:
                    CoursewareBean.BookInfoBean bookInfoBean = data.getParcelableExtra("BookInfoBean");
                    getP().findTeacherCoursewareStage(bookInfoBean.getBookId(), "");
                    break;
                case REQUEST_CHAPTER_CODE:
                    // The returned stage replaces the current one and the screen is redrawn. If no
                    // bean has been loaded yet, the result is dropped.
                    CoursewareBean.CoursewareStageBean mCoursewareStageBean = data.getParcelableExtra("CoursewareStageBean");
                    if (!CheckUtils.isNull(mCoursewareBean)) {
                        if (!CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                            // Sets the outgoing stage's status to 1 just before that stage is
                            // replaced.
                            mCoursewareBean.getCoursewareStage().setStatus(1);
                        }
                        mCoursewareBean.setCoursewareStage(mCoursewareStageBean);
                        fillData(mCoursewareBean);
                    }
                    break;
                case REQUEST_ANSWER_CODE:
                    if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                        // Stores the returned answers and sets status 2. fillData then shows the
                        // answer totals and enables the create button.
                        CoursewareBean.CoursewareStageBean.answerDetail mAnswerDetail = data.getParcelableExtra("answerDetail");
                        mCoursewareBean.getCoursewareStage().setAnswerDetail(mAnswerDetail);
                        mCoursewareBean.getCoursewareStage().setStatus(2);
                        fillData(mCoursewareBean);
                    }
                    break;
            }
        }
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered by EventBus because useEventBus returns true. Only the updateLesson message is
     * handled, and it has the same effect as a REQUEST_ANSWER_CODE result.
     */
    @Subscribe
    public void onEvent(BuildDirectoryEvent event) {
        switch (event.getMessage()) {
            case updateLesson:
                // fillData touches views, so the update is posted through
                // ThreadUtils.runOnUiThread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!CheckUtils.isNull(mCoursewareBean) && !CheckUtils.isNull(mCoursewareBean.getCoursewareStage())) {
                            // The payload must be a HashMap holding an answerDetail under
                            // "answerKey"; any other type fails the cast.
                            HashMap<String, Object> data = (HashMap<String, Object>) event.getData();
                            CoursewareBean.CoursewareStageBean.answerDetail answerDetail = (CoursewareBean.CoursewareStageBean.answerDetail) data.get("answerKey");
                            mCoursewareBean.getCoursewareStage().setAnswerDetail(answerDetail);
                            mCoursewareBean.getCoursewareStage().setStatus(2);
                            fillData(mCoursewareBean);
                        }
                    }
                });
                break;
        }
    }

    public void showSubjectGuidePop() {
        // Returns early while the activity is finishing, so no popup is attached to a window that
        // is closing.
        if (isFinishing()) return;
        EasyPopup mEasyPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.build_directory_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        ImageView imgFinger = view.findViewById(R.id.img_finger);
                        // Loads the finger animation as a GIF. With DiskCacheStrategy.RESOURCE,
                        // Glide caches only the decoded result on disk.
                        Glide.with(mContext)
                                .asGif()
                                .load(R.mipmap.right_finger). //gif图的资源
                                        diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imgFinger);
                    }
                })
                .setFocusAndOutsideEnable(false)
                .apply();
        // Anchored to the grade/subject text, the same view that the guide pop in fillData uses.
        mEasyPopup.showAtAnchorView(tvGradeNameSubjectName, 2, 0);

    }
}
