/*
 * Presenter for password reset. sendVerificationCode asks for a code tagged RESET_PASSWORD, and
 * forgetPassword sends the mobile, that code and the new password. Both go through
 * ForgetPassActivity.postRequest with a String parser, and only a successful reset is reported
 * back, through chagePassword.
 */
package com.example.goodlesson.ui.login.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.login.ForgetPassActivity;
import com.example.goodlesson.utils.ParamsUtil;

public class ForgetPassPager extends XPresent<ForgetPassActivity> {

    public void sendVerificationCode(String mobile ){

    // The purpose string differs per screen: RESET_PASSWORD here, BIND_PHONE and
    // VERIFICATIONCODE_LOGIN in the other login presenters.
    getV().postRequest(URL.getInstance().sendVerificationCode, ParamsUtil.sendVerificationCode(mobile,"RESET_PASSWORD"), new ResponseParser(String.class), new GetCallBack() {
        @Override
        public void succeed(Object data) {

        }

        @Override
        public void fail(ErrorInfo error) {

        }
    },false);
}

    public void forgetPassword(String mobile ,String verificationCode,String password){

        getV().postRequest(URL.getInstance().forgetPassword, ParamsUtil.forgetPassword(mobile,verificationCode,password), new ResponseParser(String.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {
                getV().chagePassword();
            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },true);
    }
}
