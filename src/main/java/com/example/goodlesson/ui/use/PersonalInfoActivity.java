/*
 * Shows the stored profile read-only. initData copies the school, name, phone, job and WeChat
 * nickname from SPUtils preferences into text views, and the back image closes the screen. There
 * is no presenter.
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
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.SPUtils;

public class PersonalInfoActivity extends XActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_jobinfo)
    TextView tvJobinfo;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The name falls back to the phone when teacher_name is empty, the same rule
        // PersonalCenterActivity uses.
        String teacherName = (String) SPUtils.get("teacher_name", "");
        String phone = (String) SPUtils.get("phone", "");
        textTitleName.setText("个人信息");
        tvJobinfo.setText((String) SPUtils.get("jobInfo", ""));
        tvPhone.setText(phone);
        tvSchoolName.setText((String) SPUtils.get("school_namee", ""));
        // PersonalCenterActivity writes vx_nickname after a successful bind and resets it to empty
        // on unbind. Logout clears all preferences.
        tvWechat.setText((String) SPUtils.get("vx_nickname", ""));
        if (!CheckUtils.isEmpty(teacherName)) {
            tvName.setText(teacherName);
        } else {
            tvName.setText(phone);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public Object newP() {
        // Returns null because the raw XActivity type is used without a presenter.
        return null;
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
