package com.ralvovio.hollow.event;

/**
 * 拉黑的通知（EventBus）
 */
public class BlackEvent {
}
