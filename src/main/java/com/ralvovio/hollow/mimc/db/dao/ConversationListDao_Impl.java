/*
 * Carries out ConversationListDao against the conversation_list table of the given RoomDatabase.
 * The constructor prepares three adapters: insert, delete by id and update by id. Each write
 * method runs its adapter in its own transaction. getAllConversation and getUnReadNum return
 * LiveData backed by ComputableLiveData: the first compute registers a weak table observer, and
 * each later change to conversation_list invalidates the data so the query runs again.
 * getConversation runs once, on the calling thread, and returns the first matching row or null.
 */
package com.ralvovio.hollow.mimc.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ralvovio.hollow.entity.ConversationListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConversationListDao_Impl implements ConversationListDao {
  /**
   * Every statement and query runs on this database, which also supplies the invalidation tracker
   * used by the LiveData queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfConversationListEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationListEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversationListEntity;

  public ConversationListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationListEntity = new EntityInsertionAdapter<ConversationListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key,
        // while a nonzero id is stored as given. Because of OR ABORT, an id already in the table
        // makes the insert fail: id 0 adds a new row, but id 5 when row 5 exists throws a
        // constraint error.
        return "INSERT OR ABORT INTO `conversation_list`(`id`,`fromAccount`,`fromName`,`fromPortrait`,`content`,`unReadAmount`,`timestamp`,`sentStatus`,`serviceVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationListEntity value) {
        // Parameters follow the column order of the SQL above: 1 is id, 2 to 5 the four strings, 6
        // to 8 the numbers, and 9 serviceVersion. A null string is bound as SQL NULL explicitly
        // rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getFromAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromAccount());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromName());
        }
        if (value.getFromPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromPortrait());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        stmt.bindLong(6, value.getUnReadAmount());
        stmt.bindLong(7, value.getTimestamp());
        stmt.bindLong(8, value.getSentStatus());
        if (value.getServiceVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServiceVersion());
        }
      }
    };
    this.__deletionAdapterOfConversationListEntity = new EntityDeletionOrUpdateAdapter<ConversationListEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used; the entity's other fields are ignored, and an id with no row
        // deletes nothing without error.
        return "DELETE FROM `conversation_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationListEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfConversationListEntity = new EntityDeletionOrUpdateAdapter<ConversationListEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten on the row matched by the entity's current id.
        // Parameter 10 repeats that id for the WHERE clause, so parameters 1 and 10 always carry
        // the same value and the key does not move.
        return "UPDATE OR ABORT `conversation_list` SET `id` = ?,`fromAccount` = ?,`fromName` = ?,`fromPortrait` = ?,`content` = ?,`unReadAmount` = ?,`timestamp` = ?,`sentStatus` = ?,`serviceVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationListEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFromAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromAccount());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromName());
        }
        if (value.getFromPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromPortrait());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        stmt.bindLong(6, value.getUnReadAmount());
        stmt.bindLong(7, value.getTimestamp());
        stmt.bindLong(8, value.getSentStatus());
        if (value.getServiceVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServiceVersion());
        }
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(ConversationListEntity entity) {
    // setTransactionSuccessful is reached only if the adapter returns normally. On an exception,
    // endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationListEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ConversationListEntity entity) {
    __db.beginTransaction();
    try {
      // handle reports how many rows it affected, but this void method does not pass that count
      // on, so callers cannot tell whether a row was deleted.
      __deletionAdapterOfConversationListEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ConversationListEntity entity) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert. The row count from handle is not returned, so an
      // update of an id that is not in the table passes silently.
      __updateAdapterOfConversationListEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ConversationListEntity>> getAllConversation() {
    // Newest conversation first by timestamp; rows with equal timestamps have no defined order.
    final String _sql = "select * from conversation_list order by timestamp desc";
    // The pooled statement is reused on every recompute and returned to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ConversationListEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ConversationListEntity> compute() {
        // The observer is created on the first compute and registered weakly, so the tracker does
        // not keep this LiveData alive. The _observer field holds the strong reference that keeps
        // it registered while this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("conversation_list") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate makes ComputableLiveData run compute again while the LiveData has
              // active observers, which re-queries and posts a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // compute runs on ComputableLiveData's executor, so this query does not run on the thread
        // that called getAllConversation.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if
          // a column is missing from the table.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("fromAccount");
          final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("fromName");
          final int _cursorIndexOfFromPortrait = _cursor.getColumnIndexOrThrow("fromPortrait");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfUnReadAmount = _cursor.getColumnIndexOrThrow("unReadAmount");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
          final int _cursorIndexOfServiceVersion = _cursor.getColumnIndexOrThrow("serviceVersion");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<ConversationListEntity> _result = new ArrayList<ConversationListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConversationListEntity _item;
            _item = new ConversationListEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFromAccount;
            _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
            _item.setFromAccount(_tmpFromAccount);
            final String _tmpFromName;
            _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
            _item.setFromName(_tmpFromName);
            final String _tmpFromPortrait;
            _tmpFromPortrait = _cursor.getString(_cursorIndexOfFromPortrait);
            _item.setFromPortrait(_tmpFromPortrait);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final int _tmpUnReadAmount;
            _tmpUnReadAmount = _cursor.getInt(_cursorIndexOfUnReadAmount);
            _item.setUnReadAmount(_tmpUnReadAmount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpSentStatus;
            _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
            _item.setSentStatus(_tmpSentStatus);
            final String _tmpServiceVersion;
            _tmpServiceVersion = _cursor.getString(_cursorIndexOfServiceVersion);
            _item.setServiceVersion(_tmpServiceVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released here and not after each compute because the same _statement runs
      // on every recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ConversationListEntity getConversation(String userId) {
    // fromAccount has no index or uniqueness constraint in the schema, so several rows may match;
    // only the first row the cursor returns is used.
    final String _sql = "select * from conversation_list where fromAccount = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds SQL NULL. Since NULL = NULL is never true in SQL, such a lookup always
    // returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Runs on the calling thread. Under DbManager's builder, a call from the main thread throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("fromAccount");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("fromName");
      final int _cursorIndexOfFromPortrait = _cursor.getColumnIndexOrThrow("fromPortrait");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfUnReadAmount = _cursor.getColumnIndexOrThrow("unReadAmount");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfServiceVersion = _cursor.getColumnIndexOrThrow("serviceVersion");
      final ConversationListEntity _result;
      // No matching row gives null, not an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new ConversationListEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFromAccount;
        _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
        _result.setFromAccount(_tmpFromAccount);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromPortrait;
        _tmpFromPortrait = _cursor.getString(_cursorIndexOfFromPortrait);
        _result.setFromPortrait(_tmpFromPortrait);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpUnReadAmount;
        _tmpUnReadAmount = _cursor.getInt(_cursorIndexOfUnReadAmount);
        _result.setUnReadAmount(_tmpUnReadAmount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        _result.setSentStatus(_tmpSentStatus);
        final String _tmpServiceVersion;
        _tmpServiceVersion = _cursor.getString(_cursorIndexOfServiceVersion);
        _result.setServiceVersion(_tmpServiceVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement runs only once, so it is returned to the pool
      // right away.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Integer>> getUnReadNum() {
    // One value per conversation row, in no defined order. For example, three rows holding 2, 0
    // and 3 give a list of three Integers that sums to 5.
    final String _sql = "select unReadAmount from conversation_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Integer>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Integer> compute() {
        if (_observer == null) {
          // Same weak-observer registration as getAllConversation, so any insert, update or delete
          // on conversation_list re-runs this query.
          _observer = new InvalidationTracker.Observer("conversation_list") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // unReadAmount is NOT NULL in the schema, so for tables built by createAllTables the
            // null branch is not reached.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement to the pool only when this object is finalized, because every
      // recompute reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
