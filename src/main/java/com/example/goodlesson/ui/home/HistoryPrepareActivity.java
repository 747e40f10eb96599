/*
 * Shows the teacher's bookshelf as a list. The shelf is reloaded from the server each time the
 * screen resumes, and the adapter's rows are replaced with the returned records. Tapping a row
 * joins the grade, subject and volume names into one display name, then opens that book's
 * coursewares, passing the book id and the same name as both the title and the share text.
 */
package com.example.goodlesson.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.home.adapter.HistoryPrepareAdapter;
import com.example.goodlesson.ui.home.bean.HistoryBean;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;

import java.util.ArrayList;

/**
 * History lessons: the teacher's bookshelf, one row per book that has coursewares. A row opens
 * that book's coursewares in HistoryCoursewareActivity.
 */
public class HistoryPrepareActivity extends XActivity {

    private RecyclerView recyclerView;
    private HistoryPrepareAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_prepare;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler_view);
        ((TextView) findViewById(R.id.text_title_name)).setText("历史备课");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty bookId selects the bookshelf row layout.
        mAdapter = new HistoryPrepareAdapter(new ArrayList<>(), "");
        // The adapter shows this view whenever its list is empty, including before the first
        // request returns.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HistoryBean.RecordsBean item = mAdapter.getItem(position);
            // The three names are joined with no separator. For example, "Grade 7", "Math" and
            // "Vol 1" become "Grade 7MathVol 1".
            String name = item.getGradeName() + item.getSubjectName() + item.getBookVolumeName();
            IntentUtil.startActivity(this, HistoryCoursewareActivity.class, new Intent()
                    .putExtra("bookId", item.getBookId())
                    .putExtra("name", name)
                    .putExtra("shareContent", name));
        });
    }

    /**
     * Loaded on every return, because courseware counts change after generating or deleting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bookShelf();
    }

    public void bookShelf() {
        postRequest(URL.getInstance().bookShelf, ParamsUtil.queryList(1, 100),
                new ResponseParser<>(HistoryBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // setList replaces every row, so books that are gone from the server
                        // disappear on the next resume.
                        mAdapter.setList(((HistoryBean) data).getRecords());
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    @Override
    public Object newP() {
        return null;
    }
}
