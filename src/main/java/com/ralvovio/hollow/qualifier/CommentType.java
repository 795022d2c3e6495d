package com.ralvovio.hollow.qualifier;

/**
 * 评论的类型
 */
public @interface CommentType {
    /**
     * 普通文字评论
     */
    String COMMON_TYPE_2_COMMON = "common";

    /**
     * 普通音频评论
     */
    String COMMON_TYPE_2_AUDIO = "audio";

    /**
     * 普通图片评论
     */
    String COMMON_TYPE_2_PIC = "PIC";
}
