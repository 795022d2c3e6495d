/*
 * Persists chat messages in the SQLite table message_list through Room, mapping each Message field
 * to one column of the same name. Writes come in two kinds: whole-entity insert, update and delete
 * go through entity adapters, and targeted updates and deletes go through shared, reusable
 * statements. Each write runs inside its own transaction on the database handed to the
 * constructor. Reads either return one Message straight away, or a LiveData list that queries
 * again whenever Room reports that message_list has changed. Every read maps a row to a Message by
 * looking up the cursor index of each of the eighteen columns once, then copying each row column
 * by column into a new Message.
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
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralvovio.hollow.entity.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each query and statement here is built on the single RoomDatabase passed to the constructor, so
 * every instance shares that database's transactions and invalidation tracker.
 */
public class MessageDao_Impl implements MessageDao {
  /**
   * Opens every transaction, runs every query, and provides the invalidation tracker that the
   * LiveData readers subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Turns a whole Message into one INSERT of all eighteen columns, run by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  /**
   * Deletes a row by matching only the entity's id, so the other fields of the Message passed in
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessage;

  /**
   * Each SharedSQLiteStatement below holds one SQL text that is compiled on demand and reused;
   * callers must acquire it before binding and release it afterwards, or a later call cannot reuse
   * the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelMsg;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgStatus;

  /**
   * Takes no arguments, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllSendingMediaMsgStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVoipMsgStatus;

  /**
   * Its four placeholders are filled from only two method arguments, each bound twice.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMsg2SendAndFrom;

  /**
   * Only builds the adapters and statement holders; no SQL runs until a DAO method is called,
   * because each createQuery is invoked lazily when a statement is first needed.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict such as a duplicate key fail the statement with an
        // exception instead of replacing the row. nullif(?, 0) stores NULL in place of an id of 0,
        // which for an integer primary key lets SQLite choose the next row id; any other id, say
        // 42, is stored as given.
        return "INSERT OR ABORT INTO `message_list`(`id`,`msgId`,`voipId`,`version`,`conversationType`,`packetId`,`sequence`,`sentStatus`,`sendTime`,`msgType`,`msgContent`,`imgPath`,`audioPath`,`audioSecond`,`senderId`,`senderName`,`portrait`,`toAccount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Bind positions are 1-based and must follow the column list in the INSERT text exactly;
        // moving one column means renumbering every later position.
        stmt.bindLong(1, value.getId());
        // Object fields can be null and need bindNull, because bindString does not take a null
        // value; the primitive long and int fields below are always bound directly.
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        // voipId, version, conversationType, sequence, sentStatus, sendTime and audioSecond are
        // primitives, so an unset one is stored as its Java default of 0 rather than as NULL.
        stmt.bindLong(3, value.getVoipId());
        stmt.bindLong(4, value.getVersion());
        stmt.bindLong(5, value.getConversationType());
        if (value.getPacketId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPacketId());
        }
        stmt.bindLong(7, value.getSequence());
        stmt.bindLong(8, value.getSentStatus());
        stmt.bindLong(9, value.getSendTime());
        if (value.getMsgType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMsgType());
        }
        if (value.getMsgContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgContent());
        }
        if (value.getImgPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImgPath());
        }
        if (value.getAudioPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAudioPath());
        }
        stmt.bindLong(14, value.getAudioSecond());
        if (value.getSenderId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSenderId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderName());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPortrait());
        }
        if (value.getToAccount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getToAccount());
        }
      }
    };
    // Used by deleteMessage; a Message whose id matches no row leaves the table unchanged without
    // any error.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the id, bound from the entity below.
        return "DELETE FROM `message_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The id is both written and used as the key, so the row keeps its key and only the other
        // seventeen columns change in effect; OR ABORT fails the statement on a constraint
        // conflict, such as a unique column clashing with another row.
        return "UPDATE OR ABORT `message_list` SET `id` = ?,`msgId` = ?,`voipId` = ?,`version` = ?,`conversationType` = ?,`packetId` = ?,`sequence` = ?,`sentStatus` = ?,`sendTime` = ?,`msgType` = ?,`msgContent` = ?,`imgPath` = ?,`audioPath` = ?,`audioSecond` = ?,`senderId` = ?,`senderName` = ?,`portrait` = ?,`toAccount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Positions 1 to 18 mirror the SET list in order, exactly as the insertion binding does.
        stmt.bindLong(1, value.getId());
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        stmt.bindLong(3, value.getVoipId());
        stmt.bindLong(4, value.getVersion());
        stmt.bindLong(5, value.getConversationType());
        if (value.getPacketId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPacketId());
        }
        stmt.bindLong(7, value.getSequence());
        stmt.bindLong(8, value.getSentStatus());
        stmt.bindLong(9, value.getSendTime());
        if (value.getMsgType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMsgType());
        }
        if (value.getMsgContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgContent());
        }
        if (value.getImgPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImgPath());
        }
        if (value.getAudioPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAudioPath());
        }
        stmt.bindLong(14, value.getAudioSecond());
        if (value.getSenderId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSenderId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderName());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPortrait());
        }
        if (value.getToAccount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getToAccount());
        }
        // Position 19 fills the WHERE clause; for a Message with id 7 this runs SET id = 7, ...
        // WHERE id = 7, so it only touches the row that already has key 7.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDelMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose msgId is NULL can never match, because comparing NULL with = yields NULL
        // rather than true.
        String _query = "delete from message_list where msgId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 the msgId; updateMsgStatus binds them
        // in that order.
        String _query = "update message_list set sentStatus = ? where msgId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllSendingMediaMsgStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row from sentStatus 1 to 2 unless its msgType is TEXT_MSG. A row whose
        // msgType is NULL is left as it is, because NULL != 'TEXT_MSG' is not true in SQL.
        String _query = "update message_list set sentStatus = 2 where sentStatus = 1 and msgType != 'TEXT_MSG'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVoipMsgStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes msgContent on every row sharing the given voipId, not just the first one.
        String _query = "update message_list set msgContent = ? where voipId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsg2SendAndFrom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Covers both directions between two accounts: rows sent by the first to the second, and
        // rows sent by the second to the first.
        String _query = "delete from message_list where (senderId=? and toAccount = ?) or (toAccount=? and senderId = ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Message message) {
    // If the adapter throws, for example on an OR ABORT conflict, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the insert back before the exception
    // reaches the caller.
    __db.beginTransaction();
    try {
      // Binds the Message through the insertion adapter and executes the INSERT.
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      // Must run even on failure, or the database would be left inside an open transaction that
      // blocks later transactions.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final Message message) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE; the count of deleted rows it returns is
      // dropped, so callers cannot tell whether a row existed.
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final Message message) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE keyed by the entity's id; a Message with no matching row changes nothing
      // and raises no error.
      __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delMsg(final String msgId) {
    // Acquired before the transaction starts and released only after it ends, so the compiled
    // statement is not handed to another caller while it is still in use here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelMsg.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null msgId binds NULL, which matches no row, so the call then deletes nothing.
      if (msgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, msgId);
      }
      // Deletes every row with this msgId, so if msgId is not unique, several rows go at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Clears the statement's bindings and hands it back to the holder so the next call can reuse
      // the compiled SQL.
      __preparedStmtOfDelMsg.release(_stmt);
    }
  }

  @Override
  public void updateMsgStatus(final int sentStatus, final String msgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // sentStatus is bound as a long at position 1 to match the SET clause; a null msgId at
      // position 2 matches no row.
      _stmt.bindLong(_argIndex, sentStatus);
      _argIndex = 2;
      if (msgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, msgId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsgStatus.release(_stmt);
    }
  }

  @Override
  public void updateAllSendingMediaMsgStatus() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllSendingMediaMsgStatus.acquire();
    __db.beginTransaction();
    try {
      // Runs the fixed status change across the whole table in one statement inside its own
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllSendingMediaMsgStatus.release(_stmt);
    }
  }

  @Override
  public void updateVoipMsgStatus(final long callId, final String msgContent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVoipMsgStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The bind order follows the SQL rather than the parameter list: msgContent fills position 1
      // and callId position 2, even though callId is the first parameter.
      if (msgContent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, msgContent);
      }
      _argIndex = 2;
      // callId is compared with voipId; if no row carries that voipId the update changes nothing.
      _stmt.bindLong(_argIndex, callId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVoipMsgStatus.release(_stmt);
    }
  }

  @Override
  public void deleteMsg2SendAndFrom(final String sendId, final String fromId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsg2SendAndFrom.acquire();
    __db.beginTransaction();
    try {
      // sendId fills positions 1 and 3 and fromId fills 2 and 4; with sendId "A" and fromId "B"
      // the WHERE becomes (senderId='A' and toAccount='B') or (toAccount='A' and senderId='B'),
      // removing the whole exchange.
      int _argIndex = 1;
      if (sendId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sendId);
      }
      _argIndex = 2;
      if (fromId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fromId);
      }
      _argIndex = 3;
      // Position 3 repeats sendId, now compared with toAccount, which yields the reverse
      // direction.
      if (sendId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sendId);
      }
      _argIndex = 4;
      if (fromId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fromId);
      }
      // If either id is null, both halves of the OR compare with NULL and nothing is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMsg2SendAndFrom.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Message>> getAllMessage() {
    // Rows come back in ascending id order; for keys assigned by SQLite this is the order in which
    // they were inserted.
    final String _sql = "select * from message_list order by id asc";
    // The query has no arguments, so the pooled statement is acquired with zero bind slots and
    // used as it is.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs in compute, which the LiveData schedules off the calling thread when it
    // becomes active and again after each invalidation; the caller gets the LiveData at once, and
    // its value stays unset until the first compute finishes.
    return new ComputableLiveData<List<Message>>() {
      // Created on the first compute and kept here, so the subscription to table changes is made
      // only once per LiveData.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Message> compute() {
        // Registering on the first compute rather than when the LiveData is created means there is
        // no subscription until someone actually observes the data.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("message_list") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the cached list stale and schedules compute again, so any
              // committed write to message_list, including the writes in this class, pushes a
              // fresh list to observers.
              invalidate();
            }
          };
          // A weak registration means the tracker does not keep this LiveData alive; holding
          // _observer in a field stops it from being collected while the LiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Uses the same bound statement on every recompute, so the query text and any arguments
        // stay fixed for the life of this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
          // table without any of these eighteen columns fails here instead of yielding wrong data;
          // the indices are looked up once and reused for every row.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
          final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
          final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
          final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
          final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
          final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
          final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
          final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
          final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
          final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
          final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
          final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
          // Sized from the row count so the list does not grow while rows are added; an empty
          // table yields an empty list, not null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // Each row becomes a new Message whose fields are filled through its setters one column
          // at a time.
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMsgId;
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final long _tmpVoipId;
            _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
            _item.setVoipId(_tmpVoipId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpConversationType;
            _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
            _item.setConversationType(_tmpConversationType);
            final String _tmpPacketId;
            _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
            _item.setPacketId(_tmpPacketId);
            final long _tmpSequence;
            _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpSentStatus;
            _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
            _item.setSentStatus(_tmpSentStatus);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            _item.setMsgType(_tmpMsgType);
            final String _tmpMsgContent;
            _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
            _item.setMsgContent(_tmpMsgContent);
            final String _tmpImgPath;
            _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
            _item.setImgPath(_tmpImgPath);
            final String _tmpAudioPath;
            _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
            _item.setAudioPath(_tmpAudioPath);
            final int _tmpAudioSecond;
            _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
            _item.setAudioSecond(_tmpAudioSecond);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpPortrait;
            _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
            _item.setPortrait(_tmpPortrait);
            final String _tmpToAccount;
            _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
            _item.setToAccount(_tmpToAccount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading throws, but the statement is kept for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the RoomSQLiteQuery pool only when this LiveData is
        // garbage collected, since it has to outlive every recompute.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Message>> getCurrentConversation(final String toAccount,
      final String account) {
    // Matches messages exchanged between two accounts in either direction, oldest first by id.
    final String _sql = "select * from message_list where (toAccount = ? and senderId = ?) or (toAccount = ? and senderId = ?) order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding order is toAccount, account, account, toAccount. With toAccount "B" and account "A"
    // the query selects rows where (toAccount='B' and senderId='A') or (toAccount='A' and
    // senderId='B'), that is A to B and B to A.
    int _argIndex = 1;
    if (toAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toAccount);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Positions 3 and 4 swap the two accounts, which gives the reverse direction of the
    // conversation.
    _argIndex = 3;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 4;
    // A null argument binds NULL, which matches nothing, so a null account limits the result to
    // one direction, or to no rows if both are null.
    if (toAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toAccount);
    }
    // Arguments are bound once, above, before the LiveData exists; to follow a different pair of
    // accounts, call the method again and observe the new LiveData.
    return new ComputableLiveData<List<Message>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Message> compute() {
        // Subscribes to changes on the whole message_list table, so a write to any conversation
        // recomputes this one too, even when its rows did not change.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("message_list") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
          final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
          final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
          final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
          final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
          final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
          final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
          final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
          final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
          final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
          final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
          final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
          // Rows are copied in the id order given by the query, so observers receive the
          // conversation oldest first.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMsgId;
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final long _tmpVoipId;
            _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
            _item.setVoipId(_tmpVoipId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpConversationType;
            _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
            _item.setConversationType(_tmpConversationType);
            final String _tmpPacketId;
            _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
            _item.setPacketId(_tmpPacketId);
            final long _tmpSequence;
            _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpSentStatus;
            _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
            _item.setSentStatus(_tmpSentStatus);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            _item.setMsgType(_tmpMsgType);
            final String _tmpMsgContent;
            _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
            _item.setMsgContent(_tmpMsgContent);
            final String _tmpImgPath;
            _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
            _item.setImgPath(_tmpImgPath);
            final String _tmpAudioPath;
            _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
            _item.setAudioPath(_tmpAudioPath);
            final int _tmpAudioSecond;
            _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
            _item.setAudioSecond(_tmpAudioSecond);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpPortrait;
            _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
            _item.setPortrait(_tmpPortrait);
            final String _tmpToAccount;
            _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
            _item.setToAccount(_tmpToAccount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Message>> getAllMessage2Page(final int offset, final int limit) {
    // In SQLite, LIMIT a,b means skip a rows and return at most b, so the first placeholder is the
    // offset and the second the page size.
    final String _sql = "select * from message_list order by id asc limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With offset 20 and limit 10 the result is the 21st to 30th rows in ascending id order;
    // SQLite treats a negative limit as having no upper bound.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Offset and limit stay fixed for this LiveData, so later inserts shift which rows fall in the
    // page instead of moving the window along.
    return new ComputableLiveData<List<Message>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Message> compute() {
        if (_observer == null) {
          // Any change to message_list recomputes the page with the same offset and limit.
          _observer = new InvalidationTracker.Observer("message_list") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
          final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
          final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
          final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
          final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
          final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
          final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
          final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
          final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
          final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
          final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
          final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
          // A page that starts past the last row comes back as an empty list rather than null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMsgId;
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final long _tmpVoipId;
            _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
            _item.setVoipId(_tmpVoipId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpConversationType;
            _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
            _item.setConversationType(_tmpConversationType);
            final String _tmpPacketId;
            _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
            _item.setPacketId(_tmpPacketId);
            final long _tmpSequence;
            _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpSentStatus;
            _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
            _item.setSentStatus(_tmpSentStatus);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            _item.setMsgType(_tmpMsgType);
            final String _tmpMsgContent;
            _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
            _item.setMsgContent(_tmpMsgContent);
            final String _tmpImgPath;
            _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
            _item.setImgPath(_tmpImgPath);
            final String _tmpAudioPath;
            _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
            _item.setAudioPath(_tmpAudioPath);
            final int _tmpAudioSecond;
            _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
            _item.setAudioSecond(_tmpAudioSecond);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpPortrait;
            _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
            _item.setPortrait(_tmpPortrait);
            final String _tmpToAccount;
            _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
            _item.setToAccount(_tmpToAccount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Message getMsg2PacketId(final String packetId) {
    // Unlike the LiveData readers, the single-row getters below run their query at once on the
    // calling thread and return a snapshot that does not track later changes.
    final String _sql = "select * from message_list where packetId = ?";
    // Takes a statement with one bind slot from Room's shared pool; it must be released once the
    // query is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    // The query runs straight away and its cursor is read within this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
      final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
      final Message _result;
      // Only the first row is read; with no ORDER BY, which row that is when several share the
      // packetId is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpVoipId;
        _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
        _result.setVoipId(_tmpVoipId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpPacketId;
        _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        _result.setPacketId(_tmpPacketId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        _result.setSentStatus(_tmpSentStatus);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.setSendTime(_tmpSendTime);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setMsgContent(_tmpMsgContent);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final String _tmpAudioPath;
        _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        _result.setAudioPath(_tmpAudioPath);
        final int _tmpAudioSecond;
        _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
        _result.setAudioSecond(_tmpAudioSecond);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpToAccount;
        _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
        _result.setToAccount(_tmpToAccount);
      } else {
        // No matching row, including when packetId is null, returns null instead of throwing, so
        // callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Closed before the statement is released, so the statement goes back to the pool only after
      // the cursor that was using it is gone.
      _cursor.close();
      // Returns the statement to RoomSQLiteQuery's pool for reuse by later queries.
      _statement.release();
    }
  }

  @Override
  public Message getMsg2Id(final String id) {
    // Looks up by the msgId column, not by the id key; a null id binds NULL and always comes back
    // as null.
    final String _sql = "select * from message_list where msgId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
      final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
      final Message _result;
      // When several rows share a msgId, only the first one SQLite returns is mapped, and the
      // others are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpVoipId;
        _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
        _result.setVoipId(_tmpVoipId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpPacketId;
        _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        _result.setPacketId(_tmpPacketId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        _result.setSentStatus(_tmpSentStatus);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.setSendTime(_tmpSendTime);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setMsgContent(_tmpMsgContent);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final String _tmpAudioPath;
        _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        _result.setAudioPath(_tmpAudioPath);
        final int _tmpAudioSecond;
        _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
        _result.setAudioSecond(_tmpAudioSecond);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpToAccount;
        _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
        _result.setToAccount(_tmpToAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled statement returns even when column lookup or mapping
      // throws.
      _statement.release();
    }
  }

  @Override
  public Message getMsgToId(final String id) {
    // Matches the id column, the key used by the delete and update adapters, although the argument
    // arrives as a String.
    final String _sql = "select * from message_list where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The id is bound as text; a null id binds NULL, which matches no row, so the method returns
      // null.
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
      final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
      final Message _result;
      // Since the id identifies a single row for the delete and update adapters, at most one row
      // is expected here, and a missing id gives null.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpVoipId;
        _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
        _result.setVoipId(_tmpVoipId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpPacketId;
        _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        _result.setPacketId(_tmpPacketId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        _result.setSentStatus(_tmpSentStatus);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.setSendTime(_tmpSendTime);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setMsgContent(_tmpMsgContent);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final String _tmpAudioPath;
        _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        _result.setAudioPath(_tmpAudioPath);
        final int _tmpAudioSecond;
        _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
        _result.setAudioSecond(_tmpAudioSecond);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpToAccount;
        _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
        _result.setToAccount(_tmpToAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getMessage2CallId(final long callId) {
    // Finds a message by voipId; updateVoipMsgStatus changes msgContent on every row with that
    // voipId, while this returns only the first match.
    final String _sql = "select * from message_list where voipId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // callId is a primitive long, so there is no null case; a message stored without a voipId
    // holds 0 and is found by callId 0.
    _statement.bindLong(_argIndex, callId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfVoipId = _cursor.getColumnIndexOrThrow("voipId");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
      final int _cursorIndexOfPacketId = _cursor.getColumnIndexOrThrow("packetId");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
      final int _cursorIndexOfSentStatus = _cursor.getColumnIndexOrThrow("sentStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audioPath");
      final int _cursorIndexOfAudioSecond = _cursor.getColumnIndexOrThrow("audioSecond");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfToAccount = _cursor.getColumnIndexOrThrow("toAccount");
      final Message _result;
      // No ORDER BY is given, so when several rows share the voipId, which one comes first is up
      // to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpVoipId;
        _tmpVoipId = _cursor.getLong(_cursorIndexOfVoipId);
        _result.setVoipId(_tmpVoipId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpConversationType;
        _tmpConversationType = _cursor.getInt(_cursorIndexOfConversationType);
        _result.setConversationType(_tmpConversationType);
        final String _tmpPacketId;
        _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        _result.setPacketId(_tmpPacketId);
        final long _tmpSequence;
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpSentStatus;
        _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
        _result.setSentStatus(_tmpSentStatus);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.setSendTime(_tmpSendTime);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setMsgContent(_tmpMsgContent);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final String _tmpAudioPath;
        _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        _result.setAudioPath(_tmpAudioPath);
        final int _tmpAudioSecond;
        _tmpAudioSecond = _cursor.getInt(_cursorIndexOfAudioSecond);
        _result.setAudioSecond(_tmpAudioSecond);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpToAccount;
        _tmpToAccount = _cursor.getString(_cursorIndexOfToAccount);
        _result.setToAccount(_tmpToAccount);
      } else {
        // No row with this voipId gives null rather than an empty Message.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the one-slot statement to the shared pool after the cursor is closed, leaving
      // nothing held once the method returns.
      _statement.release();
    }
  }
}
