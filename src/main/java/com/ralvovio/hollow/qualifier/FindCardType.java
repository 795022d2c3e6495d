package com.ralvovio.hollow.qualifier;

/**
 * 碰一碰的类型
 */
public @interface FindCardType {

    /**
     * 个人秘密
     */
    String FIND_CARD_SECRET = "secret";

    /**
     * 话题
     */
    String FIND_CARD_TOPIC = "topic";

    /**
     * 错过
     */
    String FIND_CARD_MISS = "miss";

    /**
     * 接单
     */
    String FIND_CARD_BUSINESS = "business";

    /**
     * 匹配聊天
     */
    String FIND_CARD_MATCH_CHAT = "match_chat";

    /**
     * 网页
     */
    String FIND_CARD_WEB = "web";
}
