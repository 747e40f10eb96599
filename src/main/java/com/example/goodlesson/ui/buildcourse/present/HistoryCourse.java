/*
 * Presenter for AddedSubjectActivity that loads the grade dictionary and records a chosen book.
 * allGradeList is the only request in these presenters sent with getRequest and no parameters.
 * chooseBook posts the book, volume, publisher and subject ids and names, plus the choose flag,
 * and returns the resulting BookInfoBean to chooseBookSucceed.
 */
package com.example.goodlesson.ui.buildcourse.present;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.AddedSubjectActivity;
import com.example.goodlesson.ui.buildcourse.bean.CoursewareBean;
import com.example.goodlesson.ui.buildcourse.bean.GradeBean;
import com.example.goodlesson.utils.ParamsUtil;

import java.util.List;

public class HistoryCourse extends XPresent<AddedSubjectActivity> {
    /**
     * 所有的年级
     */
    public void allGradeList() {
        getV().getRequest(URL.getInstance().filterDic,
                new ResponseParser<List<GradeBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((List<GradeBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);

    }

    /**
     * 添加年级或者是科目
     */
    public void chooseBook(String bookId, String bookVolume, String bookVolumeName, String publisherId,
                           String publisherName, String subjectId, String subjectName, boolean choose) {
        // Every argument, including the choose flag, goes to ParamsUtil.chooseBook in the declared
        // order. Seven of them are Strings, so two swapped at a call site still compile but send
        // the wrong fields.
        getV().postRequest(URL.getInstance().chooseBook,
                ParamsUtil.chooseBook(bookId, bookVolume, bookVolumeName, publisherId, publisherName, subjectId, subjectName, choose),
                new ResponseParser<>(CoursewareBean.BookInfoBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().chooseBookSucceed((CoursewareBean.BookInfoBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }
}
