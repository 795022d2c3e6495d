/*
 * Loads the experience, hot and sign-in leaderboards through an injected RankModel and reports
 * each outcome to the view callback, and also sends a sign-in request. The constructor must run
 * Dagger injection first, because every method dereferences mModel. Each method subscribes to the
 * model's stream with one success consumer and one error consumer. Successes go to
 * onInvalidateListAndMore and failures to onError, both with -1 as the last argument.
 */
package com.ralvovio.hollow.presenter;

import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.di.component.DaggerApiComponent;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.model.RankModel;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class RankPresenter extends BasePresenter<ViewCallBack> {
    @Inject
    RankModel mModel;

    public RankPresenter() {
        // Injection runs inside the constructor, so mModel is already set by the time any query
        // method can be called on the instance.
        DaggerApiComponent.builder()
                .build()
                .inject(this);
    }

    /**
     * 查询经验榜
     */
    public void getUserRank2Exp(String type) {
        // type is not sent to the model here; it is only echoed back so the view can tell which
        // list the result belongs to.
        mModel.getUserRank2Exp().subscribe(new Consumer<ResponseInfo<List<UserEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<UserEntity>> responseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(responseInfo, type, -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * 查询热度榜
     */
    public void getUserRank2Hot(String type) {
        mModel.getHotRank().subscribe(new Consumer<ResponseInfo<List<WeekRankEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<WeekRankEntity>> responseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(responseInfo, type, -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * 查询签到榜
     */
    public void getUserRank2Sign(final String type) {
        // Unlike the experience and hot queries, type is passed to the model as the query
        // parameter.
        mModel.getSignRank(type).subscribe(new Consumer<ResponseInfo<List<WeekRankEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<WeekRankEntity>> responseInfo) throws Exception {
                // The callback receives an empty string here rather than type.
                getViewCallBack().onInvalidateListAndMore(responseInfo, "", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * 用户签到，结果和错误都不处理
     */
    public void sign(String type) {
        // Both consumers are empty, so the sign-in result is dropped. Supplying the error consumer
        // still keeps RxJava from sending a failure to its global error handler.
        mModel.sign(type).subscribe(new Consumer<ResponseInfo<Object>>() {
            @Override
            public void accept(ResponseInfo<Object> objectResponseInfo) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
