/*
 * Presenter for BuildNewDirectoryActivity that loads a teacher's staged courseware for a book
 * chapter, resets or creates courseware, and queries the preparation-mode history. Each call posts
 * to an endpoint with ParamsUtil parameters and, on success, calls a matching activity method.
 * Reset and create parse the response body as String but pass nothing on, so the activity learns
 * only that the call succeeded. createCourseware is the only method that reacts to a failure:
 * error code 5002 becomes a continue dialog for the same stage id.
 */
package com.example.goodlesson.ui.buildcourse.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.BuildNewDirectoryActivity;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.HistoryMorebean;
import com.example.goodlesson.utils.ParamsUtil;

public class BuildDirectoryPager extends XPresent<BuildNewDirectoryActivity> {
    /**
     * 查询老师阶段性课件列表
     */
    public void findTeacherCoursewareStage(String bookId, String chapterId) {
        getV().postRequest(URL.getInstance().teacherCoursewareStage,
                ParamsUtil.teacherCoursewareStage(bookId, chapterId),
                new ResponseParser<>(CoursewareBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((CoursewareBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                },
                true);
    }

    /**
     * 重置课件
     */
    public void resetCourseware(String coursewareId) {
        getV().postRequest(URL.getInstance().resetCourseware,
                ParamsUtil.resetCourseware(coursewareId),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().resetCourseSucced();
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * 新建课件
     */
    public void createCourseware(String coursewareStageId, boolean ignoreChange) {
        getV().postRequest(URL.getInstance().createCourseware,
                ParamsUtil.createCourseware(coursewareStageId, ignoreChange),
                new ResponseParser<>(String.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().createCourseware();
                    }

                    @Override
                    public void fail(ErrorInfo error) {
                        ///显示继续课件
                        if (error.getErrorCode() == 5002) getV().showContinueDialog(coursewareStageId);
                    }
                }, true);
    }

    /**
     * 查询备课方式
     */
    public void queryHistory() {
        getV().postRequest(URL.getInstance().listBoolSelectLog,
                ParamsUtil.queryList(1,1),
                new ResponseParser<>(HistoryMorebean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().queryHistorySucceed((HistoryMorebean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }
}
