package com.ralvovio.hollow.qualifier;

/**
 * 常用到的一些常量
 */
public @interface ConstantType {

    /**
     * 热门
     */
    String SECRET_HOT = "hot";

    /**
     * 综合
     */
    String SECRET_COMPLEX = "complex";

    /**
     * 秘密
     */
    String SECRET_SECRET = "secret";

    /**
     * 话题
     */
    String SECRET_TOPIC = "topic";

    /**
     * 关注
     */
    String SECRET_FOLLOW = "follow";

    /**
     * 之前错过的
     */
    String SECRET_BEFORE_MISS = "before_miss";

    /**
     * 关注列表
     */
    String SECRET_FOLLOW_LIST = "follow_list";

    /**
     * 经验榜
     */
    String RANK_USER_EXP = "rank_user_exo";

    /**
     * 热度榜
     */
    String RANK_USER_HOT = "rank_user_hot";

    /**
     * 总签到榜
     */
    String RANK_ALL_SIGN = "all_sign";

    /**
     * 连续签到榜
     */
    String RANK_CONTINUOUS_SIGN = "continuous_sign";

    /**
     * 签到榜
     */
    String RANK_USER_SIGN = "rank_sign_hot";
}
