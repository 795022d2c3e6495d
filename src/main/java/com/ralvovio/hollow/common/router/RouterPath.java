/*
 * Route path strings for the random, conversation, voice-call and other-secret pages.
 */
package com.ralvovio.hollow.common.router;

/**
 * Each path is a constant string with two slash-separated segments.
 */
public @interface RouterPath {
    //随机交友页面
    String ROUTER_PATH_TO_RANDOM_PAGE = "/socket/random";
    //单聊页面
    String ROUTER_PATH_CONVERSATION_LIST_PAGE = "/im/conversationPage";
    //语音通话页面
    String ROUTER_PATH_TO_VOICE_CALL_ACTIVITY = "/im/voiceCallActivity";
    //跳到其他的秘密页面
    String ROUTER_PATH_TO_OTHER_SECRET_PAGE = "/other/secret";
}
