/*
 * Holds the one process-wide handle to the message database and hands out its two DAOs.
 * getInstance creates the manager lazily. openDb builds the database. Either DAO getter first
 * calls openDb with the application context if no database exists yet, so callers need not open it
 * themselves.
 */
package com.ralvovio.hollow.mimc.db;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Environment;

import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.mimc.db.dao.ConversationListDao;
import com.ralvovio.hollow.mimc.db.dao.MessageDao;
import com.ralvovio.hollow.utils.FilePathUtil;

public class DbManager {
    private  volatile static DbManager instance;
    private Context context;
    private MessageDatabase database;
    private final String DB_NAME_FORMAT =  FilePathUtil.getFilesPath(Environment.DIRECTORY_DOCUMENTS)+"private_message.db";

    private DbManager() {
    }

    /**
     * Double-checked locking: the volatile field keeps a second thread from seeing a half-built
     * instance, and the inner check stops two threads from both creating one.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public synchronized void openDb(Context context) {
        database =
                Room.databaseBuilder(context,
                        MessageDatabase.class, DB_NAME_FORMAT)
                        .fallbackToDestructiveMigration()
                        .build();
    }

    public void closeDb() {
        if (database != null) database.close();
    }


    public synchronized MessageDao getMessageDao() {
        if(database == null){
            openDb(App.getInstance());
        }
        return database.getMessageDao();
    }

    public synchronized ConversationListDao getConversationListDao() {
        if(database == null){
            openDb(App.getInstance());
        }
        return database.getConversationListDao();
    }
}
