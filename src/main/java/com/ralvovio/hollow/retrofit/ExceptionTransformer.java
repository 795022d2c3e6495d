/*
 * Makes server-level failures travel the error channel: each response is checked for the OK result
 * code and otherwise replaced by a ResultException.
 */
package com.ralvovio.hollow.retrofit;

import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.qualifier.ResultCode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 状态码不是成功（ResultCode.OK）的返回转为 ResultException(code, msg)，交给 onError 处理，
 * 例如 100（ResultCode.DATA_NOT_EXIST）为没有数据
 */
public class ExceptionTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.map(t -> {
            // Items must be ResponseInfo; any other type throws ClassCastException, which also
            // ends the stream with onError.
            ResponseInfo info = (ResponseInfo) t;
            if (info.getCode() != ResultCode.OK) {
                // An exception thrown inside map terminates the stream and reaches the
                // subscriber's onError.
                throw new ResultException(info.getCode(), info.getMsg());
            }
            return t;
        });
    }
}
