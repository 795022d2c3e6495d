/*
 * Data holder for one discovery-page card: title, summary, picture, a route with its route type,
 * and a label colour, all strings with no checks.
 */
package com.ralvovio.hollow.entity;

/**
 * 发现页卡片
 */
public class FindCard {

    private String title;
    private String summary;
    private String pic;
    private String route;
    /**
     * Kept beside route as a separate string; nothing here checks that the two agree.
     */
    private String routeType;
    /**
     * A string; any parsing into a colour happens outside this class.
     */
    private String labelColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }
}
