package com.ralvovio.hollow.api;

import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 排行与签到的接口，参数作为 URL 查询参数发送
 */
public interface RankApi {

    /**
     * 经验排行
     */
    @POST("rank/getUserRank2Exp")
    Observable<ResponseInfo<List<UserEntity>>> getUserRank2Exp(@Query("type") String type);

    /**
     * 热度排行
     */
    @POST("rank/getHotRank")
    Observable<ResponseInfo<List<WeekRankEntity>>> getHotRank(@Query("type") String type);

    /**
     * 签到排行
     */
    @POST("rank/getSignRank")
    Observable<ResponseInfo<List<WeekRankEntity>>> getSignRank(@Query("uid") String uid);

    /**
     * 签到
     */
    @POST("rank/sign")
    Observable<ResponseInfo<Object>> sign(@Query("uid") String uid);
}
