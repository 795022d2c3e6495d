/*
 * String keys for extras passed between routed pages: a conversation entity, voice-call details
 * and secret-page details.
 */
package com.ralvovio.hollow.common.router;

/**
 * Annotation-type fields are implicitly public static final, so each key is a compile-time
 * constant.
 */
public @interface RouterConstant {
    //单聊页面参数
    String ROUTER_PARAM_CONVERSATION_LIST_ENTITY = "conversation_list_entity";
    //语音通话参数
    String ROUTER_PARAM_TO_CALL_ID = "call_id";
    String ROUTER_PARAM_TO_APP_ACCOUNT = "app_account";
    String ROUTER_PARAM_TO_APP_NAME = "app_name";
    String ROUTER_PARAM_TO_APP_PORTRAIT = "app_portrait";
    //秘密参数
    String ROUTER_PARAM_SECRET_TYPE = "secret_type";
    String ROUTER_PARAM_SECRET_TITLE = "secret_title";
    String ROUTER_PARAM_RANDOM_SUMMARY = "summary";
}
