package com.ralvovio.hollow.mimc.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ralvovio.hollow.entity.Message;

import java.util.List;

/**
 * 消息数据库操作
 */

@Dao
public interface MessageDao {


    /**
     * 插入消息
     * 因为对Message类使用了@Insert注解，所以Room会生成一个实现了此接口和自动插入所有参数的函数，
     * @Insert 方法的返回可以为 void 或者 long （映射到 rowid）。
     * @param message
     */
    @Insert
    void insert (Message message);

    /**
     * 更新消息
     * @param message
     */
    @Update
    void updateMessage(Message message);

    /**
     * 删除消息
     * @param message
     */
    @Delete
    void deleteMessage(Message message);

    /**
     * 根据消息的id删除该条消息
     * @param id
     */
    @Query("DELETE FROM message WHERE id = :id ")
    void delMsg(String id);

    /**
     * 根据发送方和接收方 联合删除
     * @param senderId
     * @param receiverId
     */
    @Query("DELETE FROM message WHERE (senderId = :senderId AND receiverId = :receiverId) or (senderId = :receiverId and receiverId = :senderId)")
    void deleteMsg2SendAndFrom(String senderId, String receiverId);

    /**
     * 根据消息的id查询出这条消息
     * @param id
     * @return
     */
    @Query("select * from message where id = :id limit 1")
    Message getMsg2Id(String id);

    /**
     * 根据消息的TcpPacketId id查询出这条消息
     * @param tcpPacketId
     * @return
     */
    @Query("select * from message where msgUid = :tcpPacketId limit 1")
    Message getMsg2PacketId(String tcpPacketId);

    /**
     * 根据通话请求消息的callId查询对应的消息对象
     * @param callId
     * @return
     */
    @Query("select * from message where callId = :callId limit 1")
    Message getMessage2CallId(long callId);

    /**
     * 查询到所有的消息，并且通过sendTime 字段排序，并且通过发送人和接收人字段分组,查询条件senderId,receiverId任一为空，的所有群聊或者单聊消息
     * 会话列表根据 发送人和接收人 分组，按页查询
     * @return
     */
    @Query("select message.*  from message  inner join " +
            "(select senderId,receiverId, MAX(sendTime) as sendTime,count(*) as typeTotal from message " +
            "group by senderId,receiverId) as temp on (message.senderId = temp.senderId and message.receiverId = temp.receiverId) " +
            "and (message.sendTime = temp.sendTime) where  (message.senderId = '' or message.receiverId = '' or message.receiverId = null or message.senderId=null) and message.toGroupId = '' and message.toGroupId is null order by message.sendTime desc limit :page,:pageSize")
    LiveData<List<Message>> getAllMessage2Page(int page, int pageSize);

    /**
     * this interface used to get a list all messsage in a conversation, all param should not be null
     * @param userId
     * @param targetId
     * @return all messages between userId & targetId
     *
     * 查询聊天页面与接收人 之间的聊天数据
     */
    @Query("select * from message where ( (senderId = :userId and receiverId = :targetId) or ( receiverId = :userId and senderId = :targetId) ) order by sendTime ")
    LiveData<List<Message>> getCurrentConversation(String userId, String targetId);




    /**
     * 根据消息的id查询出这条消息
     * @param id
     * @return
     */
    @Query("select * from message where id = :id limit 1")
    Message getMsgToId(String id);



    /**
     * 获取所有的消息，不进行任何过滤
     * @return
     */
    @Query("select * from message")
    LiveData<List<Message>> getAllMessage();


    /**
     * 更新消息状态
     * @param messageId
     */
    @Query("Update message set msgStatus = :msgStatus where id =  :messageId")
    void updateMsgStatus(int msgStatus,String messageId);

    /**
     * 更新MiMc Voip消息状态
     * @param callId callId此处使用不加密的
     * @param msgStatus
     */
    @Query("Update message set msgStatus = :msgStatus where callId =  :callId")
    void updateVoipMsgStatus(long callId,String msgStatus);

    /**
     * 更新APP启动时的所有正在发送的媒体消息为空，否则loading会动画会一直展示
     */
    @Query("Update message set msgStatus = 10 where msgType = 'PIC_MSG' and msgStatus =4")
    void updateAllSendingMediaMsgStatus();




}
