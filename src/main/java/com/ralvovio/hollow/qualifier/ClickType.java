package com.ralvovio.hollow.qualifier;

/**
 * item 上面点击的事件的类型
 */
public @interface ClickType {

    /**
     * 碰一碰
     */
    int CLICK_TYPE_CLICK_FIND_CARD = 1018;

    /**
     * 我的个人主页
     */
    int CLICK_TYPE_CLICK_PROFILE = 1017;

    /**
     * 长按 Item
     */
    int CLICK_TYPE_LONG_CLICK_ITEM = 1004;

    /**
     * 聊天
     */
    int CLICK_TYPE_CHAT_WITH = 1001;

    /**
     * 更多动作
     */
    int CLICK_TYPE_CLICK_MORE = 1002;

    /**
     * 举报
     */
    int CLICK_TYPE_CLICK_FOR_REPORT = 1003;

    /**
     * 点击 Item
     */
    int CLICK_TYPE_CLICK_ITEM = 1000;

    /**
     * 发送语音
     */
    int CLICK_TYPE_CLICK_SEND_AUDIO = 1005;

    /**
     * 发送和接受消息
     */
    int CLICK_TYPE_CLICK_SEND_RECEIVE = 1006;


    /**
     * 头像点击
     */
    int CLICK_TYPE_CLICK_HEAD_COVER = 1007;

    /**
     * 用户关注
     */
    int CLICK_TYPE_CLICK_USER_ATTENTION = 1008;

    /**
     * 点击文章
     */
    int CLICK_TYPE_CLICK_ARTICLE = 1009;

    /**
     * 点击删除
     */
    int CLICK_TYPE_CLICK_FOR_DELETE = 1010;

    /**
     * 点击播放语音
     */
    int CLICK_TYPE_CLICK_FOR_PLAY_AUDIO = 1011;


    /**
     * 拒绝聊天
     */
    int CLICK_TYPE_REFUSE_CHAT_WITH = 1012;

    /**
     * 声音的点击事件
     */
    int CLICK_TYPE_CLICK_AUDIO = 1013;

    /**
     * 私聊
     */
    int CLICK_TYPE_CLICK_FORCE_CHAT = 1014;

    /**
     * 点赞
     */
    int CLICK_TYPE_CLICK_LIKE = 1015;

    /**
     * 点击回复评论
     */
    int CLICK_TYPE_CLICK_REPLAY_COMMENT = 1016;

}
