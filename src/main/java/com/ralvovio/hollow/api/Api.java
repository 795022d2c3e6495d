package com.ralvovio.hollow.api;

import com.ralvovio.hollow.entity.BlackEntity;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.entity.FindContentEntity;
import com.ralvovio.hollow.entity.FollowCountEntity;
import com.ralvovio.hollow.entity.LikeEntity;
import com.ralvovio.hollow.entity.NoticePeopleEntity;
import com.ralvovio.hollow.entity.OtherUserInfo;
import com.ralvovio.hollow.entity.ReceiveBusinessEntity;
import com.ralvovio.hollow.entity.ReplayCommentEntity;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.SystemNotification;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.entity.UpdateEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.UserReport;
import com.ralvovio.hollow.entity.WeekRankEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Model 用到的接口。参数都作为 URL 查询参数发送（与 TopicApi 相同），值为 null 的参数不发送；
 * editUserInfo 与 sendSecrets 的 Map 里可能有 null 值，作为 JSON 请求体发送（null 值不写入）。
 */
public interface Api {

    /**
     * 注册
     */
    @POST("user/registered")
    Observable<ResponseInfo> registered(@Query("phone") String phone, @Query("password") String password, @Query("passwordConfirm") String passwordConfirm, @Query("code") String code, @Query("self_code") String self_code);

    /**
     * 手机号登录
     */
    @POST("user/login")
    Observable<ResponseInfo<UserEntity>> login(@Query("phone") String phone, @Query("password") String password);

    /**
     * 重置密码
     */
    @POST("user/resetPwd")
    Observable<ResponseInfo> resetPwd(@Query("phone") String phone, @Query("passwordNew") String passwordNew);

    /**
     * 第三方登录
     */
    @POST("user/otherLogin")
    Observable<ResponseInfo<UserEntity>> otherLogin(@Query("openId") String openId, @Query("type") String type, @Query("nick") String nick, @Query("avatarUrl") String avatarUrl);

    /**
     * 第三方登录（带性别、年龄）
     */
    @POST("user/otherLogin")
    Observable<ResponseInfo<UserEntity>> otherLogin(@Query("openId") String openId, @Query("type") String type, @Query("nick") String nick, @Query("avatarUrl") String avatarUrl, @Query("gender") String gender, @Query("age") String age);

    /**
     * 绑定手机
     */
    @POST("user/bindPhone")
    Observable<ResponseInfo> bindPhone(@Query("phone") String phone, @Query("openId") String openId, @Query("type") String type);

    /**
     * 创建用户
     */
    @POST("user/createUser")
    Observable<ResponseInfo<UserEntity>> createUser(@Query("phone") String phone, @Query("pwd") String pwd, @Query("platform") String platform);

    /**
     * 绑定第三方账号
     */
    @POST("user/bindAccount")
    Observable<ResponseInfo> bindAccount(@Query("phone") String phone, @Query("openId") String openId, @Query("type") String type);

    /**
     * 用户信息
     */
    @POST("user/getUserInfo")
    Observable<ResponseInfo<UserEntity>> getUserInfo(@Query("uid") String uid, @Query("targetUid") String targetUid, @Query("noticeVersion") String noticeVersion, @Query("noticeType") String noticeType, @Query("platform") String platform);

    /**
     * 分享成功
     */
    @POST("user/shareSuccess")
    Observable<ResponseInfo> shareSuccess(@Query("uid") String uid);

    /**
     * 修改用户信息，键：uid, nickName, sex, files, signature
     */
    @POST("user/editUserInfo")
    Observable<ResponseInfo<UserEntity>> editUserInfo(@Body Map<String, String> map);

    /**
     * 发布秘密，键：uid, content, filePaths, type, city, cityCode, audioSecond, pmStatus, isSecrecy, topic, people
     */
    @POST("secret/sendSecrets")
    Observable<ResponseInfo> sendSecrets(@Body Map<String, String> map);

    /**
     * 秘密列表
     */
    @POST("secret/getListSecret")
    Observable<ResponseInfo<List<SecretEntity>>> getListSecret(@Query("uid") String uid, @Query("identification") String identification, @Query("page") int page, @Query("size") int size, @Query("position") String position, @Query("postType") int postType);

