/*
 * Data holder for one entry in a weekly ranking: the user, this week's and last week's hot counts,
 * two sign-day counters, a sign time and a type string. It has no logic; each field is read and
 * written only through its getter and setter pair.
 */
package com.ralvovio.hollow.entity;

public class WeekRankEntity {

    /**
     * Numeric id, unlike UserFollow whose id is a String.
     */
    private long id;
    private UserEntity user;
    /**
     * weekHot and lastWeekHot are stored independently; nothing here derives one from the other or
     * computes a change between them.
     */
    private int weekHot;
    private int lastWeekHot;
    private int signDays;//坚持关注
    private int allSignDays;//本期关注数
    private long signTime;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getWeekHot() {
        return weekHot;
    }

    public void setWeekHot(int weekHot) {
        this.weekHot = weekHot;
    }

    public int getLastWeekHot() {
        return lastWeekHot;
    }

    public void setLastWeekHot(int lastWeekHot) {
        this.lastWeekHot = lastWeekHot;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getAllSignDays() {
        return allSignDays;
    }

    public void setAllSignDays(int allSignDays) {
        this.allSignDays = allSignDays;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
