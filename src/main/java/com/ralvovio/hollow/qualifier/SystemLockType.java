package com.ralvovio.hollow.qualifier;

/**
 * 系统锁定的类型
 */
public @interface SystemLockType {
    /**
     * 锁定消息中的图片
     */
    String LOCK_TO_MSG_IMAGE = "messageToImage";

    /**
     * 锁定秘密中的图片
     */
    String LOCK_TO_SECRET_IMAGE = "secretToImage";
}
