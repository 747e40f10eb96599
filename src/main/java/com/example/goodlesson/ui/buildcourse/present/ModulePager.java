/*
 * Presenter for ModuleListActivity that loads a chapter's module list, a famous-teacher video list
 * and the chapter's teaching references. The module list and the teaching references are both
 * parsed into ModuleListBean, but they go to different activity methods, fillModuleList and
 * teachingReference. The activity therefore receives two separate beans of the same type.
 */
package com.example.goodlesson.ui.buildcourse.present;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.ModuleListActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleListBean;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.utils.ParamsUtil;

import java.util.List;

public class ModulePager extends XPresent<ModuleListActivity> implements LoadMoreModule {
    public void chapterList(String bookId, String chapterId, String coursewareStageId) {
        // The whole ModuleListBean goes to fillModuleList.
        getV().postRequest(URL.getInstance().moduleList,
                ParamsUtil.moduleList(bookId, chapterId,coursewareStageId),
                new ResponseParser<>(ModuleListBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().fillModuleList((ModuleListBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, true);
    }

    /**
     * 获取 名校师资 视频列表
     */
    public void famousTeacherVideoList(String chapterId) {
        getV().postRequest(URL.getInstance().famousTeacherVideoList,
                ParamsUtil.famousTeacherVideoList(chapterId, 1, 1),
                new ResponseParser<List<VieoPlayBean>>() {
                }, new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().famousTeacherVideoList((List<VieoPlayBean>) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }

    /**
     * 获取教学参考资料
     */
    public void teachingReference(String bookId, String chapterId) {
        // Unlike chapterList, this sends the result to teachingReference, and its final flag is
        // false, the same as famousTeacherVideoList.
        getV().postRequest(URL.getInstance().teachingReference,
                ParamsUtil.teachingReference(bookId, chapterId),
                new ResponseParser<>(ModuleListBean.class), new GetCallBack() {
                    @Override
                    public void succeed(Object data) {
                        getV().teachingReference((ModuleListBean) data);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }
}
