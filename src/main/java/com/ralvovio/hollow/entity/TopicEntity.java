package com.ralvovio.hollow.entity;

/**
 * 话题
 */
public class TopicEntity {

    private int id;
    private String name;
    /**
     * 话题简介
     */
    private String summary;
    /**
     * 话题封面
     */
    private String cover_pic;
    private String createUserId;
    /**
     * 总热度
     */
    private int allHot;
    /**
     * 今日热度
     */
    private int todayHot;
    /**
     * 浏览数
     */
    private int lookCount;
    /**
     * 帖子数
     */
    private int postCount;
    /**
     * 客户端使用：查询无结果时可创建
     */
    private boolean canCreate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getAllHot() {
        return allHot;
    }

    public void setAllHot(int allHot) {
        this.allHot = allHot;
    }

    public int getTodayHot() {
        return todayHot;
    }

    public void setTodayHot(int todayHot) {
        this.todayHot = todayHot;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }
}
