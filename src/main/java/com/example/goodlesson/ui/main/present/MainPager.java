/*
 * Presenter for MainActivity that fetches the courseware count. It posts an empty JSON body
 * through the view's postRequest, parses the reply as CoursewareCount and passes it to
 * fillCoursewareCount. A failed request triggers nothing in this class.
 */
package com.example.goodlesson.ui.main.present;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XPresent;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.main.MainActivity;
import com.example.goodlesson.ui.main.bean.CoursewareCount;

import org.json.JSONObject;

public class MainPager extends XPresent<MainActivity> implements LoadMoreModule {


    public void coursewareCount() {
        // String.valueOf(new JSONObject()) gives "{}", so the request carries an empty JSON object
        // as its body.
        getV().postRequest(URL.getInstance().coursewareCount,
                String.valueOf(new JSONObject()),
                new ResponseParser<>(CoursewareCount.class),
                new GetCallBack() {

                    @Override
                    public void succeed(Object response) {
                        // The cast holds because the parser was built for CoursewareCount.class.
                        getV().fillCoursewareCount((CoursewareCount) response);
                    }

                    @Override
                    public void fail(ErrorInfo error) {

                    }
                }, false);
    }
}
