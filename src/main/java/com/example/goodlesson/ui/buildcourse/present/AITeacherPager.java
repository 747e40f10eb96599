/*
 * Presenter for AITeacherActivity that posts video-list requests and hands the parsed results back
 * to the activity. Each method passes getV().postRequest an endpoint from URL, parameters from
 * ParamsUtil, a ResponseParser for List<VieoPlayBean> and a callback. Three of the four methods
 * send a successful result to the same fillData, so the activity can't tell from that call which
 * request produced the list.
 */
package com.example.goodlesson.ui.buildcourse.present;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.AITeacherActivity;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.utils.ParamsUtil;

import java.util.ArrayList;
import java.util.List;

public class AITeacherPager extends XPresent<AITeacherActivity> implements LoadMoreModule {
    public void listByModule(List<String> list){
        // The trailing empty braces create an anonymous subclass, so the generic type
        // List<VieoPlayBean> is kept in its class signature. A Class argument, as other presenters
        // use, can name only a raw class.
        getV().postRequest(URL.getInstance().listByModule,
                ParamsUtil.listByModule(list), new ResponseParser<List<VieoPlayBean>>(){}, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        List<VieoPlayBean> bean=(List<VieoPlayBean>) data;

                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                },true);
    }
    /**
     * 获取 名校师资 视频列表
     */
    public void famousTeacherVideoList(String chapterId, int pageSize, int page) {
        // pageSize and page go unchanged to ParamsUtil; ModulePager calls the same endpoint with 1
        // in both of these slots.
        getV().postRequest(URL.getInstance().famousTeacherVideoList,
                ParamsUtil.famousTeacherVideoList(chapterId, pageSize, page),
                new ResponseParser<List<VieoPlayBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((List<VieoPlayBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }

    /**
     *AI老师视频列表
     */
    public void aiTeacherVideoList(ArrayList coursewareIds) {
        // coursewareIds is a raw ArrayList, so its element type is not checked here.
        getV().postRequest(URL.getInstance().aiTeacherVideoList,
                ParamsUtil.aiTeacherVideoList(coursewareIds),
                new ResponseParser<List<VieoPlayBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((List<VieoPlayBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }
    /**
     *AI老师视频列表 知识点模式
     */
    public void aiTeacherVideoListByModule(ArrayList moduleIds) {
        // Like coursewareIds above, moduleIds is a raw ArrayList that goes unchanged to
        // ParamsUtil. Only the endpoint and the parameter builder differ from aiTeacherVideoList.
        getV().postRequest(URL.getInstance().aiTeacherVideoListByModule,
                ParamsUtil.aiTeacherVideoListByModule(moduleIds),

                new ResponseParser<List<VieoPlayBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillData((List<VieoPlayBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }
}
