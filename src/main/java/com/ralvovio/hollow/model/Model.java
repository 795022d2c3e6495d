/*
 * Model wraps the Api Retrofit interface for the app's account, post, comment, follow, blacklist,
 * report, topic, business and sign-in requests. Every public request method gets the service from
 * getService(), which it inherits from BaseModel. It then calls the matching Api method and
 * returns that Observable after two compose steps: AndroidSchedulerTransformer first, then
 * ExceptionTransformer, which therefore works on the stream the scheduler step produces. The class
 * keeps no fields, so all shared state lives in the HttpClient given to the constructor and in the
 * base class. Paged calls send the literal 20 right after the page number, so callers choose only
 * which page they get, and a few calls add fixed literal arguments that callers cannot change.
 */
package com.ralvovio.hollow.model;

import com.ralvovio.hollow.api.Api;
import com.ralvovio.hollow.base.BaseModel;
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
import com.ralvovio.hollow.retrofit.AndroidSchedulerTransformer;
import com.ralvovio.hollow.retrofit.ExceptionTransformer;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Binding BaseModel to Api is what lets getService() expose the Api methods called below; the type
 * argument and getServiceClass must name the same interface.
 */
public class Model extends BaseModel<Api> {

    /**
     * The Retrofit-typed HttpClient goes straight to BaseModel, and this class keeps no reference
     * of its own.
     */
    public Model(HttpClient<Retrofit> httpClient) {
        super(httpClient);
    }

    /**
     * Tells BaseModel which interface class backs this model; the Class<Api> return type forces it
     * to agree with the generic argument.
     */
    @Override
    protected Class<Api> getServiceClass() {
        return Api.class;
    }

