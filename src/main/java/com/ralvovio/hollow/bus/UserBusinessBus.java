/*
 * Immutable event wrapping the changed business card; the reference is kept and returned as given,
 * not copied.
 */
package com.ralvovio.hollow.bus;

import com.ralvovio.hollow.entity.UserBusiness;

/**
 * 商务名片变化的通知（EventBus）
 */
public class UserBusinessBus {

    private UserBusiness userBusiness;

    public UserBusinessBus(UserBusiness userBusiness) {
        this.userBusiness = userBusiness;
    }

    public UserBusiness getUserBusiness() {
        return userBusiness;
    }
}
