/*
 * Feeds hand-built OkHttp responses to ResponseParser and checks both outcomes. On code 0, the
 * data field comes back as the requested type, and missing or null data becomes an empty value
 * instead of null. On a non-zero code, a non-200 status or a body that is not the expected JSON
 * envelope, parsing throws, and wrapping the exception in ErrorInfo gives the code and message the
 * screens show. ErrorInfo is also checked on bare network exceptions. reply writes bodies with
 * single quotes and swaps them for double quotes, which keeps the JSON readable inside Java
 * strings.
 */
package com.example.goodlesson.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goodlesson.ui.buildcourse.bean.GradeBean;
import com.example.goodlesson.ui.main.bean.CoursewareCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void successDataIsNeverNull() throws Exception {
        CoursewareCount count = new ResponseParser<CoursewareCount>(CoursewareCount.class)
                .onParse(reply(200, "{'code':0,'msg':'success','data':{'total':5,'creatingTotal':2}}"));
        assertEquals(5, count.getTotal());
        assertEquals(2, count.getCreatingTotal());
        assertEquals("st1", new ResponseParser<String>(String.class).onParse(reply(200, "{'code':0,'data':'st1'}")));
        // An object handed to a String parser comes back as its JSON text.
        assertEquals("{\"a\":1}", new ResponseParser<String>(String.class).onParse(reply(200, "{'code':0,'data':{'a':1}}")));

        // Missing or null data: "" for String, an empty list, an empty bean.
        assertEquals("", new ResponseParser<String>(String.class).onParse(reply(200, "{'code':0,'msg':'ok'}")));
        // A list element type can't be passed as a Class, so the anonymous subclass carries the
        // full generic type List<GradeBean>.
        List<GradeBean> grades = new ResponseParser<List<GradeBean>>() {
        }.onParse(reply(200, "{'code':0,'data':null}"));
        assertTrue(grades.isEmpty());
        // A reply with no data yields a bean whose total is 0 instead of a null result.
        assertEquals(0, new ResponseParser<CoursewareCount>(CoursewareCount.class).onParse(reply(200, "{'code':0}")).getTotal());
    }

    @Test
    public void failuresBecomeErrorInfo() {
        assertError(4000, "未选择课件，无法保存", "{'code':4000,'msg':'未选择课件，无法保存'}");
        assertError(5002, "课件资源已更新", "{'code':5002,'msg':'课件资源已更新','data':null}");
        assertError(-1101, "登录已过期，请重新登录", "{'code':-1101,'msg':'登录已过期，请重新登录'}");
        // Without a message the code stands in for it.
        assertError(-1100, "-1100", "{'code':-1100}");
        // A 500 status fails with the HTTP status as the code, before the body matters.
        assertEquals(500, error(500, "oops").getErrorCode());
        // A JSON array cannot be read as the reply envelope, so the failure is reported with the
        // parse-failure message.
        assertEquals("数据解析失败", error(200, "[1]").getErrorMsg());

        // Network exceptions map to their own messages without any reply at all.
        assertEquals("当前无网络，请检查网络设置", new ErrorInfo(new UnknownHostException()).getErrorMsg());
        assertEquals("连接超时，请稍后再试", new ErrorInfo(new SocketTimeoutException()).getErrorMsg());
        // A refused connection carries code 0.
        assertEquals(0, new ErrorInfo(new ConnectException()).getErrorCode());
    }

    private static void assertError(int code, String msg, String body) {
        ErrorInfo info = error(200, body);
        assertEquals(code, info.getErrorCode());
        assertEquals(msg, info.getErrorMsg());
    }

    /** What the screens' error callback gets when this reply fails. */
    private static ErrorInfo error(int status, String body) {
        // Returns the ErrorInfo built from whatever onParse throws; a parse that succeeds fails
        // the test instead.
        try {
            new ResponseParser<String>(String.class).onParse(reply(status, body));
        } catch (Exception e) {
            return new ErrorInfo(e);
        }
        throw new AssertionError("no failure");
    }

    private static Response reply(int status, String json) {
        // Response.Builder needs a request, but this URL is never contacted; the status and body
        // alone drive the parser.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/api/x").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("m")
                .body(ResponseBody.create(MediaType.get("application/json"), json.replace('\'', '"'))).build();
    }
}
