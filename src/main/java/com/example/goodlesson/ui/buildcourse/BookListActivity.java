/*
 * Loads the teacher's added books into a two-column grid and reacts to taps on them. In normal
 * mode a tap posts chooseBook and, on success, returns to BuildNewDirectoryActivity carrying the
 * server's book info. In copy mode a tap instead opens CourseChapterActivity for the tapped book,
 * passing the copy target through unchanged. The edit checkbox toggles the adapter's edit state;
 * in edit mode a delete icon asks for confirmation, then clearBook removes the record on the
 * server and afterwards from the grid. Adding a book in copy mode waits for a result, so the list
 * can be reloaded.
 */
package com.example.goodlesson.ui.buildcourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.BookListAdapter;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.HistoryMorebean;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.ninetripods.sydialoglib.IDialog;

import java.util.ArrayList;

/**
 * The teacher's added books. Picking one either switches the current book (back to the new-lesson
 * screen) or, with isAddModule, goes on to copy modules from one of its chapters. Edit mode
 * removes books from the list.
 */
public class BookListActivity extends XActivity {

    /**
     * Used only for AddedSubjectActivity in copy mode; onActivityResult reloads the list only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_ADD_CODE = 1;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.check_edit)
    CheckBox checkEdit;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private BookListAdapter mBookListAdapter;
    /**
     * copyBookId and copyChapterId name the chapter that modules are copied into. This screen only
     * forwards them; CourseChapterActivity checks that the source differs from them.
     */
    private String bookId, copyBookId, copyChapterId;
    /**
     * True when opened from the module list to copy modules; the current book is then copyBookId.
     */
    private boolean isAddModule;

    @Override
    public Object newP() {
        // No presenter is created; every request here goes through postRequest.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookId");
        copyBookId = getIntent().getStringExtra("copyBookId");
        copyChapterId = getIntent().getStringExtra("copyChapterId");
        isAddModule = getIntent().getBooleanExtra("isAddModule", false);
        textTitleName.setText("选择教材");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The current book's record keeps no delete icon.
        mBookListAdapter = new BookListAdapter(new ArrayList<>(), isAddModule ? copyBookId : bookId);
        recyclerView.setAdapter(mBookListAdapter);
        // mBookListAdapter is created in this method, and initListener dereferences it, so
        // initListener must run after initData.
        queryList();
    }

    @Override
    public void initListener() {
        checkEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkEdit.setText(isChecked ? "完成" : "编辑");
                // A full refresh redraws every cell, so all delete icons appear or vanish
                // together.
                mBookListAdapter.setIsEdit(isChecked);
                mBookListAdapter.notifyDataSetChanged();
            }
        });

        // Child clicks are delivered only for ids registered here.
        mBookListAdapter.addChildClickViewIds(R.id.img_delete);
        mBookListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Because of the isChecked test, a tap on a delete icon outside edit mode does
                // nothing.
                if (view.getId() == R.id.img_delete && checkEdit.isChecked()) {
                    // The record is captured at tap time, since its position can change while the
                    // dialog is open.
                    HistoryMorebean.RecordsBean item = mBookListAdapter.getItem(position);
                    DialogTool.getInstance().showdeleteDialog(BookListActivity.this, "是否确定删除？", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            clearBook(item);
                        }
                    });
                }
            }
        });

        mBookListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HistoryMorebean.RecordsBean item = mBookListAdapter.getItem(position);
                if (isAddModule) {
                    // An empty chapterId means no chapter is preselected in the chapter screen.
                    IntentUtil.startActivity(BookListActivity.this, CourseChapterActivity.class, new Intent()
                            .putExtra("bookId", item.getBookId())
                            .putExtra("chapterId", "")
                            .putExtra("copyBookId", copyBookId)
                            .putExtra("copyChapterId", copyChapterId)
                            .putExtra("isAddModule", true));
                } else {
                    chooseBook(item);
                }
            }
        });
    }

    /**
     * 已添加教材列表
     */
    private void queryList() {
        postRequest(URL.getInstance().listBoolSelectLog, ParamsUtil.queryList(1, 100),
                new ResponseParser<>(HistoryMorebean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // setList replaces the whole list, so reloading after an add does not
                        // duplicate records.
                        mBookListAdapter.setList(((HistoryMorebean) data).getRecords());
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * 删除教材记录
     */
    private void clearBook(HistoryMorebean.RecordsBean item) {
        postRequest(URL.getInstance().clearBoolSelectLog, ParamsUtil.clearBoolSelectLog(item.getBookId()),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // The position is looked up again after the request returns; -1 means the
                        // record is no longer in the list, and the removal is skipped.
                        int position = mBookListAdapter.getItemPosition(item);
                        if (position != -1) {
                            mBookListAdapter.removeAt(position);
                        }
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * Makes the book current on the server, then returns to the new-lesson screen with it.
     */
    private void chooseBook(HistoryMorebean.RecordsBean item) {
        postRequest(URL.getInstance().chooseBook,
                ParamsUtil.chooseBook(item.getBookId(), item.getBookVolume(), item.getBookVolumeName(),
                        item.getPublisherId(), item.getPublisherName(), item.getSubjectId(),
                        item.getSubjectName(), true),
                new ResponseParser<>(CoursewareBean.BookInfoBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        Intent intent = new Intent(BookListActivity.this, BuildNewDirectoryActivity.class);
                        // Only CLEAR_TOP: the new-lesson screen compares the flags exactly.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The cast matches the ResponseParser type given for this request;
                        // changing one without the other throws ClassCastException here.
                        intent.putExtra("BookInfoBean", (CoursewareBean.BookInfoBean) data);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the new-lesson screen
                        // does not return here.
                        finish();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The subject screen returns no data; the added book shows up in the reloaded list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_CODE) {
            queryList();
        }
    }

    @OnClick({R.id.im_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_add:
                if (isAddModule) {
                    // Only copy mode waits for a result; in normal mode this method does not
                    // reload the list on return.
                    startActivityForResult(new Intent(this, AddedSubjectActivity.class).putExtra("isAddModule", true), REQUEST_ADD_CODE);
                } else {
                    startActivity(new Intent(this, AddedSubjectActivity.class));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list;
    }
}
