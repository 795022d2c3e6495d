package com.ralvovio.hollow.qualifier;

/**
 * 网络请求回调的 TYPE  用于区分网络请求回调类型
 */
public @interface CallbackType {

    /**
     * 其他用户信息
     */
    String OTHER_USER_INFO = "other_user_info";

    /**
     * 话题查询结果
     */
    String TOPIC_QUERY_RESULT = "query_topic_result";

    /**
     * 热门话题查询结果
     */
    String HOT_TOPIC_QUERY_RESULT = "hot_topic_result";

    /**
     * 用户发送接单信息
     */
    String SEND_BUSINESS = "send_business";

    /**
     * 用户个人的信息
     */
    String USER_INFO = "user_info";

    /**
     * 更新个人信息
     */
    String USER_UPDATE_PROFILE = "update_profile";

    /**
     * 碰一碰
     */
    String FIND_CARD = "find_card";

    /**
     * 删除评论
     */
    String DELETE_COMMENT = "del_comment";

    /**
     * 在线用户的接单信息
     */
    String ONLINE_USER_BUSINESS = "online_business";

    /**
     * 关注
     */
    String USER_FOLLOW = "user_follow";

    /**
     * 取消关注
     */
    String USER_CANCEL_FOLLOW = "user_cancel_follow";

    /**
     * 用户举报
     */
    String USER_REPORT = "user_report";

    /**
     * 粉丝和关注人数
     */
    String USER_FOLLOW_FANS_NUM = "fans_follow_num";

    /**
     * 私聊
     */
    String FORCE_CHAT = "force_chat";

    /**
     * 接不接受私聊
     */
    String USER_CHANGE_PM_STATUS = "change_pm_status";


    /**
     * 用户更改匹配状态
     */
    String USER_CHANGE_MATCH_STATUS = "change_match_status";


}
