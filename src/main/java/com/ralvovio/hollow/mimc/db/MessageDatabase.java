/*
 * Declares the abstract database type whose two accessors return the message DAO and the
 * conversation-list DAO; MessageDatabase_Impl implements both.
 */
package com.ralvovio.hollow.mimc.db;

import android.arch.persistence.room.RoomDatabase;

import com.ralvovio.hollow.mimc.db.dao.ConversationListDao;
import com.ralvovio.hollow.mimc.db.dao.MessageDao;

abstract class MessageDatabase extends RoomDatabase {
    abstract MessageDao getMessageDao();
    abstract ConversationListDao getConversationListDao();
}
