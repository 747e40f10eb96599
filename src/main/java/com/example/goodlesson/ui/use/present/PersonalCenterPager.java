/*
 * Presenter that sends the unbind-WeChat request for the personal-centre screen and, once it
 * succeeds, hands control back to the view's own unbindWxOauth.
 */
package com.example.goodlesson.ui.use.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.MyData;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.use.PersonalCenterActivity;
import com.example.goodlesson.utils.SPUtils;

/**
 * Presenter for PersonalCenterActivity.
 */
public class PersonalCenterPager extends XPresent<PersonalCenterActivity> {

    /**
     * 解绑微信. The URL ends in "/" and takes the teacher id.
     */
    public void unbindWxOauth() {
        // The stored teacher id is appended directly after the URL's trailing slash, with no
        // separator added. The body is an empty JSON object, and the reply is parsed as a String.
        getV().postRequest(URL.getInstance().unbindWxOauth + SPUtils.get(MyData.TEACHER_ID, ""), "{}",
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // The parsed reply is not read here; success alone is enough to trigger
                        // the view's update.
                        getV().unbindWxOauth();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }
}
