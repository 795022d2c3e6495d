/*
 * Wraps TopicApi for topic searches. The constructor hands the HttpClient to BaseModel, and
 * getServiceClass tells BaseModel which interface matches its type parameter. findTopic calls the
 * endpoint and composes two transformers onto the returned Observable.
 */
package com.ralvovio.hollow.model;

import com.ralvovio.hollow.api.TopicApi;
import com.ralvovio.hollow.base.BaseModel;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.retrofit.AndroidSchedulerTransformer;
import com.ralvovio.hollow.retrofit.ExceptionTransformer;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class TopicModel extends BaseModel<TopicApi> {

    public TopicModel(HttpClient<Retrofit> httpClient) {
        super(httpClient);
    }

    @Override
    protected Class<TopicApi> getServiceClass() {
        return TopicApi.class;
    }

    public Observable<ResponseInfo<List<TopicEntity>>> findTopic(String keyword) {
        // The scheduler transformer is composed before the exception transformer, so the exception
        // transformer applies to the stream the scheduler transformer already produced.
        return getService()
                .findTopic(keyword)
                .compose(new AndroidSchedulerTransformer<>())
                .compose(new ExceptionTransformer());
    }

}
