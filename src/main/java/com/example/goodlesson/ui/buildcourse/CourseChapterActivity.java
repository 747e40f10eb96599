/*
 * Lists a book's chapter tree and lets the user tick one chapter. The presenter from newP starts
 * the chapter load; fillData and chooseChapter are the public methods that receive the list and
 * the chosen stage. Ticking a chapter records checkChapterId and, in copy mode, fetches that
 * chapter's modules at once with postRequest into a second list. Confirm either hands the ticked
 * chapter to the presenter or gathers the ticked modules and passes them to ModuleListActivity.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.BuildeChapterAdapter;
import com.example.goodlesson.ui.buildcourse.adapter.CopyCourseAdapter;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.EchapterBean;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.ModuleListBean;
import com.example.goodlesson.ui.buildcourse.present.CourseChapterPager;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter picker. Normal mode returns the chosen chapter's stage as "CoursewareStageBean". Copy
 * mode (isAddModule) lists the modules of the checked chapter of another book or chapter and sends
 * the ticked ones back to the module list as "addModuleData".
 */
public class CourseChapterActivity extends XActivity<CourseChapterPager> {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.module_recycler_view)
    RecyclerView moduleRecyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private BuildeChapterAdapter mChapterAdapter;
    private CopyCourseAdapter mCopyCourseAdapter;
    /**
     * bookId is the book whose chapters are shown, and chapterId the current chapter. copyBookId
     * and copyChapterId name the chapter that copied modules go into.
     */
    private String bookId, chapterId, copyBookId, copyChapterId;
    private boolean isAddModule;
    /**
     * Chapter ticked in the tree; only chapters with modules can be ticked.
     */
    private String checkChapterId;

    @Override
    public void initData(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        copyBookId = getIntent().getStringExtra("copyBookId");
        copyChapterId = getIntent().getStringExtra("copyChapterId");
        isAddModule = getIntent().getBooleanExtra("isAddModule", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChapterAdapter = new BuildeChapterAdapter(copyBookId, copyChapterId, chapterId);
        recyclerView.setAdapter(mChapterAdapter);
        if (isAddModule) {
            textTitleName.setText("添加模块");
            moduleRecyclerView.setVisibility(View.VISIBLE);
            moduleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mCopyCourseAdapter = new CopyCourseAdapter(new ArrayList<>());
            moduleRecyclerView.setAdapter(mCopyCourseAdapter);
        } else {
            textTitleName.setText("选择章节");
            moduleRecyclerView.setVisibility(View.GONE);
        }
        // getP returns the presenter created by newP, which loads the chapter tree for bookId.
        getP().chapterList(bookId);
    }

    @Override
    public void initListener() {
        mChapterAdapter.setOnCheckedChangeListener(new BuildeChapterAdapter.OnCheckedListener() {
            @Override
            public void onCheckedChanged(String chapterId, String chapterName) {
                // The tick is recorded in both modes; only copy mode fetches modules immediately.
                checkChapterId = chapterId;
                if (isAddModule) {
                    moduleList(chapterId);
                }
            }
        });
        if (isAddModule) {
            mCopyCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ModuleBean item = mCopyCourseAdapter.getItem(position);
                    // Tapping a module row flips its tick, and notifyItemChanged redraws only that
                    // row.
                    item.setCheck(!item.isCheck());
                    mCopyCourseAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Shows the chapter tree; in normal mode the current chapter starts ticked.
     */
    public void fillData(List<EchapterBean> list) {
        // Pre-ticking scans top-level chapters and one level of children. If chapterId is "c2" and
        // a child "c2" has modules, that child is ticked and checkChapterId becomes "c2", so
        // confirm works without a tap. A match without modules stays unticked, leaving
        // checkChapterId unset.
        if (!isAddModule && !CheckUtils.isEmpty(chapterId) && !CheckUtils.isEmpty(list)) {
            for (EchapterBean bean : list) {
                if (bean.isHasModule() && chapterId.equals(bean.getChapterId())) {
                    bean.setCheck(true);
                    checkChapterId = chapterId;
                }
                if (!CheckUtils.isEmpty(bean.getChildren())) {
                    for (EchapterBean.ChildrenBean child : bean.getChildren()) {
                        if (child.isHasModule() && chapterId.equals(child.getChapterId())) {
                            child.setCheck(true);
                            checkChapterId = chapterId;
                        }
                    }
                }
            }
        }
        mChapterAdapter.setList(list);
    }

    /**
     * The stage of the confirmed chapter goes back to the caller.
     */
    public void chooseChapter(CoursewareBean.CoursewareStageBean bean) {
        setResult(RESULT_OK, new Intent().putExtra("CoursewareStageBean", bean));
        finish();
    }

    /**
     * Copy mode: the modules of the checked chapter, none ticked.
     */
    private void moduleList(String chapterId) {
        // The chapter the modules are being added to cannot be its own source.
        if (CheckUtils.isEmptyString(bookId).equals(copyBookId) && chapterId.equals(copyChapterId)) {
            T.show("不能从当前章节添加模块");
            // Clearing the list means modules of a previously ticked chapter cannot stay
            // selectable.
            mCopyCourseAdapter.setList(new ArrayList<>());
            return;
        }
        postRequest(URL.getInstance().moduleList, ParamsUtil.moduleList(bookId, chapterId, ""),
                new ResponseParser<>(ModuleListBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        List<ModuleBean> moduleList = ((ModuleListBean) data).getModuleList();
                        for (ModuleBean moduleBean : moduleList) {
                            // Every fetched module starts unticked, whatever the server sends.
                            moduleBean.setCheck(false);
                        }
                        mCopyCourseAdapter.setList(moduleList);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * Copy mode: the ticked modules go to the existing module list screen. Their selection flags
     * are cleared, so they arrive with nothing picked and nothing is counted that the browse list
     * does not show.
     */
    private void addModule() {
        // Modules are collected in adapter order, so the copied modules keep the order in which
        // they were shown.
        ArrayList<ModuleBean> checkList = new ArrayList<>();
        for (ModuleBean moduleBean : mCopyCourseAdapter.getData()) {
            if (moduleBean.isCheck()) {
                checkList.add(moduleBean);
            }
        }
        if (checkList.isEmpty()) {
            T.show("请选择模块");
            return;
        }
        for (ModuleBean moduleBean : checkList) {
            moduleBean.setCheck(false);
            moduleBean.setSelected(false);
            for (ModuleBean.CoursewareListBean courseware : moduleBean.getCoursewareList()) {
                courseware.setSelected(false);
                for (ModuleBean.CoursewareListBean.SlideContentListBean slide : courseware.getSlideContentList()) {
                    slide.setSelected(false);
                }
            }
        }
        // The same module objects shown in the adapter were changed above, which matters little
        // because this screen finishes right after.
        Intent intent = new Intent(this, ModuleListActivity.class);
        // Only CLEAR_TOP: the module list compares the flags exactly.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ModuleBean must be Parcelable for this call to compile.
        intent.putParcelableArrayListExtra("addModuleData", checkList);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.im_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Copy mode ignores checkChapterId; an empty selection is caught inside addModule.
                if (isAddModule) {
                    addModule();
                } else if (CheckUtils.isEmpty(checkChapterId)) {
                    T.show("请选择章节");
                } else {
                    // Normal mode needs a ticked chapter, which fillData may have preset from
                    // chapterId.
                    getP().chapterChoose(bookId, checkChapterId);
                }
                break;
        }
    }

    @Override
    public CourseChapterPager newP() {
        return new CourseChapterPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_chapter;
    }
}
