/*
 * Lets the user pick a book by walking a four-level tree of stage, grade, subject and book
 * version, shown as four three-column grids that share one click listener. fillData receives the
 * GradeBean tree, marks the first stage and fills the lower grids from the first entry of each
 * level. Each later click records its level in mCheckSubjectBean, replaces the lists below it and
 * clears stale check marks through setCheckNo, and a level is refused until the one above it is
 * recorded. Confirm sends the recorded book through getP().chooseBook. chooseBookSucceed then
 * either returns RESULT_OK to the caller or opens BuildNewDirectoryActivity, depending on the
 * isAddModule extra.
 */
package com.example.goodlesson.ui.buildcourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.ui.buildcourse.adapter.AddedSubjectAdapter;
import com.example.goodlesson.ui.buildcourse.bean.CheckSubjectBean;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.GradeBean;
import com.example.goodlesson.ui.buildcourse.present.HistoryCourse;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.T;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AddedSubjectActivity extends XActivity<HistoryCourse> {

    private AddedSubjectAdapter mPeriodAdapter;
    private AddedSubjectAdapter mGradeAdapter;
    private AddedSubjectAdapter mSubjectAdapter;
    private AddedSubjectAdapter mVersionsAdapter;
    /**
     * Full stage tree from fillData. The check flags live on its nested beans, so a mark set on an
     * item is still there when that item's list is shown again.
     */
    List<GradeBean> mGradeBeanData;
    /**
     * Picks from every level in one record; a set bookId is what lets confirm go ahead.
     */
    private CheckSubjectBean mCheckSubjectBean;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_CODE = 3;  //请求码
    private String mParam1;
    private String mParam2;
    private boolean isAddModule;//是否添加模组
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.subject_recycler_view)
    RecyclerView subjectRecyclerView;
    @BindView(R.id.grade_recycler_view)
    RecyclerView gradeRecyclerView;
    @BindView(R.id.versions_recycler_view)
    RecyclerView versionsRecyclerView;
    @BindView(R.id.tv_current_subject)
    TextView tvCurrentSubject;
    @BindView(R.id.period_recycler_view)
    RecyclerView periodRecyclerView;
    @BindView(R.id.resflow)
    TagFlowLayout flowLayout;
    @BindView(R.id.ly_his)
    LinearLayout lyHis;
    @BindView(R.id.image_clean)
    ImageView imageClean;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;

    /**
     * One listener serves all four grids and tells them apart by comparing the adapter that fired
     * with each adapter field.
     */
    OnItemClickListener mOnItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
            radioGroup.getCheckedRadioButtonId();

            // Clicking the stage that is already checked does nothing. Otherwise the record is
            // cleared before the new stage name is stored. The grade, subject and version items on
            // screen lose their marks before their lists are replaced, so those beans don't show
            // up checked when their stage is chosen again.
            if (mPeriodAdapter == baseQuickAdapter) {
                GradeBean item = (GradeBean) mPeriodAdapter.getItem(position);
                if (item.isCheck()) return;
                item.setCheck(true);
                mCheckSubjectBean.cleanData();
                mCheckSubjectBean.setStageName(item.getStageName());
                setCheckNo(position, mPeriodAdapter.getData());

                setCheckNo(-1, mGradeAdapter.getData());
                setCheckNo(-1, mSubjectAdapter.getData());
                setCheckNo(-1, mVersionsAdapter.getData());
                // get(0) throws when the stage has no grades or its first grade has no subjects.
                // The catch then leaves the lists after the failing call with their previous
                // items.
                try {
                    mGradeAdapter.setList(item.getGradeList());
                    mSubjectAdapter.setList(item.getGradeList().get(0).getSubjectList());
                    mVersionsAdapter.setList(item.getGradeList().get(0).getSubjectList().get(0).getBookVersionList());

                } catch (Exception e) {

                }
                mPeriodAdapter.notifyDataSetChanged();
            } else if (mGradeAdapter == baseQuickAdapter) {
                if (CheckUtils.isEmpty(mCheckSubjectBean.getStageName())) {
                    T.show("请选择学段");
                    return;
                }
                GradeBean.GradeListBean item = (GradeBean.GradeListBean) mGradeAdapter.getItem(position);
                if (item.isCheck()) return;

                item.setCheck(true);
                mCheckSubjectBean.setGradeName(item.getGradeName());
                mCheckSubjectBean.setGrade(item.getGrade());
                // A new grade drops the subject and book picked under the previous one, and the
                // check marks of the lists below.
                mCheckSubjectBean.setSubjectId(null);
                mCheckSubjectBean.setBookId(null);
                mSubjectAdapter.setList(item.getSubjectList());
                setCheckNo(-1, mSubjectAdapter.getData());

                // If this grade has no subjects, the version grid keeps the previous grade's
                // versions. subjectId was just cleared, so clicks on those versions are refused.
                if (!CheckUtils.isEmpty(item.getSubjectList())){
                    mVersionsAdapter.setList(item.getSubjectList().get(0).getBookVersionList());
                    setCheckNo(-1, mVersionsAdapter.getData());
                }
                setCheckNo(position, mGradeAdapter.getData());
                mGradeAdapter.notifyDataSetChanged();
            } else if (mSubjectAdapter == baseQuickAdapter) {
                // Checks the grade value rather than its name. Only a grade click sets it, because
                // fillData records the stage alone.
                if (CheckUtils.isEmpty(mCheckSubjectBean.getGrade())) {
                    T.show("请选择年级");
                    return;
                }
                GradeBean.GradeListBean.SubjectListBean item = (GradeBean.GradeListBean.SubjectListBean) mSubjectAdapter.getItem(position);
                if (item.isCheck()) return;
                item.setCheck(true);
                mCheckSubjectBean.setSubjectId(item.getSubjectId());
                mCheckSubjectBean.setSubjectName(item.getSubjectName());
                // A new subject drops the book picked under the previous one, and its check mark.
                mCheckSubjectBean.setBookId(null);
                mVersionsAdapter.setList(item.getBookVersionList());
                setCheckNo(-1, mVersionsAdapter.getData());

                setCheckNo(position, mSubjectAdapter.getData());
                mSubjectAdapter.notifyDataSetChanged();
            } else if (mVersionsAdapter == baseQuickAdapter) {
                if (CheckUtils.isEmpty(mCheckSubjectBean.getSubjectId())) {
                    T.show("请选择科目");
                    return;
                }
                GradeBean.GradeListBean.SubjectListBean.BookVersionListBean item = (GradeBean.GradeListBean.SubjectListBean.BookVersionListBean) mVersionsAdapter.getItem(position);

                if (item.isCheck()) return;
                item.setCheck(true);
                // A version click is the only place the book id, volume and publisher are set, so
                // it is the step that makes confirm possible.
                mCheckSubjectBean.setBookVolume(item.getBookVolume());
                mCheckSubjectBean.setBookVolumeName(item.getBookVolumeName());
                mCheckSubjectBean.setBookId(item.getBookId());
                mCheckSubjectBean.setPublisherId(item.getPublisherId());
                mCheckSubjectBean.setPublisherName(item.getPublisherName());
                setCheckNo(position, mVersionsAdapter.getData());
                // For grade G, subject S, publisher P and volume V, the label ends with G-S-P-V.
                tvCurrentSubject.setText("当前选择科目：" + mCheckSubjectBean.getGradeName() +"-"+
                        mCheckSubjectBean.getSubjectName() + "-" + mCheckSubjectBean.getPublisherName() + "-" +
                        mCheckSubjectBean.getBookVolumeName());
                mVersionsAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        isAddModule=getIntent().getBooleanExtra("isAddModule",false);
        mCheckSubjectBean = new CheckSubjectBean();
        // Each level gets a three-column grid with an empty adapter of the same class; fillData
        // and the clicks fill them later.
        periodRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPeriodAdapter = new AddedSubjectAdapter(new ArrayList<>());
        periodRecyclerView.setAdapter(mPeriodAdapter);

        gradeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGradeAdapter = new AddedSubjectAdapter(new ArrayList<>());
        gradeRecyclerView.setAdapter(mGradeAdapter);
        subjectRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mSubjectAdapter = new AddedSubjectAdapter(new ArrayList<>());
        subjectRecyclerView.setAdapter(mSubjectAdapter);
        versionsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mVersionsAdapter = new AddedSubjectAdapter(new ArrayList<>());
        versionsRecyclerView.setAdapter(mVersionsAdapter);
        getP().allGradeList();
        textTitleName.setText("添加科目");
    }

    @Override
    public void initListener() {
        mPeriodAdapter.setOnItemClickListener(mOnItemClickListener);
        mGradeAdapter.setOnItemClickListener(mOnItemClickListener);
        mSubjectAdapter.setOnItemClickListener(mOnItemClickListener);
        mVersionsAdapter.setOnItemClickListener(mOnItemClickListener);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked radio button clears the recorded selection and the label. The stage
                // check mark is cleared too, so a stage can be picked again; the others stay.
                if (radioGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    mCheckSubjectBean.cleanData();
                    tvCurrentSubject.setText("当前选择科目：-");
                    setCheckNo(-1, mPeriodAdapter.getData());
                    mPeriodAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears the check flag of every item except the one at position, and -1 clears them all
     * because no index equals it. It never sets a flag, so callers mark the picked item
     * themselves, and it doesn't redraw the grid. Objects of any other class are skipped.
     */
    private void setCheckNo(int position, List<Object> adapterData) {
        for (int i = 0; i < adapterData.size(); i++) {

            Object item = adapterData.get(i);

            if (item instanceof GradeBean) {
                if (i != position)
                    ((GradeBean) item).setCheck(false);
            } else if (item instanceof GradeBean.GradeListBean) {
                if (i != position)
                    ((GradeBean.GradeListBean) item).setCheck(false);
            } else if (item instanceof GradeBean.GradeListBean.SubjectListBean) {
                if (i != position)
                    ((GradeBean.GradeListBean.SubjectListBean) item).setCheck(false);
            } else if (item instanceof GradeBean.GradeListBean.SubjectListBean.BookVersionListBean) {
                if (i != position)
                    ((GradeBean.GradeListBean.SubjectListBean.BookVersionListBean) item).setCheck(false);
            }
        }
    }


    /**
     * Only the first stage is marked and recorded. Its first grade's subjects and that subject's
     * versions are shown but not marked or recorded, so the user still has to click a grade and a
     * subject before a version. For a null or empty tree, or an empty first list at any level, the
     * first failing get(0) throws and filling stops there. Lists set before that point keep their
     * new data.
     */
    public void fillData(List<GradeBean> gradeBeans) {
        mGradeBeanData = gradeBeans;
        try {
            if (!CheckUtils.isEmpty(mGradeBeanData)) {
                mGradeBeanData.get(0).setCheck(true);
                mCheckSubjectBean.setStageName(mGradeBeanData.get(0).getStageName());
            }
            mPeriodAdapter.setList(mGradeBeanData);
            mGradeAdapter.setList(mGradeBeanData.get(0).getGradeList());
            mSubjectAdapter.setList(mGradeBeanData.get(0).getGradeList().get(0).getSubjectList());
            mVersionsAdapter.setList(mGradeBeanData.get(0).getGradeList().get(0).getSubjectList().get(0).getBookVersionList());
        }catch (Exception e){

        }
    }


    @Override
    public HistoryCourse newP() {
        return new HistoryCourse();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.im_back, R.id.image_clean, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;
            case R.id.image_clean:
                break;
            case R.id.tv_confirm:

            // bookId is set only by a version click and cleared by each new grade or subject, so
            // confirm is blocked until a full path is picked.
            if (CheckUtils.isEmpty(mCheckSubjectBean.getBookId())) {
                T.show("请完善书本信息");
                return;
            }
            // The last argument is the isAddModule extra inverted: false in add-module mode, true
            // otherwise.
            getP().chooseBook(mCheckSubjectBean.getBookId(),mCheckSubjectBean.getBookVolume(),
                    mCheckSubjectBean.getBookVolumeName(),mCheckSubjectBean.getPublisherId(),
                    mCheckSubjectBean.getPublisherName(),mCheckSubjectBean.getSubjectId(),
                    mCheckSubjectBean.getSubjectName(),!isAddModule);
                break;
        }
    }
    /**
     * In add-module mode the caller only gets RESULT_OK. Otherwise BuildNewDirectoryActivity is
     * started with the book info, and FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
     * instance of it already in the task. This screen finishes in both cases.
     */
    public void chooseBookSucceed(CoursewareBean.BookInfoBean coursewareBean){
        if (isAddModule){
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            Intent intent=new Intent(this,BuildNewDirectoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("BookInfoBean",coursewareBean);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_added_subject;
    }

}
