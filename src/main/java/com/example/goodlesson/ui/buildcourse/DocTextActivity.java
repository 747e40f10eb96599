/*
 * Displays the text from the "docText" extra under a fixed 详案 title; the back icon closes the
 * screen.
 */
package com.example.goodlesson.ui.buildcourse;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.utils.CheckUtils;

/**
 * Shows a courseware's lesson text (详案) in a scrolling page.
 */
public class DocTextActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.tv_docText)
    TextView tvDocText;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is fixed, not taken from the intent.
        textTitleName.setText("详案");
        // A missing extra is shown as an empty page rather than failing.
        tvDocText.setText(CheckUtils.isEmptyString(getIntent().getStringExtra("docText")));
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.im_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_text;
    }
}
