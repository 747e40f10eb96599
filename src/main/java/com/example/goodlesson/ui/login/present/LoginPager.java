/*
 * Presenter for LoginActivity with two ways in. One is a mobile plus a code obtained through
 * sendVerificationCode (purpose VERIFICATIONCODE_LOGIN); the other is a mobile plus a password.
 * Each request is posted through the view's postRequest. Both login responses are parsed into
 * LoginBean and passed to loginSucceed, while the String reply to the code request is not used.
 */
package com.example.goodlesson.ui.login.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.example.goodlesson.utils.ParamsUtil;

public class LoginPager extends XPresent<LoginActivity> {

    public void loginByVerificationCode(String mobile ,String verificationCode){

        // Parsed as LoginBean so the succeed callback can cast data directly; changing the parser
        // class here means changing the cast too.
        getV().postRequest(URL.getInstance().loginByVerificationCode, ParamsUtil.loginByVerificationCode(mobile,verificationCode), new ResponseParser(LoginBean.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {
                getV().loginSucceed((LoginBean) data);
            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },true);
    }


    public void sendVerificationCode(String mobile ){

        // Unlike the two login calls, this request passes false as the final postRequest flag.
        getV().postRequest(URL.getInstance().sendVerificationCode, ParamsUtil.sendVerificationCode(mobile,"VERIFICATIONCODE_LOGIN"), new ResponseParser(String.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {

            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },false);
    }

    public void loginByPasswd(String mobile ,String password){

        getV().postRequest(URL.getInstance().loginByPasswd, ParamsUtil.loginByPasswd(mobile,password), new ResponseParser(LoginBean.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {
                // Both login paths report to loginSucceed.
                getV().loginSucceed((LoginBean) data);
            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },true);
    }
}
