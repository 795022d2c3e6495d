/*
 * Immutable event wrapping the changed user entity; the reference is passed on as given, not
 * copied.
 */
package com.ralvovio.hollow.bus;

import com.ralvovio.hollow.entity.UserEntity;

/**
 * 用户信息变化的通知（EventBus）
 */
public class UserBus {

    private UserEntity userEntity;

    public UserBus(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }
}
