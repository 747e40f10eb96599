/*
 * Presenter for the phone-binding screen that posts requests through the bound BingPhoneActivity
 * and hands successful results back to it. sendVerificationCode asks for a code with purpose
 * BIND_PHONE, and bindWxOauth then submits the openId, phone and that code. Only a successful bind
 * reaches the view, as a LoginBean passed to bindSucceed.
 */
package com.example.goodlesson.ui.login.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.login.BingPhoneActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.example.goodlesson.utils.ParamsUtil;

public class BingPager  extends XPresent<BingPhoneActivity> {

    public void bindWxOauth(String openId,String phone,String verificationCode) {

        // The response is parsed into LoginBean, so the cast in succeed holds only while the
        // parser class here stays LoginBean.
        getV().postRequest(URL.getInstance().bindPhone, ParamsUtil.bindPhone(openId,phone,verificationCode), new ResponseParser(LoginBean.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {
                getV().bindSucceed((LoginBean) data);
            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },true);
    }

    public void sendVerificationCode(String mobile ){

        getV().postRequest(URL.getInstance().sendVerificationCode, ParamsUtil.sendVerificationCode(mobile,"BIND_PHONE"), new ResponseParser(String.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {

            }

            @Override
            public void fail(ErrorInfo error) {

            }
        },false);
    }
}
