/*
 * Presenter for CourseChapterActivity that lists a book's chapters and fetches the staged
 * preparation for a chosen chapter. chapterList passes a List<EchapterBean> to fillData.
 * chapterChoose takes the book id plus a chapter id, such as one from the list that chapterList
 * delivered, and passes a single CoursewareBean.CoursewareStageBean to chooseChapter.
 */
package com.example.goodlesson.ui.buildcourse.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.CourseChapterActivity;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.EchapterBean;
import com.example.goodlesson.utils.ParamsUtil;

import java.util.List;

public class CourseChapterPager extends XPresent<CourseChapterActivity> {
    /**
     * 根据书籍ID 获取章节列表
     */
    public void chapterList(String bookId) {
        getV().postRequest(URL.getInstance().chapterList,
                ParamsUtil.chapterList(bookId),
                new ResponseParser<List<EchapterBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((List<EchapterBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);

    }

    /**
     * 选择当前章节 获取阶段备课列表
     */
    public void chapterChoose(String bookId, String chapterId) {
        // Reuses ParamsUtil.moduleList with an empty third argument. ModulePager.chapterList fills
        // that same slot with the courseware stage id.
        getV().postRequest(URL.getInstance().chapterChoose,
                ParamsUtil.moduleList(bookId, chapterId,""),
                new ResponseParser<>(CoursewareBean.CoursewareStageBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().chooseChapter((CoursewareBean.CoursewareStageBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);

    }
}
