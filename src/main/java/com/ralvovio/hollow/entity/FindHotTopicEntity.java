/*
 * Response holder for a list of TopicEntity. The getter returns the stored list itself, not a
 * copy, and the list may be null.
 */
package com.ralvovio.hollow.entity;

import java.util.List;

/**
 * Description: 热门话题的响应实体类
 */
public class FindHotTopicEntity {
    private List<TopicEntity> mTopicEntityList;

    public List<TopicEntity> getTopicEntityList() {
        return mTopicEntityList;
    }

    public void setTopicEntityList(List<TopicEntity> topicEntityList) {
        mTopicEntityList = topicEntityList;
    }
}
