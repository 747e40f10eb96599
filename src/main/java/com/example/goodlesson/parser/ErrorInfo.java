/*
 * Turns a request failure into a code and a message for display. The constructor tests the
 * throwable's type in a fixed order. A ParseException keeps its own code and message, known
 * network and JSON failures get fixed texts, and anything else keeps its own message. A missing
 * message falls back to a generic text, so getErrorMsg never returns null, though it can return an
 * empty string.
 */
package com.example.goodlesson.parser;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.ParseException;

/**
 * A request failure as code + message. Business errors keep the server's code (-1100/-1101 login
 * expired, 5002 courseware changed, ...); every other failure gets code 0 and a readable message.
 */
public class ErrorInfo {

    private int errorCode;
    private String errorMsg;
    private Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        // Only this branch sets errorCode; every other branch leaves it at 0.
        if (throwable instanceof ParseException) {
            String code = ((ParseException) throwable).getErrorCode();
            try {
                // A non-numeric code such as "abc" gives 0, and so does a null code, because
                // parseInt(null) throws NumberFormatException.
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errorCode = 0;
            }
            errorMsg = throwable.getMessage();
            // An empty message falls back to the code text; for example, code "5002" with no
            // message shows "5002".
            if (errorMsg == null || errorMsg.length() == 0) errorMsg = code;
        } else if (throwable instanceof UnknownHostException) {
            errorMsg = "当前无网络，请检查网络设置";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            errorMsg = "连接超时，请稍后再试";
        } else if (throwable instanceof ConnectException) {
            errorMsg = "网络连接失败，请稍后再试";
        } else if (throwable instanceof JsonParseException) {
            errorMsg = "数据解析失败";
        } else {
            // A null throwable also ends here, which leaves errorMsg null for the generic fallback
            // below.
            errorMsg = throwable == null ? null : throwable.getMessage();
        }
        if (errorMsg == null) errorMsg = "请求失败，请稍后再试";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
