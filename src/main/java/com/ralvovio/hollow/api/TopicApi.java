/*
 * Retrofit endpoint that POSTs the keyword as a query parameter to topic/findTopic and emits a
 * ResponseInfo wrapping a list of TopicEntity.
 */
package com.ralvovio.hollow.api;

import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.TopicEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicApi {

    /**
     * 查询话题
     * @param keyword 话题关键词
     */
    @POST("topic/findTopic")
    Observable<ResponseInfo<List<TopicEntity>>> findTopic(@Query("keyword") String keyword);
}
