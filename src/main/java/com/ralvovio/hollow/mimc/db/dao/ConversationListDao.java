/*
 * Defines the conversation-list operations: single-row insert, delete and update, a lookup by
 * account, and two LiveData queries that refresh when the table changes.
 */
package com.ralvovio.hollow.mimc.db.dao;

import android.arch.lifecycle.LiveData;

import com.ralvovio.hollow.entity.ConversationListEntity;

import java.util.List;

public interface ConversationListDao {
    void insert(ConversationListEntity entity);

    void delete(ConversationListEntity entity);

    void update(ConversationListEntity entity);

    LiveData<List<ConversationListEntity>> getAllConversation();

    ConversationListEntity getConversation(String userId);

    LiveData<List<Integer>> getUnReadNum();
}