    /**
     * 点赞
     */
    @POST("secret/likeSecret")
    Observable<ResponseInfo> likeSecret(@Query("uid") String uid, @Query("postId") String postId);

    /**
     * 评论
     */
    @POST("comment/sendComment")
    Observable<ResponseInfo> sendComment(@Query("uid") String uid, @Query("targetId") String targetId, @Query("postId") String postId, @Query("postType") int postType, @Query("content") String content, @Query("fileType") String fileType, @Query("files") String files, @Query("duration") String duration, @Query("status") String status, @Query("onlyMe") int onlyMe, @Query("imgCount") String imgCount);

    /**
     * 评论列表
     */
    @POST("comment/getListComment")
    Observable<ResponseInfo<List<CommentEntity>>> getListComment(@Query("uid") String uid, @Query("postId") String postId, @Query("type") int type, @Query("postType") int postType);

    /**
     * 收到的回复
     */
    @POST("comment/getReplayComment")
    Observable<ResponseInfo<List<ReplayCommentEntity>>> getReplayComment(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 我的评论
     */
    @POST("comment/getMyComment")
    Observable<ResponseInfo<List<ReplayCommentEntity>>> getMyComment(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 秘密详情
     */
    @POST("secret/getSecret")
    Observable<ResponseInfo<SecretEntity>> getSecret(@Query("uid") String uid, @Query("postId") String postId);

    /**
     * 收到的赞
     */
    @POST("msg/getMsgLike")
    Observable<ResponseInfo<List<LikeEntity>>> getMsgLike(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 参与的秘密
     */
    @POST("secret/getJoinSecret")
    Observable<ResponseInfo<List<SecretEntity>>> getJoinSecret(@Query("uid") String uid, @Query("targetUid") String targetUid, @Query("page") int page, @Query("size") int size);

    /**
     * 我的秘密
     */
    @POST("secret/getMySecret")
    Observable<ResponseInfo<List<SecretEntity>>> getMySecret(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 我的日记
     */
    @POST("secret/getMyDiary")
    Observable<ResponseInfo<List<SecretEntity>>> getMyDiary(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 检查更新
     */
    @POST("app/checkVersion")
    Observable<ResponseInfo<UpdateEntity>> checkVersion();

    /**
     * 意见反馈
     */
    @POST("app/feedback")
    Observable<ResponseInfo> feedback(@Query("uid") String uid, @Query("content") String content);

    /**
     * 七牛上传token
     */
    @POST("app/getQNToken")
    Observable<ResponseInfo> getQNToken(@Query("uid") String uid);

    /**
     * 删除我的秘密
     */
    @POST("secret/delMySecret")
    Observable<ResponseInfo> delMySecret(@Query("uid") String uid, @Query("postId") String postId);

    /**
     * 举报
     */
    @POST("report/report")
    Observable<ResponseInfo> report(@Query("uid") String uid, @Query("reportedId") String reportedId, @Query("postType") int postType, @Query("postId") String postId, @Query("commentId") String commentId, @Query("content") String content, @Query("files") String files, @Query("status") String status);

    /**
     * 解除拉黑
     */
    @POST("black/unblock")
    Observable<ResponseInfo> unblock(@Query("targetUid") String targetUid);

    /**
     * 拉黑
     */
    @POST("black/addBlackList")
    Observable<ResponseInfo> addBlackList(@Query("uid") String uid, @Query("targetUid") String targetUid, @Query("reportId") String reportId, @Query("personalSign") String personalSign);

    /**
     * 取消拉黑
     */
    @POST("black/cancelBlackList")
    Observable<ResponseInfo> cancelBlackList(@Query("uid") String uid, @Query("targetUid") String targetUid, @Query("reportId") String reportId);

    /**
     * 黑名单
     */
    @POST("black/getBlackList")
    Observable<ResponseInfo<List<BlackEntity>>> getBlackList(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 关注的人的秘密
     */
    @POST("secret/getFollowSecretList")
    Observable<ResponseInfo<List<SecretEntity>>> getFollowSecretList(@Query("uid") String uid, @Query("identification") String identification, @Query("page") int page, @Query("size") int size);

    /**
     * 关注与粉丝数
     */
    @POST("user/getFollowAndFansNum")
    Observable<ResponseInfo<FollowCountEntity>> getFollowAndFansNum(@Query("uid") String uid);

    /**
     * 关注列表
     */
    @POST("user/userFollowList")
    Observable<ResponseInfo<List<UserEntity>>> userFollowList(@Query("uid") String uid, @Query("pages") int pages, @Query("size") int size);

    /**
     * 粉丝列表
     */
    @POST("user/userFansList")
    Observable<ResponseInfo<List<UserEntity>>> userFansList(@Query("uid") String uid, @Query("pages") int pages, @Query("size") int size);

    /**
     * 关注
     */
    @POST("user/follow")
    Observable<ResponseInfo> follow(@Query("uid") String uid, @Query("followedId") String followedId);

    /**
     * 取消关注
     */
    @POST("user/cancelFollow")
    Observable<ResponseInfo> cancelFollow(@Query("uid") String uid, @Query("followedId") String followedId);

    /**
     * 是否接受陌生消息
     */
    @POST("user/updatePmStatus")
    Observable<ResponseInfo> updatePmStatus(@Query("uid") String uid, @Query("sendStatus") String sendStatus);

    /**
     * 是否开启匹配
     */
    @POST("user/updateMatchStatus")
    Observable<ResponseInfo> updateMatchStatus(@Query("uid") String uid, @Query("postMatch") String postMatch);

    /**
     * 他人主页信息
     */
    @POST("user/getOtherUserInfo")
    Observable<ResponseInfo<OtherUserInfo>> getOtherUserInfo(@Query("userId") String userId, @Query("targetUid") String targetUid, @Query("postId") String postId);

    /**
     * 举报列表
     */
    @POST("report/getReportInfo")
    Observable<ResponseInfo<List<Report>>> getReportInfo(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 处理举报
     */
    @POST("report/actionReport")
    Observable<ResponseInfo> actionReport(@Query("uid") String uid, @Query("reportType") String reportType, @Query("reportId") String reportId, @Query("result") String result);

    /**
     * 系统通知
     */
    @POST("msg/getSystemNotifications")
    Observable<ResponseInfo<List<SystemNotification>>> getSystemNotifications(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 删除评论
     */
    @POST("comment/delComment")
    Observable<ResponseInfo> delComment(@Query("uid") String uid, @Query("commentId") String commentId);

    /**
     * 查询话题
     */
    @POST("topic/findTopic")
    Observable<ResponseInfo<List<TopicEntity>>> findTopic(@Query("uid") String uid, @Query("topicName") String topicName);

    /**
     * 话题信息
     */
    @POST("topic/getTopicInfo")
    Observable<ResponseInfo<TopicEntity>> getTopicInfo(@Query("topicId") String topicId);

    /**
     * 话题下的秘密
     */
    @POST("secret/getSecret2Topic")
    Observable<ResponseInfo<List<SecretEntity>>> getSecret2Topic(@Query("uid") String uid, @Query("topicId") String topicId, @Query("page") int page, @Query("size") int size);

    /**
     * 热门话题
     */
    @POST("topic/getHotTopic")
    Observable<ResponseInfo<List<TopicEntity>>> getHotTopic(@Query("type") String type);

    /**
     * 提到我的
     */
    @POST("msg/getNotice")
    Observable<ResponseInfo<List<NoticePeopleEntity>>> getNotice(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 我的商务名片
     */
    @POST("business/getBusiness")
    Observable<ResponseInfo<UserBusiness>> getBusiness(@Query("adminUid") String adminUid);

    /**
     * 创建商务名片
     */
    @POST("business/createBusiness")
    Observable<ResponseInfo<UserBusiness>> createBusiness(@Query("adminUid") String adminUid, @Query("subUid") String subUid, @Query("level") int level, @Query("nick") String nick, @Query("sex") int sex, @Query("wechat") String wechat, @Query("remark") String remark);

    /**
     * 待审核的商务名片
     */
    @POST("business/getWaitReviewBusiness")
    Observable<ResponseInfo<List<UserBusiness>>> getWaitReviewBusiness(@Query("adminUid") String adminUid, @Query("page") int page, @Query("size") int size);

    /**
     * 审核商务名片
     */
    @POST("business/reviewBusiness")
    Observable<ResponseInfo> reviewBusiness(@Query("adminUid") String adminUid, @Query("applyId") long applyId, @Query("reason") String reason);

    /**
     * 申请商务联系
     */
    @POST("business/sendBusiness")
    Observable<ResponseInfo> sendBusiness(@Query("uid") String uid, @Query("wechat") String wechat);

    /**
     * 待处理的商务联系申请
     */
    @POST("business/getWaitProcess")
    Observable<ResponseInfo<List<ReceiveBusinessEntity>>> getWaitProcess(@Query("adminUid") String adminUid, @Query("page") int page, @Query("size") int size);

    /**
     * 处理商务联系申请
     */
    @POST("business/processBusiness")
    Observable<ResponseInfo> processBusiness(@Query("adminUid") String adminUid, @Query("applyId") long applyId, @Query("status") int status);

    /**
     * 发现页热门话题
     */
    @POST("topic/getHotTopic2Find")
    Observable<ResponseInfo<List<TopicEntity>>> getHotTopic2Find(@Query("page") int page, @Query("size") int size);

    /**
     * 刷新商务名片活跃时间
     */
    @POST("business/activeBusiness")
    Observable<ResponseInfo> activeBusiness(@Query("adminUid") String adminUid);

    /**
     * 在线的商务名片
     */
    @POST("business/onlineBusiness")
    Observable<ResponseInfo<List<UserBusiness>>> onlineBusiness(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 强制私信
     */
    @POST("user/forceChat")
    Observable<ResponseInfo> forceChat(@Query("uid") String uid);

    /**
     * 修改主页背景
     */
    @POST("user/updateProfile")
    Observable<ResponseInfo> updateProfile(@Query("uid") String uid, @Query("profile") String profile);

    /**
     * 举报用户
     */
    @POST("report/reportUser")
    Observable<ResponseInfo> reportUser(@Query("uid") String uid, @Query("reportUid") String reportUid, @Query("reason") String reason);

    /**
     * 用户举报列表
     */
    @POST("report/getUserReport")
    Observable<ResponseInfo<List<UserReport>>> getUserReport(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    /**
     * 处理用户举报
     */
    @POST("report/actionReport")
    Observable<ResponseInfo> actionReport(@Query("uid") String uid, @Query("reportId") String reportId, @Query("state") String state);

    /**
     * 发现页内容
     */
    @POST("app/getFindCard")
    Observable<ResponseInfo<FindContentEntity>> getFindCard(@Query("uid") String uid);

    /**
     * 搜索用户
     */
    @POST("user/searchUser")
    Observable<ResponseInfo<List<UserEntity>>> searchUser(@Query("uid") String uid, @Query("uidHash") String uidHash, @Query("self_code") String self_code);

    /**
     * 解封
     */
    @POST("user/unlock")
    Observable<ResponseInfo> unlock(@Query("uid") String uid, @Query("pwd") String pwd);

    /**
     * 签到
     */
    @POST("rank/sign")
    Observable<ResponseInfo<WeekRankEntity>> sign(@Query("uid") String uid);

    /**
     * 创建话题
     */
    @POST("topic/createTopic")
    Observable<ResponseInfo<TopicEntity>> createTopic(@Query("uid") String uid, @Query("topicId") String topicId, @Query("topicName") String topicName, @Query("nick") String nick);

    /**
     * 修改话题
     */
    @POST("topic/editTopic")
    Observable<ResponseInfo<TopicEntity>> editTopic(@Query("uid") String uid, @Query("topicId") String topicId, @Query("topicName") String topicName, @Query("nick") String nick, @Query("isHot") int isHot);

    /**
     * 封禁用户
     */
    @POST("user/lockUser")
    Observable<ResponseInfo<UserEntity>> lockUser(@Query("uid") String uid, @Query("reason") String reason);
}
