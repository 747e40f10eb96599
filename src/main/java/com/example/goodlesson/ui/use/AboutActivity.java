/*
 * Static about screen: initData sets the title, and a tap on the back icon closes the activity.
 * ButterKnife binds the views in onCreate, and newP returns null, so no presenter is used.
 */
package com.example.goodlesson.ui.use;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;

public class AboutActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title view is shared through the common top-bar layout, so each screen sets its own
        // text.
        textTitleName.setText("关于e堂好课");
    }

    @Override
    public void initListener() {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Bound only to im_back, so this method takes no view argument.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
