/*
 * Response holder for a list of UserBusiness. The setter stores the caller's list reference and
 * the getter returns it unchanged.
 */
package com.ralvovio.hollow.entity;

import java.util.List;

/**
 * Description: 今日在线用户响应体
 */
public class FindOnlineBusinessEntity {
    private List<UserBusiness> mUserBusinesses;

    public List<UserBusiness> getUserBusinesses() {
        return mUserBusinesses;
    }

    public void setUserBusinesses(List<UserBusiness> userBusinesses) {
        mUserBusinesses = userBusinesses;
    }
}
