/*
 * Lets the teacher rename one courseware. The current name is filled in when the screen opens. On
 * confirm, the input is trimmed, rejected if empty, and the id and new name are posted to the
 * server. Only after the server reports success is the local item updated and returned to the
 * caller.
 */
package com.example.goodlesson.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;

/**
 * Renames one courseware (extras "id" and "item"). On success the renamed item goes back as
 * "coursewareVoListBean" with RESULT_OK; back leaves without a result.
 */
public class ChangeNameActivity extends XActivity {

    private EditText etName;
    /**
     * This id is what gets sent to the server. It comes from its own extra, not from the item.
     */
    private String id;
    private HistoryCourseBean.CoursewareVoListBean item;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // initData reads this item's name right away, so starting the screen without the "item"
        // extra ends in a NullPointerException.
        item = getIntent().getParcelableExtra("item");
        etName = findViewById(R.id.et_name);
        ((TextView) findViewById(R.id.text_title_name)).setText("重命名");
        etName.setText(item.getName());
        // Puts the cursor after the last character, so typing continues from the end of the old
        // name.
        etName.setSelection(etName.getText().length());
    }

    @Override
    public void initListener() {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> renameById());
    }

    public void renameById() {
        String name = etName.getText().toString().trim();
        // The name is trimmed first, so input made only of spaces becomes empty and is rejected
        // here too.
        if (CheckUtils.isEmpty(name)) {
            T.show("请输入课件名称");
            return;
        }
        postRequest(URL.getInstance().renameById, ParamsUtil.renameCourseware(id, name),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // The trimmed name is set on the local copy only now, after the server has
                        // accepted it.
                        item.setName(name);
                        setResult(RESULT_OK, new Intent().putExtra("coursewareVoListBean", item));
                        finish();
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
