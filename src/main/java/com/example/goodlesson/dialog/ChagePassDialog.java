/*
 * Reads a new password twice, checks it locally, then asks the hosting activity to send the
 * update. Checking stops at the first problem with a toast: an empty password comes first, then a
 * mismatch. On success the dialog reports tv_confirm and closes itself. On failure it stays open
 * with its input kept.
 */
package com.example.goodlesson.dialog;

import android.view.View;
import android.widget.EditText;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;

/**
 * Asks a teacher who has no password yet to set one. It must be shown from an XActivity, which
 * sends the request. On success "hasPassword" is saved before the listener hears of it.
 */
public class ChagePassDialog extends BaseDialogFragment {

    /**
     * Both fields are bound in initView and stay null until the view has been inflated.
     */
    private EditText etPassword;
    private EditText etConfirmPassword;

    public static ChagePassDialog newInstance() {
        return new ChagePassDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chage_pass;
    }

    @Override
    protected void initView(View view) {
        etPassword = view.findViewById(R.id.et_password);
        etConfirmPassword = view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> setPassword());
    }

    private void setPassword() {
        // Both inputs are trimmed, so spaces at either end are dropped before the checks and
        // before sending. An input of only spaces becomes an empty string.
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (CheckUtils.isEmpty(password)) {
            T.show("请输入密码");
            return;
        }
        // The comparison uses the trimmed text, so "abc " and "abc" count as equal.
        if (!password.equals(confirmPassword)) {
            T.show("两次密码不一致");
            return;
        }
        // No old password exists yet, so it is sent empty.
        ((XActivity) getActivity()).postRequest(URL.getInstance().updatePassword,
                ParamsUtil.updatePassword("", password, confirmPassword),
                new ResponseParser<>(String.class),
                new GetCallBack() {
                    // The parsed String in data is not used; only the fact of success matters.
                    @Override
                    public void succeed(Object data) {
                        SPUtils.put("hasPassword", true);
                        T.show("密码设置成功");
                        submit(R.id.tv_confirm, null);
                        // dismiss comes after submit, so the listener runs while the dialog is
                        // still showing.
                        dismiss();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }
}
