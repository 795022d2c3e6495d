/*
 * Holds the conversation list for the message screen as a LiveData query from the Room database.
 */
package com.ralvovio.hollow.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.mimc.db.DbManager;

import java.util.List;

/**
 * 会话列表页的数据：Room 的会话列表查询（按时间倒序），表变化时自动重新查询
 */
public class MessageViewModel extends ViewModel {

    /**
     * Built once per ViewModel, so observers on every getter call share the same query.
     */
    public LiveData<List<ConversationListEntity>> conversationList =
            DbManager.getInstance().getConversationListDao().getAllConversation();

    public LiveData<List<ConversationListEntity>> getConversationList() {
        return conversationList;
    }
}
