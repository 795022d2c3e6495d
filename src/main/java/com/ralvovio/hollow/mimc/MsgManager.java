package com.ralvovio.hollow.mimc;

import android.os.Handler;
import android.os.Looper;

import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.mimc.db.dao.ConversationListDao;
import com.ralvovio.hollow.utils.PrefserHelperUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地会话列表与消息库的维护（表 conversation_list / message_list，语句见 dao 的 *_Impl）。
 * 所有操作按调用顺序在同一个后台线程执行：Room 不允许在主线程读写，顺序执行也保证同一对方的
 * 会话不会被并发地重复插入。
 */
public class MsgManager {

    private static final MsgManager instance = new MsgManager();

    private final ExecutorService dbThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "msg-db");
        t.setDaemon(true);
        return t;
    });
    /**
     * 正在聊天页面上显示的对方账号，他发来的消息不计未读
     */
    private volatile String chattingAccount;

    private MsgManager() {
    }

    public static MsgManager getInstance() {
        return instance;
    }

    /**
     * 聊天页面显示时设置对方账号，离开时设为null
     */
    public void setChattingAccount(String account) {
        chattingAccount = account;
    }

    /**
     * 更新会话列表。从库中读出的会话（有id）直接整行更新；新的会话项按对方账号(fromAccount)
     * 合并到已有会话：内容、时间、状态、昵称头像取新值，未读数累加，没有则插入。
     * 累加的未读数同时计入未读总数并通知首页角标。
     */
    public void updateConversationList(final ConversationListEntity entity) {
        dbThread.execute(() -> {
            ConversationListDao dao = DbManager.getInstance().getConversationListDao();
            if (entity.getId() != 0) {
                dao.update(entity);
                return;
            }
            if (entity.getFromAccount() != null && entity.getFromAccount().equals(chattingAccount)) {
                entity.setUnReadAmount(0);
            }
            ConversationListEntity old = dao.getConversation(entity.getFromAccount());
            if (old == null) {
                dao.insert(entity);
            } else {
                old.setContent(entity.getContent());
                old.setTimestamp(entity.getTimestamp());
                old.setSentStatus(entity.getSentStatus());
                if (entity.getFromName() != null) {
                    old.setFromName(entity.getFromName());
                }
                if (entity.getFromPortrait() != null) {
                    old.setFromPortrait(entity.getFromPortrait());
                }
                if (entity.getServiceVersion() != null) {
                    old.setServiceVersion(entity.getServiceVersion());
                }
                old.setUnReadAmount(old.getUnReadAmount() + entity.getUnReadAmount());
                dao.update(old);
            }
            if (entity.getUnReadAmount() > 0) {
                PrefserHelperUtil.saveUnReadMsgCount(PrefserHelperUtil.getUnReadMsgCount() + entity.getUnReadAmount());
                // 角标在主线程更新：从主线程发出，MainPage 的订阅者（未指定线程模式）就在主线程运行
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new MsgCount(0)));
            }
        });
    }

    /**
     * 会话的未读数清零（未读总数由调用方扣减）
     */
    public void updateUnreadCount(final ConversationListEntity entity) {
        dbThread.execute(() -> {
            ConversationListDao dao = DbManager.getInstance().getConversationListDao();
            ConversationListEntity conversation = dao.getConversation(entity.getFromAccount());
            if (conversation != null && conversation.getUnReadAmount() != 0) {
                conversation.setUnReadAmount(0);
                dao.update(conversation);
            }
        });
    }

    /**
     * 删除会话；delRecord为true时连同与对方的聊天记录一起删除。会话的未读数从未读总数中扣除。
     */
    public void delConversation(final ConversationListEntity entity, final boolean delRecord) {
        dbThread.execute(() -> {
            DbManager.getInstance().getConversationListDao().delete(entity);
            if (delRecord) {
                DbManager.getInstance().getMessageDao().deleteMsg2SendAndFrom(PrefserHelperUtil.getUid(), entity.getFromAccount());
            }
            if (entity.getUnReadAmount() > 0) {
                PrefserHelperUtil.saveUnReadMsgCount(PrefserHelperUtil.getUnReadMsgCount() - entity.getUnReadAmount());
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new MsgCount(0)));
            }
        });
    }

    /**
     * 上次运行时没有发完的媒体消息（发送中：1）改为发送失败（2），可以重发
     */
    public void updateAllSendingMediaMsgStatus() {
        dbThread.execute(() -> DbManager.getInstance().getMessageDao().updateAllSendingMediaMsgStatus());
    }
}
