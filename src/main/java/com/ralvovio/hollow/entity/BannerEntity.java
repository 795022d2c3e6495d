/*
 * Data holder for one discovery-page banner: cover, route, summary and type strings, all null
 * until set.
 */
package com.ralvovio.hollow.entity;

/**
 * 发现页 Banner
 */
public class BannerEntity {

    private String cover;
    private String route;
    private String summary;
    /**
     * secret / web
     */
    private String type;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    /**
     * Stored as given; nothing here checks it against the two values listed on the field.
     */
    public void setType(String type) {
        this.type = type;
    }
}
