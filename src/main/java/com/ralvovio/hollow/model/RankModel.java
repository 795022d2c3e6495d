/*
 * RankModel wraps the RankApi Retrofit interface for ranking lists and sign-in, following the same
 * pattern as Model: it takes the service from getService(), then applies
 * AndroidSchedulerTransformer and then ExceptionTransformer.
 */
package com.ralvovio.hollow.model;

import com.ralvovio.hollow.api.RankApi;
import com.ralvovio.hollow.base.BaseModel;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.retrofit.AndroidSchedulerTransformer;
import com.ralvovio.hollow.retrofit.ExceptionTransformer;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class RankModel extends BaseModel<RankApi> {

    public RankModel(HttpClient<Retrofit> httpClient) {
        super(httpClient);
    }

    /**
     * Returning RankApi.class here, rather than Api.class, makes getService() serve the ranking
     * interface.
     */
    @Override
    protected Class<RankApi> getServiceClass() {
        return RankApi.class;
    }

    /**
     * getUserRank2Exp and getHotRank both take no parameters and always send the literal "1".
     */
    public Observable<ResponseInfo<List<UserEntity>>> getUserRank2Exp() {
        return getService().getUserRank2Exp("1").compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserEntity>>>());
    }

    public Observable<ResponseInfo<List<WeekRankEntity>>> getHotRank() {
        return getService().getHotRank("1").compose(new AndroidSchedulerTransformer<ResponseInfo<List<WeekRankEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<WeekRankEntity>>>());
    }

    public Observable<ResponseInfo<List<WeekRankEntity>>> getSignRank(String uid) {
        return getService().getSignRank(uid).compose(new AndroidSchedulerTransformer<ResponseInfo<List<WeekRankEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<WeekRankEntity>>>());
    }

    /**
     * The payload is typed as Object, so callers must cast whatever the response holds.
     */
    public Observable<ResponseInfo<Object>> sign(String uid) {
        return getService().sign(uid).compose(new AndroidSchedulerTransformer<ResponseInfo<Object>>()).compose(new ExceptionTransformer<ResponseInfo<Object>>());
    }
}
