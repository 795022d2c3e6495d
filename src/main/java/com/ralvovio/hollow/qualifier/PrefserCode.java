package com.ralvovio.hollow.qualifier;

/**
 * 缓存用到的 key
 */
public @interface PrefserCode {

    /**
     * 用户当前的状态
     */
    String USER_INFO_2_USER_STATUS = "user_status";

    /**
     * 解封的时间
     */
    String USER_INFO_2_USER_UNLOCK_TIME = "unlockTime";

    /**
     * 身份认证
     */
    String USER_INFO_IDENTIFY = "user_identify";

    /**
     * 七牛云存储 TOKEN
     */
    String USER_QN_TOKEN = "qiniu_token";

    /**
     * 是否接受陌生消息
     */
    String USER_PM_STATUS_PUBLISH = "pm_status_publish";

    /**
     * 是否开启或者关闭了匹配
     */
    String USER_INFO_MATCH_ME = "match_me";

    /**
     * 用户是否第一次登陆使用
     */
    String APP_IS_FIRST_IN = "first";

    /**
     * 夜间模式
     */
    String NIGHT_STYLE = "night_style";

    /**
     * 声音通知
     */
    String PUSH_VOICE = "push_voice";

    /**
     * 震动通知
     */
    String PUSH_SHOCK = "push_shock";

    /**
     * 消息提示条
     */
    String SNACK_BAR = "snack_bar";

    /**
     * 用户ID
     */
    String USER_ID = "uid";

    /**
     * 用户昵称
     */
    String USER_NICK_NAME = "nick_name";

    /**
     * 用户是否绑定手机号
     */
    String BIND_PHONE = "bind_phone";

    /**
     * 用户性别
     */
    String USER_SEX = "sex";

    /**
     * 用户签名
     */
    String USER_INFO_SIGN = "sign";

    /**
     * 私信中的系统消息的数量
     */
    String MSG_SYSTEM_COUNT = "system_count";

    /**
     * 私信中的碰一碰消息的数量
     */
    String MSG_FIND_COUNT = "find_count";

    /**
     * 私信当中的评论消息的数量
     */
    String MSG_COMMENT_COUNT = "comment_count";

    /**
     * 私信中的用户接单数量
     */
    String MSG_RECEIVE_BUSINESS_COUNT = "receive_business_count";

    /**
     * 私信当中的关注数量
     */
    String MSG_FOLLOW_COUNT = "follow_count";

    /**
     * 私信当中的点赞数量
     */
    String MSG_LIKE_COUNT = "like_count";

    /**
     * 私信当中的未读的消息的数量
     */
    String MSG_UN_READ_COUNT = "un_read_count";

    /**
     * 私信中的所有未读消息的数量
     */
    String MSG_ALL_COUNT = "all_count";

    /**
     * 用户创建的时间或者用户注册的时间
     */
    String USER_CREATE_TIME = "create_time";

    /**
     * 七牛TOKEN
     */
    String QN_TOKEN = "qn_token";

    /**
     * 消息页面是否接受陌生消息
     */
    String PM_STATUS = "pm_status";

    /**
     * 用户是否开启了私聊功能
     */
    String USER_PM_STATUS = "pm_status";

    /**
     * 设备号
     */
    String USER_DEVICE_ID = "device_id";

    /**
     * 用户绑定的QQ
     */
    String UID_2_QQ = "uid2qq";

    /**
     * 用户绑定的微博UID
     */
    String UID_2_WB = "uid2wb";

    /**
     * 用户的关注的数量
     */
    String USER_FOLLOW = "follow";

    /**
     * 用户的背景图
     */
    String USER_PROFILE = "user_profile";

    /**
     * 经验值
     */
    String USER_EXP = "exp";

    /**
     * 收到的心
     */
    String USER_GET_HEART = "get_heart";

    /**
     * 送出的心
     */
    String USER_SEND_HEART = "send_heart";

    /**
     * 用户的积分
     */
    String USER_INTEGRAL = "integral";

    /**
     * 用户的粉丝数
     */
    String USER_FANS = "fans";

    /**
     * 用户的签到次数
     */
    String USER_SIGN_IN = "sign_in";

    /**
     * 用户被举报的次数
     */
    String USER_REPORT_NUM = "report_num";

    /**
     * 用户被封号的次数
     */
    String USER_BANNED_NUM = "banned_num";

    /**
     * 用户的头像
     */
    String USER_HEARD_COVER = "heard_cover";

}
