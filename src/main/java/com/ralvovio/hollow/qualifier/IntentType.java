package com.ralvovio.hollow.qualifier;

/**
 * intent 中用到的值
 */
public @interface IntentType {

    /**
     * 添加黑名单
     */
    String ADD_BLACK = "add_black";

    /**
     * 取消黑名单
     */
    String CANCEL_BLACK = "cancel_black";

    /**
     * 忘记密码
     */
    String INTENT_TO_FORGET_PWD = "forget_pwd";

    /**
     * 注册
     */
    String INTENT_TO_REGISTERED = "registered";

    /**
     * 绑定手机号
     */
    String INTENT_TO_BIND_PHONE = "bind_phone";

    /**
     * 七牛的 token
     */
    String GET_QN_TOKEN = "token";

    /**
     * 碰一碰的界面
     */
    String INTENT_TO_FIND = "find";

    /**
     * 跳转关注界面
     */
    String INTENT_TO_FOLLOW = "follow";

    /**
     * 消息中的评论详情
     */
    String MSG_IN_COMMENT = "msg_comment";

    /**
     * 秘密的详情界面
     */
    String MSG_IN_SECRET = "msg_secret";

    /**
     * 故事列表的详情界面
     */
    String LIST_IN_SECRET = "list_secret";

    /**
     * 发送评论界面
     */
    String SEND_COMMENT = "send_comment";

    /**
     * 网页加载 URL
     */
    String INTENT_TO_HTML_LOAD_URL = "load_url";

    /**
     * 喜欢
     */
    String DATA_LIKE = "data_like";

    /**
     * 网页加载自定义的内容
     */
    String INTENT_TO_HTML_LOAD_CONTENT = "load_content";

    /**
     * 粉丝界面
     */
    String INTENT_TO_FANS = "fans";

    /**
     * 我的评论
     */
    String MINE_IN_COMMENT = "mine_comment";

    /**
     * 删除秘密
     */
    String DEL_SECRET = "del_secret";

    /**
     * 超级秘密
     */
    String SUPER_SECRET = "super_secret";

    /**
     * 普通的秘密
     */
    String COMMON_SECRET = "common_secret";

    /**
     * 语音的秘密
     */
    String AUDIO_SECRET = "audio_secret";

    /**
     * 我发布的秘密
     */
    String MY_PUBLISH_SECRET = "publish";

    /**
     * 参加的秘密
     */
    String JOIN_SECRET_JOIN = "join";

    /**
     * 举报用户
     */
    String REPORT_USER = "report_success";

    /**
     * 秘密的数据
     */
    String DATA_SECRET = "data_secret";

    /**
     * 看过的秘密
     */
    String JOIN_SECRET_LOOK = "look";

    /**
     * 编辑昵称
     */
    String EDIT_NICK_NAME = "nick_name";

    /**
     * 编辑签名
     */
    String EDIT_SIGN = "sign";

    /**
     * 编辑性别
     */
    String EDIT_SEX = "SEX";

}
