package com.ralvovio.hollow.qualifier;

/**
 * 话题的分类
 */
public @interface TopicType {
    /**
     * 话题的标签
     */
    String TOPIC_2_TOPIC = "topic";

    /**
     * 人物话题
     */
    String TOPIC_2_PEOPLE = "people";
}
