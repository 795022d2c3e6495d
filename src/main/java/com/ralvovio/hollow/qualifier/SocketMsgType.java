package com.ralvovio.hollow.qualifier;

/**
 * Socket 消息的类型
 */
public @interface SocketMsgType {
    /**
     * 开始匹配
     */
    String SOCKET_MSG_START_MATCH = "start_match";

    /**
     * 用户的信息
     */
    String SOCKET_MSG_USER_INFO = "user_info";

    /**
     * 匹配成功
     */
    String SOCKET_MSG_PATTEN_MATCH_SUCCESS = "match_success";

}
