/*
 * Builds the SQLite layer behind MessageDatabase. createOpenHelper gives Room a RoomOpenHelper
 * whose delegate does several jobs: it creates and drops the message_list and conversation_list
 * tables, forwards create and open events to registered callbacks, and checks an existing schema
 * against the expected columns and index. createInvalidationTracker names both tables, so
 * observers such as the LiveData queries in ConversationListDao_Impl hear about changes to either
 * one. clearAllTables empties both tables in one transaction and then compacts the file. Each DAO
 * getter builds its DAO once, on first use, and returns that same object afterwards.
 */
package com.ralvovio.hollow.mimc.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.ralvovio.hollow.mimc.db.dao.ConversationListDao;
import com.ralvovio.hollow.mimc.db.dao.ConversationListDao_Impl;
import com.ralvovio.hollow.mimc.db.dao.MessageDao;
import com.ralvovio.hollow.mimc.db.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MessageDatabase_Impl extends MessageDatabase {
  /**
   * Both DAO fields are volatile so that the unlocked null check in each getter sees a DAO only
   * after the synchronized block has fully published it.
   */
  private volatile MessageDao _messageDao;

  private volatile ConversationListDao _conversationListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 1. Under DbManager's fallbackToDestructiveMigration, a
    // database file at another version with no migration makes RoomOpenHelper call dropAllTables
    // and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns marked NOT NULL must get a value on every insert, while the TEXT columns may
        // hold null. Any change to this table must be mirrored in validateMigration, which rejects
        // a table whose columns, types, nullability or index differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `voipId` INTEGER NOT NULL, `version` INTEGER NOT NULL, `conversationType` INTEGER NOT NULL, `packetId` TEXT, `sequence` INTEGER NOT NULL, `sentStatus` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL, `msgType` TEXT, `msgContent` TEXT, `imgPath` TEXT, `audioPath` TEXT, `audioSecond` INTEGER NOT NULL, `senderId` TEXT, `senderName` TEXT, `portrait` TEXT, `toAccount` TEXT)");
        // Non-unique composite index over msgId, senderId and toAccount, in that order;
        // validateMigration expects exactly this name, uniqueness flag and column list.
        _db.execSQL("CREATE  INDEX `index_message_list_msgId_senderId_toAccount` ON `message_list` (`msgId`, `senderId`, `toAccount`)");
        // ConversationListDao_Impl names these columns in its SQL and reads them with
        // getColumnIndexOrThrow, so a renamed or removed column must be changed there too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromAccount` TEXT, `fromName` TEXT, `fromPortrait` TEXT, `content` TEXT, `unReadAmount` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `sentStatus` INTEGER NOT NULL, `serviceVersion` TEXT)");
        // The string written here is the same one passed as the identity hash below. On open,
        // RoomOpenHelper compares the stored value with the expected hashes and refuses a database
        // whose value matches neither, so the two places must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6935efcc19644644fc0df2faa61daefa\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays, and the INSERT OR
        // REPLACE in createAllTables rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `message_list`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_list`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and may be null. DbManager's
        // builder adds none, so for it this loop does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored for RoomDatabase and invalidation tracking is set up on it
        // before any callback receives the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of message_list, with 18 entries, one per column. Each Column gives name,
        // SQL type, NOT NULL flag and primary-key position, so only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsMessageList = new HashMap<String, TableInfo.Column>(18);
        _columnsMessageList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageList.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0));
        _columnsMessageList.put("voipId", new TableInfo.Column("voipId", "INTEGER", true, 0));
        _columnsMessageList.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsMessageList.put("conversationType", new TableInfo.Column("conversationType", "INTEGER", true, 0));
        _columnsMessageList.put("packetId", new TableInfo.Column("packetId", "TEXT", false, 0));
        _columnsMessageList.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0));
        _columnsMessageList.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0));
        _columnsMessageList.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0));
        _columnsMessageList.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
        _columnsMessageList.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsMessageList.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0));
        _columnsMessageList.put("audioPath", new TableInfo.Column("audioPath", "TEXT", false, 0));
        _columnsMessageList.put("audioSecond", new TableInfo.Column("audioSecond", "INTEGER", true, 0));
        _columnsMessageList.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
        _columnsMessageList.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
        _columnsMessageList.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsMessageList.put("toAccount", new TableInfo.Column("toAccount", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageList = new HashSet<TableInfo.Index>(1);
        _indicesMessageList.add(new TableInfo.Index("index_message_list_msgId_senderId_toAccount", false, Arrays.asList("msgId", "senderId", "toAccount")));
        final TableInfo _infoMessageList = new TableInfo("message_list", _columnsMessageList, _foreignKeysMessageList, _indicesMessageList);
        // TableInfo.read describes the table as it exists in the file, and equality compares
        // columns, foreign keys and indices. For example, a nullable voipId on disk, where NOT
        // NULL is expected, makes the two unequal and the exception is thrown.
        final TableInfo _existingMessageList = TableInfo.read(_db, "message_list");
        if (! _infoMessageList.equals(_existingMessageList)) {
          throw new IllegalStateException("Migration didn't properly handle message_list(com.ralvovio.hollow.entity.Message).\n"
                  + " Expected:\n" + _infoMessageList + "\n"
                  + " Found:\n" + _existingMessageList);
        }
        // Same check for conversation_list: nine expected columns with empty foreign-key and index
        // sets.
        final HashMap<String, TableInfo.Column> _columnsConversationList = new HashMap<String, TableInfo.Column>(9);
        _columnsConversationList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConversationList.put("fromAccount", new TableInfo.Column("fromAccount", "TEXT", false, 0));
        _columnsConversationList.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0));
        _columnsConversationList.put("fromPortrait", new TableInfo.Column("fromPortrait", "TEXT", false, 0));
        _columnsConversationList.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsConversationList.put("unReadAmount", new TableInfo.Column("unReadAmount", "INTEGER", true, 0));
        _columnsConversationList.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsConversationList.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0));
        _columnsConversationList.put("serviceVersion", new TableInfo.Column("serviceVersion", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationList = new TableInfo("conversation_list", _columnsConversationList, _foreignKeysConversationList, _indicesConversationList);
        final TableInfo _existingConversationList = TableInfo.read(_db, "conversation_list");
        if (! _infoConversationList.equals(_existingConversationList)) {
          throw new IllegalStateException("Migration didn't properly handle conversation_list(com.ralvovio.hollow.entity.ConversationListEntity).\n"
                  + " Expected:\n" + _infoConversationList + "\n"
                  + " Found:\n" + _existingConversationList);
        }
      }
    }, "6935efcc19644644fc0df2faa61daefa", "416a90239c36bf6cd105f99e5f67e177");
    // The helper opens the database named by the builder, here DbManager's path, and sends create,
    // upgrade and open events through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are tracked; an observer may name only tables listed here.
    return new InvalidationTracker(this, "message_list","conversation_list");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because DbManager's builder does not allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message_list`");
      _db.execSQL("DELETE FROM `conversation_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: a full WAL checkpoint and then VACUUM shrink the file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses it
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  MessageDao getMessageDao() {
    // Fast path with no lock. The synchronized block makes concurrent first calls build only one
    // MessageDao_Impl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  ConversationListDao getConversationListDao() {
    // Same lazy pattern as getMessageDao, keeping one ConversationListDao_Impl per database
    // instance.
    if (_conversationListDao != null) {
      return _conversationListDao;
    } else {
      synchronized(this) {
        if(_conversationListDao == null) {
          _conversationListDao = new ConversationListDao_Impl(this);
        }
        return _conversationListDao;
      }
    }
  }
}
