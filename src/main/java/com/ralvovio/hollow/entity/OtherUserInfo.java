/*
 * Pairs another user's entity with a follow flag; the entity is null and the flag false until set.
 */
package com.ralvovio.hollow.entity;

/**
 * 他人主页信息
 */
public class OtherUserInfo {

    private UserEntity userEntity;
    /**
     * 是否已关注
     */
    private boolean follow;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
