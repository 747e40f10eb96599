/*
 * Receives a request's outcome: the parsed data on success, or an ErrorInfo on failure.
 */
package com.example.goodlesson.Interface;

import com.example.goodlesson.parser.ErrorInfo;

public interface GetCallBack {
    void succeed(Object data);

    void fail(ErrorInfo error);
}
