/*
 * Password change screen: onViewClicked sends back taps to finish and change taps to
 * updatePassword. updatePassword trims the three fields and checks them in order: old password
 * present, new password present, confirmation equal to the new one. Only then does it post all
 * three through postRequest using ParamsUtil.updatePassword. On success it shows a toast and
 * closes the screen. Any failed check shows its own toast and sends nothing.
 */
package com.example.goodlesson.ui.use;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;

public class ChangPassActivity extends XActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.tv_oldPassword)
    EditText tvOldPassword;
    @BindView(R.id.tv_newPass)
    EditText tvNewPass;
    @BindView(R.id.tv_confirmPassword)
    EditText tvConfirmPassword;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chang_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textTitleName.setText("修改密码");
    }

    public void updatePassword(){
        // Each field is trimmed before it is checked and before it is sent, so " abc" and "abc"
        // count as the same password.
        String older_password=tvOldPassword.getText().toString().trim();
        String new_password=tvNewPass.getText().toString().trim();
        String confirm_new_password=tvConfirmPassword.getText().toString().trim();
        // The checks stop at the first failure. With the old password filled and the new one
        // empty, only "请输入新密码" is shown and no request goes out.
        if (CheckUtils.isEmpty(older_password)){
            T.show("请输入旧密码");
            return;
        }
        if (CheckUtils.isEmpty(new_password)){
            T.show("请输入新密码");
            return;
        }
        // This check runs only after the new password is known to be non-empty. For example, new
        // "abc" with an empty confirmation fails here with "两次密码不一致".
        if (!new_password.equals(confirm_new_password)){
            T.show("两次密码不一致");
            return;
        }
        // All three values are sent, the confirmation included, even though it has already been
        // compared locally.
        postRequest(URL.getInstance().updatePassword,
                ParamsUtil.updatePassword(older_password, new_password, confirm_new_password),
                new ResponseParser<>(String.class),
                new GetCallBack() {
                    @Override
                    public void succeed(Object response) {
                        T.show("修改成功");
                        // Closing only after success keeps the screen open with the typed values
                        // if the request fails.
                        finish();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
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

    @OnClick({R.id.im_back, R.id.tv_change})
    public void onViewClicked(View view) {
        // Any id other than the two in the switch does nothing.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_change:
                updatePassword();
                break;
        }
    }
}
