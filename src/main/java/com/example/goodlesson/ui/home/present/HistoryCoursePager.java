/*
 * Issues three POST requests for one courseware through the view's postRequest and hands each
 * successful reply back to a view method. Delete and share build their parameters with the same
 * ParamsUtil.deleteShareCourseware(id, 1) call, while retry uses ParamsUtil.createCourseware.
 * Delete and retry parse the reply as a String that is not passed on, and share parses it as a
 * HistoryBean.
 */
package com.example.goodlesson.ui.home.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.home.HistoryCoursewareActivity;
import com.example.goodlesson.ui.home.bean.HistoryBean;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.utils.ParamsUtil;

/**
 * Presenter for HistoryCoursewareActivity: delete, share and retry-generate one courseware.
 * Failures are left to the base error display.
 */
public class HistoryCoursePager extends XPresent<HistoryCoursewareActivity> {

    /**
     * 删除课件
     */
    public void deleteCourseware(String coursewareId, int groupPosition, HistoryCourseBean.CoursewareVoListBean item, int childPosition) {
        // The group and child positions and the item are not sent; they are passed through
        // unchanged so the view can remove the right row once the server confirms.
        getV().postRequest(URL.getInstance().deleteCourseware,
                ParamsUtil.deleteShareCourseware(coursewareId, 1),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().deletesucceed(groupPosition, item, childPosition);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * 分享课件：the reply carries the name and download link to share
     */
    public void shareByIdCourseware(String id) {
        getV().postRequest(URL.getInstance().shareById,
                ParamsUtil.deleteShareCourseware(id, 1),
                new ResponseParser<>(HistoryBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // The parser built with HistoryBean.class is what makes this cast hold.
                        getV().shareCourseware((HistoryBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * 重新生成失败的课件. ignoreChange is true, so a changed resource (5002) does not block the
     * retry.
     */
    public void createCourseware(String coursewareStageId) {
        getV().postRequest(URL.getInstance().createCourseware,
                ParamsUtil.createCourseware(coursewareStageId, true),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        // No reply data is passed; the view only learns that generation was
                        // restarted.
                        getV().createCourseware();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }
}
