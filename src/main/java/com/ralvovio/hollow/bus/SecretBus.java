/*
 * Immutable event pairing a secret with a type string; both are fixed at construction, and neither
 * is checked for null.
 */
package com.ralvovio.hollow.bus;

import com.ralvovio.hollow.entity.SecretEntity;

/**
 * 秘密变化的通知（EventBus）：type 为列表类型时替换该列表中打开的那一条，"refresh" 时刷新
 */
public class SecretBus {

    private SecretEntity secretEntity;
    private String type;

    public SecretBus(SecretEntity secretEntity, String type) {
        this.secretEntity = secretEntity;
        this.type = type;
    }

    public SecretEntity getSecretEntity() {
        return secretEntity;
    }

    public String getType() {
        return type;
    }
}