    /**
     * All five registration values, self_code included, are forwarded unchanged and in order. The
     * raw ResponseInfo return type gives callers no typed payload.
     */
    public Observable<ResponseInfo> registered(String phone, String password, String passwordConfirm, String code, String self_code) {
        return getService().registered(phone, password, passwordConfirm, code, self_code).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Unlike registered, this types the payload as UserEntity, so subscribers receive the user
     * record directly.
     */
    public Observable<ResponseInfo<UserEntity>> login(String phone, String password) {
        return getService().login(phone, password).compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Sends only the phone number and the new password; this method passes no old password and no
     * code.
     */
    public Observable<ResponseInfo> resetPwd(String phone, String passwordNew) {
        return getService().resetPwd(phone, passwordNew).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    public Observable<ResponseInfo<UserEntity>> otherLogin(String openId, String type, String nick, String avatarUrl) {
        return getService().otherLogin(openId, type, nick, avatarUrl).compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Takes the same three parameters as bindAccount but calls a different Api method (bindPhone
     * rather than bindAccount).
     */
    public Observable<ResponseInfo> bindPhone(String phone, String openId, String type) {
        return getService().bindPhone(phone, openId, type).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Appends the literal "android" as the third Api argument, so a call such as createUser(p, w)
     * sends (p, w, "android").
     */
    public Observable<ResponseInfo<UserEntity>> createUser(String phone, String pwd) {
        return getService().createUser(phone, pwd, "android").compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Same parameter list as bindPhone, but routed to the Api bindAccount method.
     */
    public Observable<ResponseInfo> bindAccount(String phone, String openId, String type){
        return getService().bindAccount(phone, openId, type).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Extends the four-argument login with gender and age, both passed as strings in that
     * position.
     */
    public Observable<ResponseInfo<UserEntity>> otherLogin(String openId, String type, String nick, String avatarUrl, String gender, String age) {
        return getService().otherLogin(openId, type, nick, avatarUrl, gender, age).compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Adds the literal "android" as a fifth argument after the two notice fields the caller
     * supplies.
     */
    public Observable<ResponseInfo<UserEntity>> getUserInfo(String uid, String targetUid, String noticeVersion, String noticeType) {
        return getService().getUserInfo(uid, targetUid, noticeVersion, noticeType, "android").compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Sends only the uid, and its raw ResponseInfo result carries no typed payload.
     */
    public Observable<ResponseInfo> shareSuccess(String uid){
        return getService().shareSuccess(uid).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Builds a form map whose keys differ from the parameter names: nick goes under "nickName",
     * gender under "sex" and personalSign under "signature", while uid and files keep their names.
     * Renaming a key string changes what the request carries.
     */
    public Observable<ResponseInfo<UserEntity>> editUserInfo(String uid, String nick, String gender, String files, String personalSign) {
        // A new HashMap for each call, so no request shares entries with another. Null arguments
        // are stored as null values because HashMap accepts them.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("nickName", nick);
        map.put("sex", gender);
        map.put("files", files);
        map.put("signature", personalSign);
        return getService().editUserInfo(map).compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }

    /**
     * Packs all eleven values into a map keyed by the exact parameter names, then hands it to the
     * Api method sendSecrets (plural).
     */
    public Observable<ResponseInfo> sendSecret(String uid, String content, String filePaths, String type, String city, String cityCode, String audioSecond, String pmStatus, String isSecrecy, String topic, String people) {
        // Each key is put once, so no later put overwrites an earlier one.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("content", content);
        map.put("filePaths", filePaths);
        map.put("type", type);
        map.put("city", city);
        map.put("cityCode", cityCode);
        map.put("audioSecond", audioSecond);
        map.put("pmStatus", pmStatus);
        map.put("isSecrecy", isSecrecy);
        map.put("topic", topic);
        map.put("people", people);

        return getService().sendSecrets(map).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * The Api call gets page, then the literal 20, then position and postType. For example, page 2
     * sends (uid, identification, 2, 20, position, postType).
     */
    public Observable<ResponseInfo<List<SecretEntity>>> getListSecret(String uid, String identification, int page, String position, int postType) {
        return getService().getListSecret(uid, identification, page, 20, position, postType).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    /**
     * Sends only uid and postId. This method has no separate unlike call.
     */
    public Observable<ResponseInfo> likeSecret(String uid, String postId) {
        return getService().likeSecret(uid, postId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Passes eleven arguments by position. postType and onlyMe are ints and the rest are strings,
     * so their order must match the Api method exactly.
     */
    public Observable<ResponseInfo> sendComment(String uid, String targetId, String postId, int postType, String content, String fileType, String files, String duration, String status, int onlyMe, String imgCount) {
        return getService().sendComment(uid, targetId, postId, postType, content, fileType, files, duration, status, onlyMe, imgCount).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Takes no page argument: the list is asked for by post, type and postType only.
     */
    public Observable<ResponseInfo<List<CommentEntity>>> getListComment(String uid, String postId, int type, int postType) {
        return getService().getListComment(uid, postId, type, postType).compose(new AndroidSchedulerTransformer<ResponseInfo<List<CommentEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<CommentEntity>>>());
    }

    /**
     * Pages replies with the literal 20 after the page number.
     */
    public Observable<ResponseInfo<List<ReplayCommentEntity>>> getReplayComment(String uid, int page) {
        return getService().getReplayComment(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<ReplayCommentEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<ReplayCommentEntity>>>());
    }

    /**
     * Same paging shape as getReplayComment but calls getMyComment, and it also yields
     * ReplayCommentEntity items.
     */
    public Observable<ResponseInfo<List<ReplayCommentEntity>>> getMyComment(String uid, int page) {
        return getService().getMyComment(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<ReplayCommentEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<ReplayCommentEntity>>>());
    }

    /**
     * Fetches a single post, so the payload is one SecretEntity rather than a list.
     */
    public Observable<ResponseInfo<SecretEntity>> getSecret(String uid, String postId) {
        return getService().getSecret(uid, postId).compose(new AndroidSchedulerTransformer<ResponseInfo<SecretEntity>>()).compose(new ExceptionTransformer<ResponseInfo<SecretEntity>>());
    }

    /**
     * Paged likes list, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<LikeEntity>>> getMsgLike(String uid, int page) {
        return getService().getMsgLike(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<LikeEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<LikeEntity>>>());
    }

    /**
     * Takes both the viewer uid and a targetUid, then page and the literal 20.
     */
    public Observable<ResponseInfo<List<SecretEntity>>> getJoinSecret(String uid, String targetUid, int page) {
        return getService().getJoinSecret(uid, targetUid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    /**
     * Paged by uid alone; getMyDiary has the same shape but calls a different Api method.
     */
    public Observable<ResponseInfo<List<SecretEntity>>> getMySecret(String uid, int page) {
        return getService().getMySecret(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    public Observable<ResponseInfo<List<SecretEntity>>> getMyDiary(String uid, int page) {
        return getService().getMyDiary(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    /**
     * Takes no arguments, so the request depends only on what the Api method declares.
     */
    public Observable<ResponseInfo<UpdateEntity>> checkVersion() {
        return getService().checkVersion().compose(new AndroidSchedulerTransformer<ResponseInfo<UpdateEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UpdateEntity>>());
    }

    /**
     * Forwards uid and the feedback text unchanged.
     */
    public Observable<ResponseInfo> feedback(String uid, String content) {
        return getService().feedback(uid, content).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * The raw ResponseInfo leaves the token payload untyped, so callers must read it without a
     * declared type.
     */
    public Observable<ResponseInfo> getQNToken(String uid) {
        return getService().getQNToken(uid).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Deletes by uid and postId, with no confirmation step in this method.
     */
    public Observable<ResponseInfo> delMySecret(String uid, String postId) {
        return getService().delMySecret(uid, postId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Forwards eight values in order. postType is an int, and postId and commentId are both sent
     * even when only one applies.
     */
    public Observable<ResponseInfo> report(String uid, String reportedId, int postType, String postId, String commentId, String content, String files, String status) {
        return getService().report(uid, reportedId, postType, postId, commentId, content, files, status).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Sends only targetUid, unlike cancelBlack, which also sends uid and reportId.
     */
    public Observable<ResponseInfo> unblock(String targetUid) {
        return getService().unblock(targetUid).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * personalSign is forwarded as the fourth argument to addBlackList.
     */
    public Observable<ResponseInfo> addBlackList(String uid, String targetUid, String reportId, String personalSign) {
        return getService().addBlackList(uid, targetUid, reportId, personalSign).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Named cancelBlack here but calls the Api method cancelBlackList.
     */
    public Observable<ResponseInfo> cancelBlack(String uid, String targetUid, String reportId) {
        return getService().cancelBlackList(uid, targetUid, reportId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged blacklist, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<BlackEntity>>> getBlackList(String uid, int page) {
        return getService().getBlackList(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<BlackEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<BlackEntity>>>());
    }

    /**
     * Shares identification with getListSecret but sends no position or postType.
     */
    public Observable<ResponseInfo<List<SecretEntity>>> getFollowSecretList(String uid, String identification, int page) {
        return getService().getFollowSecretList(uid, identification, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    /**
     * A single FollowCountEntity per uid, not a list.
     */
    public Observable<ResponseInfo<FollowCountEntity>> getFollowAndFansNum(String uid) {
        return getService().getFollowAndFansNum(uid).compose(new AndroidSchedulerTransformer<ResponseInfo<FollowCountEntity>>()).compose(new ExceptionTransformer<ResponseInfo<FollowCountEntity>>());
    }

    /**
     * The parameter named pages is the page number; it is sent before the literal 20.
     */
    public Observable<ResponseInfo<List<UserEntity>>> userFollowList(String uid, int pages) {
        return getService().userFollowList(uid, pages, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserEntity>>>());
    }

    /**
     * Same shape as userFollowList but calls userFansList.
     */
    public Observable<ResponseInfo<List<UserEntity>>> userFansList(String uid, int pages) {
        return getService().userFansList(uid, pages, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserEntity>>>());
    }

    /**
     * follow and cancelFollow take the same pair (uid, followedId) and call separate Api methods.
     */
    public Observable<ResponseInfo> follow(String uid, String followedId) {
        return getService().follow(uid, followedId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    public Observable<ResponseInfo> cancelFollow(String uid, String followedId) {
        return getService().cancelFollow(uid, followedId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Forwards sendStatus as a string, so this method does no type conversion.
     */
    public Observable<ResponseInfo> updatePmStatus(String uid, String sendStatus) {
        return getService().updatePmStatus(uid, sendStatus).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Forwards postMatch as a string to updateMatchStatus.
     */
    public Observable<ResponseInfo> updateMatchStatus(String uid, String postMatch) {
        return getService().updateMatchStatus(uid, postMatch).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * The first argument is named userId here and uid elsewhere, but it is passed in the same
     * first position.
     */
    public Observable<ResponseInfo<OtherUserInfo>> getOtherUserInfo(String userId, String targetUid, String postId) {
        return getService().getOtherUserInfo(userId, targetUid, postId).compose(new AndroidSchedulerTransformer<ResponseInfo<OtherUserInfo>>()).compose(new ExceptionTransformer<ResponseInfo<OtherUserInfo>>());
    }

    /**
     * Paged report list, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<Report>>> getReportInfo(String uid, int page) {
        return getService().getReportInfo(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<Report>>>()).compose(new ExceptionTransformer<ResponseInfo<List<Report>>>());
    }

    public Observable<ResponseInfo> reportAction(String uid, String reportType, String reportId, String result) {
        return getService().actionReport(uid, reportType, reportId, result).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged notifications, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<SystemNotification>>> getSystemNotifications(String uid, int page) {
        return getService().getSystemNotifications(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SystemNotification>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SystemNotification>>>());
    }

    /**
     * Deletes a comment by commentId for the given uid.
     */
    public Observable<ResponseInfo> delComment(String uid, String commentId) {
        return getService().delComment(uid, commentId).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Searches topics by name and returns a list, which may hold several matches.
     */
    public Observable<ResponseInfo<List<TopicEntity>>> findTopic(String uid, String topicName) {
        return getService().findTopic(uid, topicName).compose(new AndroidSchedulerTransformer<ResponseInfo<List<TopicEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<TopicEntity>>>());
    }

    /**
     * Sends only topicId, with no uid.
     */
    public Observable<ResponseInfo<TopicEntity>> getTopicInfo(String topicId) {
        return getService().getTopicInfo(topicId).compose(new AndroidSchedulerTransformer<ResponseInfo<TopicEntity>>()).compose(new ExceptionTransformer<ResponseInfo<TopicEntity>>());
    }

    /**
     * Paged posts of one topic, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<SecretEntity>>> getSecret2Topic(String uid, String topicId, int page) {
        return getService().getSecret2Topic(uid, topicId, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<SecretEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<SecretEntity>>>());
    }

    /**
     * Takes no parameters and always passes the literal "1" to the Api method.
     */
    public Observable<ResponseInfo<List<TopicEntity>>> getHotTopic() {
        return getService().getHotTopic("1").compose(new AndroidSchedulerTransformer<ResponseInfo<List<TopicEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<TopicEntity>>>());
    }

    /**
     * Paged list, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<NoticePeopleEntity>>> getNotice(String uid, int page) {
        return getService().getNotice(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<NoticePeopleEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<NoticePeopleEntity>>>());
    }

    /**
     * Fetches a single UserBusiness for the given admin uid.
     */
    public Observable<ResponseInfo<UserBusiness>> getBusiness(String adminUid) {
        return getService().getBusiness(adminUid).compose(new AndroidSchedulerTransformer<ResponseInfo<UserBusiness>>()).compose(new ExceptionTransformer<ResponseInfo<UserBusiness>>());
    }

    /**
     * level and sex go as ints and the rest as strings, in the order shown.
     */
    public Observable<ResponseInfo<UserBusiness>> createBusiness(String adminUid, String subUid, int level, String nick, int sex, String wechat, String remark) {
        return getService().createBusiness(adminUid, subUid, level, nick, sex, wechat, remark).compose(new AndroidSchedulerTransformer<ResponseInfo<UserBusiness>>()).compose(new ExceptionTransformer<ResponseInfo<UserBusiness>>());
    }

    /**
     * Paged pending list, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<UserBusiness>>> getWaitReviewBusiness(String adminUid, int page) {
        return getService().getWaitReviewBusiness(adminUid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserBusiness>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserBusiness>>>());
    }

    /**
     * applyId is a long, unlike the string ids elsewhere, so callers must pass a numeric id.
     */
    public Observable<ResponseInfo> reviewBusiness(String adminUid, long applyId, String reason) {
        return getService().reviewBusiness(adminUid, applyId, reason).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Sends uid and wechat only, and the result carries no typed payload.
     */
    public Observable<ResponseInfo> sendBusiness(String uid, String wechat) {
        return getService().sendBusiness(uid, wechat).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged pending items, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<ReceiveBusinessEntity>>> getWaitProcess(String adminUid, int page) {
        return getService().getWaitProcess(adminUid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<ReceiveBusinessEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<ReceiveBusinessEntity>>>());
    }

    /**
     * Takes a long applyId and an int status; reviewBusiness passes a string reason instead of a
     * status.
     */
    public Observable<ResponseInfo> processBusiness(String adminUid, long applyId, int status) {
        return getService().processBusiness(adminUid, applyId, status).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged with the literal 20 but takes no uid at all.
     */
    public Observable<ResponseInfo<List<TopicEntity>>> getHotTopic2Find(int page) {
        return getService().getHotTopic2Find(page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<TopicEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<TopicEntity>>>());
    }

    /**
     * Sends only the admin uid.
     */
    public Observable<ResponseInfo> activeBusiness(String adminUid) {
        return getService().activeBusiness(adminUid).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged list, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<UserBusiness>>> onlineBusiness(String uid, int page) {
        return getService().onlineBusiness(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserBusiness>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserBusiness>>>());
    }

    /**
     * Sends only the uid and returns an untyped result.
     */
    public Observable<ResponseInfo> forceChat(String uid) {
        return getService().forceChat(uid).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Forwards the profile string unchanged.
     */
    public Observable<ResponseInfo> updateProfile(String uid, String profile) {
        return getService().updateProfile(uid, profile).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * The reason is sent as free text, with no validation in this method.
     */
    public Observable<ResponseInfo> reportUser(String uid, String reportUid, String reason) {
        return getService().reportUser(uid, reportUid, reason).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Paged user reports, with the literal 20 after page.
     */
    public Observable<ResponseInfo<List<UserReport>>> getUserReport(String uid, int page) {
        return getService().getUserReport(uid, page, 20).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserReport>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserReport>>>());
    }

    /**
     * Despite the get prefix, this calls the three-argument Api actionReport with reportId and
     * state.
     */
    public Observable<ResponseInfo> getActionReport(String uid, String reportId, String state) {
        return getService().actionReport(uid, reportId, state).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Returns one FindContentEntity for the uid.
     */
    public Observable<ResponseInfo<FindContentEntity>> getFindCard(String uid) {
        return getService().getFindCard(uid).compose(new AndroidSchedulerTransformer<ResponseInfo<FindContentEntity>>()).compose(new ExceptionTransformer<ResponseInfo<FindContentEntity>>());
    }

    /**
     * Forwards uid, uidHash and self_code and returns a list, which may hold several users.
     */
    public Observable<ResponseInfo<List<UserEntity>>> searchUser(String uid, String uidHash, String self_code) {
        return getService().searchUser(uid, uidHash, self_code).compose(new AndroidSchedulerTransformer<ResponseInfo<List<UserEntity>>>()).compose(new ExceptionTransformer<ResponseInfo<List<UserEntity>>>());
    }

    /**
     * Sends the uid and the password string to the Api unlock method.
     */
    public Observable<ResponseInfo> unlock(String uid, String pwd) {
        return getService().unlock(uid, pwd).compose(new AndroidSchedulerTransformer<ResponseInfo>()).compose(new ExceptionTransformer<ResponseInfo>());
    }

    /**
     * Typed as WeekRankEntity here, while RankModel.sign calls RankApi and types its payload as
     * Object; the two are separate requests.
     */
    public Observable<ResponseInfo<WeekRankEntity>> sign(String uid) {
        return getService().sign(uid).compose(new AndroidSchedulerTransformer<ResponseInfo<WeekRankEntity>>()).compose(new ExceptionTransformer<ResponseInfo<WeekRankEntity>>());
    }

    /**
     * Returns the TopicEntity from the response, with topicId supplied by the caller.
     */
    public Observable<ResponseInfo<TopicEntity>> createTopic(String uid, String topicId, String topicName, String nick) {
        return getService().createTopic(uid, topicId, topicName, nick).compose(new AndroidSchedulerTransformer<ResponseInfo<TopicEntity>>()).compose(new ExceptionTransformer<ResponseInfo<TopicEntity>>());
    }

    /**
     * isHot is an int flag passed last.
     */
    public Observable<ResponseInfo<TopicEntity>> editTopic(String uid, String topicId, String topicName, String nick, int isHot) {
        return getService().editTopic(uid, topicId, topicName, nick, isHot).compose(new AndroidSchedulerTransformer<ResponseInfo<TopicEntity>>()).compose(new ExceptionTransformer<ResponseInfo<TopicEntity>>());
    }

    /**
     * Returns a UserEntity payload, unlike most write calls here, which return raw ResponseInfo.
     */
    public Observable<ResponseInfo<UserEntity>> lockUser(String uid, String reason) {
        return getService().lockUser(uid, reason).compose(new AndroidSchedulerTransformer<ResponseInfo<UserEntity>>()).compose(new ExceptionTransformer<ResponseInfo<UserEntity>>());
    }
}
