/*
 * Persists the signed-in user's profile, counters, flags and a few app settings as key-value pairs
 * through one lazily created Prefser, and reads each back with a typed default. Every accessor
 * goes through instance(). saveUser and getUserInfo move a whole UserEntity into and out of these
 * keys, and saveBusiness, getBusiness and clearBusiness do the same for UserBusiness. Some keys,
 * such as "pm_status", are written by more than one method, so readers see whichever write came
 * last. Getters return the given default for an absent key, such as "" for text, 0 for counts or
 * -1 for statuses.
 */
package com.ralvovio.hollow.utils;

import android.content.Context;
import android.util.Log;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;

public class PrefserHelperUtil {
    /**
     * Created on the first instance() call and then shared by every later call for the life of the
     * process.
     */
    static Prefser mPrefser;

    /**
     * Read once when the class is loaded, so App.getInstance() must already return a live instance
     * before any method here is first used.
     */
    static Context mContext = App.getInstance().getContext();

    /**
     * Lazily builds the Prefser over mContext, so callers never have to set it up themselves.
     */
    public static Prefser instance() {
        if (mPrefser == null) {
            mPrefser = new Prefser(mContext);
        }
        return mPrefser;
    }

    public static void saveUserId(String uid) {
        instance().put("uid", uid);
    }

    /** 缓存七牛token*/
    public static void saveQNToken(String nimToken) {
        instance().put("qiniu_token", nimToken);
    }

    public static String getQNToken() {
        return instance().get("qiniu_token", String.class, "");
    }

    /** 保存用户性别*/
    public static void saveSex(final String sex) {
        instance().put("sex", sex);
    }


    /**
     * 保存设备唯一id
     */
    public static void saveDeviceId(final String deviceId) {
        instance().put("device_id", deviceId);
    }

    /**
     * 保存用户昵称
     */
    public static void saveUserNickName(final String nickName) {

        instance().put("nick_name", nickName);
    }

    /** 保存头像*/
    public static void saveHeardCover(String heardCover) {
        // Values that StringUtils.isEmpty reports as empty are skipped, so an earlier stored cover
        // is kept rather than replaced by a blank.
        if (!StringUtils.isEmpty(heardCover)) instance().put("heard_cover", heardCover);
    }

    /**
     * 是否在配对广场
     */
    public static void savePmStatus(final boolean pmStatus) {
        // Writes the same "pm_status" key as savePmStatusBoolean. getPmStatus reads it and returns
        // true if it was never written.
        instance().put("pm_status", pmStatus);
    }

    public static void saveBindPhoneStatus(boolean bindPhone){ instance().put("bind_phone",bindPhone);}
    /**
     * Returns false until saveBindPhoneStatus has stored a value.
     */
    public static boolean getBindPhoneStatus(){ return instance().get("bind_phone",Boolean.class,false);}

    public static boolean getPmStatus() {
        return instance().get("pm_status", Boolean.class, true);
    }


    /**
     * 举报次数
     */
    public static void saveReportNum(final int reportNum) {
        instance().put("report_num", reportNum);
    }
    /**
     * 封号次数
     */
    public static void saveBannedNum(final int bannedNum) {
        instance().put("banned_num", bannedNum);
    }
    public static int getBannedNum() {
        return instance().get("banned_num", Integer.class, 0);
    }
    /** 经验值*/
    public static void saveExp(final int exp) {
        instance().put("exp", exp);
    }

    /** 积分*/
    public static void saveIntegral(final int integral) {
        instance().put("integral", integral);
    }

    public static int getReportNum() {
        return instance().get("report_num", Integer.class, 0);
    }

    /**
     * 保存用户的创建时间
     */
    public static void saveUserCreateTime(String createTime) {
        instance().put("create_time", createTime);
    }

    /**
     * 保存用户发送的心
     */
    public static void saveSendHeart(String sendHeart) {
        // Uses the same skip-empty rule as saveHeardCover, so an empty count string leaves the
        // earlier value in place. saveGetHeart below does the same.
        if (!StringUtils.isEmpty(sendHeart))instance().put("send_heart", sendHeart);
    }

    /**
     * 保存用户接收到的心
     */
    public static void saveGetHeart(String getHeart) {
       if (!StringUtils.isEmpty(getHeart)) instance().put("get_heart", getHeart);
    }

    /**
     * 获取设备唯一id
     */
    public static String getDeviceId() {
        return instance().get("device_id", String.class, "");
    }

    /**
     * 获取用户id
     */
    public static String getUid() {
        return instance().get("uid", String.class, "");
    }

    /**
     * 获取性别
     */
    public static String getSex() {
        return instance().get("sex", String.class, "");
    }

    /**
     * 获取已登录用户
     */
    public static UserEntity getUserInfo() {
        // Builds a new UserEntity from the stored keys on each call, so changes to the returned
        // object are not persisted until saveUser or a single saver runs. Absent keys fall back to
        // defaults: "" for text fields, 0 for exp, integral and identity, -1 for user status, and
        // true for sign_in and match_me.
        UserEntity entity = new UserEntity();
        String nickName = instance().get("nick_name", String.class, "");

        String sex = getSex();
        String createTime = instance().get("create_time", String.class, "");
        String heardCover = instance().get("heard_cover", String.class,"");
        String getHeart = instance().get("get_heart", String.class, "");
        String sendHeart = instance().get("send_heart", String.class,"");
        String signature = instance().get("sign", String.class,"");
        boolean booleanSign = instance().get("sign_in", Boolean.class,true);

        String uid = getUid();
        entity.setNickName(nickName);
        entity.setUid(uid);
        // The banned count is stored as an int and turned back into text here: a stored 3 becomes
        // "3", the String form that saveUser parses.
        entity.setBannedNums(String.valueOf(getBannedNum()));
        entity.setSex(sex);
        entity.setUid2QQ(getUid2QQ());
        entity.setUid2WB(getUid2WB());
        entity.setCreateTime(createTime);
        entity.setUserStatus(getUserStatus());
        entity.setHeadCover(heardCover);
        entity.setSignature(signature);
        entity.setSendHeartNum(sendHeart);
        entity.setReceiveHeartNum(getHeart);
        entity.setExp(instance().get("exp",Integer.class,0));
        entity.setIntegral(instance().get("integral",Integer.class,0));
        entity.setUserIdentity(instance().get("user_identify",Integer.class,0));
        // Falls back to the fixed default file name from getProfile when no profile was saved.
        entity.setProfilePath(getProfile());
        entity.setMatchMe(getUserMatchMe());
        entity.setBooleanSign(booleanSign);
        // Report count, unlock time, bind-phone and pm status are stored by saveUser but are not
        // set on this entity. They are read through their own getters.
        return entity;
    }

    /** 保存用户身份*/
    public static void saveUserIdentify(int identify) {
       instance().put("user_identify", identify);
    }

    /**
     * 保存个性签名
     */
    public static void saveSign(String sign) {
        if (!StringUtils.isEmpty(sign)) instance().put("sign", sign);
    }

    /**
     * 保存QQ登录唯一标识
     */
    public static void saveUid2QQ(String uid2qq) {
        if (!StringUtils.isEmpty(uid2qq)) instance().put("uid2qq", uid2qq);
    }

    /**
     * 保存微博登录唯一标识
     */
    public static void save2Uid2WB(String uid2wb) {
        if (!StringUtils.isEmpty(uid2wb)) instance().put("uid2wb", uid2wb);
    }

    /**
     * 保存当前用户的登录状态
     * @param userStatus 用户的状态
     */
    public static void saveUserStatus(int userStatus) {
        instance().put("user_status",userStatus);
    }

    /**
     * 获取当前用户的登陆状态
     * @return  -1 为初始化状态
     */
    public static int getUserStatus() {
        return instance().get("user_status", Integer.class, -1);
    }

    /**保存用户解锁的时间*/
    public static void saveUserUnlockTime(long time) {
        instance().put("unlockTime",time);
    }

    /**
     * 获取保存的封禁时间
     */
    public static long getUserUnlockTIme() {
        // Returns 0 when no time was ever saved, so 0 means no stored unlock time.
        return instance().get("unlockTime",Long.class,0l);
    }

    /**
     * 获取用户的QQ的唯一标识
     */
    public static String getUid2QQ() {
        return instance().get("uid2qq", String.class,"");
    }

    /**
     * 获取用户的WB唯一标识
     */
    public static String getUid2WB() {
        return instance().get("uid2wb", String.class,"");
    }


    /**
     * 保存关注数量
     */
    public static void saveFollowCount(int followCount) {
        instance().put("follow_count",followCount);
    }

    /**
     * 获取关注数量
     */
    public static int getFollowCount() {
        return instance().get("follow_count",Integer.class,0);
    }


    /**
     * 保存点赞数量
     */
    public static void saveLikeCount(int likeCount) {
       instance().put("like_count",likeCount);
    }

    /**
     * 获取点赞数量
     */
    public static int getLikeCount() {
        return instance().get("like_count",Integer.class,0);
    }

    /**
     * 保存评论的数量
     */
    public static void saveCommentCount(int commentCount) {
        instance().put("comment_count",commentCount);
    }

    /**
     * 获取评论数量
     */
    public static int getCommentCount() {
        return instance().get("comment_count",Integer.class,0);
    }

    /**
     * 保存系统消息的数量
     */
    public static void saveSystemCount(int systemCount) {
        instance().put("system_count",systemCount);
    }

    /**
     * 获取系统消息的数量
     */
    public static int getSystemCount() {
        return instance().get("system_count",Integer.class,0);
    }

    /**
     * 保存发现-消息的数量
     */
    public static void saveFindCount(int fineCount) {
        instance().put("find_count",fineCount);
    }

    /**
     * 获取发现-消息的数量
     */
    public static int getFindCount() {
        return instance().get("find_count",Integer.class,0);
    }

    /**
     * 保存用户接收到的商务消息数量
     */
    public static void saveReceiveBusinessCount(int receiveBusinessCount) {
        instance().put("receive_business_count",receiveBusinessCount);
    }

    /**
     * 获取用户接受到的商务消息
     */
    public static int getReceiveBusinessCount() {
        return instance().get("receive_business_count",Integer.class,0);
    }

    public static int getAllMsgCount() {
        // "all_count" is written only by saveAllMsgtCount and is not summed from the other
        // counters here.
        return instance().get("all_count",Integer.class,0);
    }

    public static void saveAllMsgtCount(int allCount) {
        instance().put("all_count",allCount);
    }

    /**
     * 处理是否第一次启动
     */
    public static void putIsFirst() {
        // Stores false under "first". getIsFirst returns true only until this has run once.
        instance().put("first",false);
    }

    /**
     * 是否第一次启动
     */
    public static boolean getIsFirst() {
        return instance().get("first",Boolean.class,true);
    }

    /**
     * 保存推送声音设置
     */
    public static void savePushVoice(boolean isOpenPush) {
        instance().put("push_voice",isOpenPush);
    }

    /**
     * 获取用户声音push设置
     */
    public static boolean getIsOpenVoice() {
        // Voice and shock push settings both default to true, so they read as on until a false is
        // saved.
        return instance().get("push_voice",Boolean.class,true);
    }

    public static void savePushShock(boolean isOpenShock) {
        instance().put("push_shock",isOpenShock);

    }

    public static boolean getIsOpenShock() {
        return instance().get("push_shock",Boolean.class,true);
    }

    public static boolean getIsNight() {
        // Night style defaults to false when it was never saved.
        return instance().get("night_style",Boolean.class,false);

    }

    public static void saveIsNight(boolean bol) {
         instance().put("night_style",bol);
    }

    public static void savePmStatusBoolean(boolean is) {
         instance().put("pm_status",is);
    }

    public static void savePmStatusBoolean4Publish(boolean is) {
        // Writes its own "pm_status_publish" key, separate from "pm_status", so getPmStatus does
        // not see this value.
        instance().put("pm_status_publish",is);
    }

    public static void saveFollow(int follow) {
        instance().put("follow",follow);
    }

    public static int getFollow() {
        return instance().get("follow",Integer.class,0);
    }

    public static void saveFans(int fans) {
        instance().put("fans",fans);
    }

    public static int getFans() {
        return instance().get("fans",Integer.class,0);
    }

    public static void saveProfile(String profilePath) {
        instance().put("user_profile",profilePath);
    }

    public static String getProfile() {
        // When no profile path was saved, this returns a fixed built-in file name rather than an
        // empty string.
        return instance().get("user_profile", String.class,"1543615043476_1575275499669_0.gif");

    }

    public static void saveUser(UserEntity user) {
        // Copies the entity field by field through the single savers, so their rules apply. Empty
        // heart counts, cover, signature, QQ and WB ids and profile path keep their earlier
        // values, while the other fields always overwrite. The uid is not written here; saveUserId
        // stores it.
        saveSex(user.getSex());
        saveUserNickName(user.getNickName());
        saveUserCreateTime(user.getCreateTime());
        saveSendHeart(user.getSendHeartNum());
        saveGetHeart(user.getReceiveHeartNum());
        saveHeardCover(user.getHeadCover());
        savePmStatus(user.isPmStatus());
        saveReportNum(user.getReportNum());
        // Integer.valueOf throws NumberFormatException when the banned count is null or not a
        // decimal integer: "3" stores 3, but "" throws. The fields saved above stay written and
        // the rest of this method does not run.
        saveBannedNum(Integer.valueOf(user.getBannedNums()));
        saveExp(user.getExp());
        saveIntegral(user.getIntegral());
        saveUid2QQ(user.getUid2QQ());
        save2Uid2WB(user.getUid2WB());
        saveUserStatus(user.getUserStatus());
        saveUserUnlockTime(user.getUnlockTime());
        savePmStatus(user.isPmStatus());
        saveBindPhoneStatus(user.isBooleanBindPhone());
        saveSign(user.getSignature());
        saveUserIdentify(user.getUserIdentity());
        saveUserMatchMe(user.isMatchMe());
        // Stored directly under "sign_in", which getUserInfo reads with a default of true.
        instance().put("sign_in",user.isBooleanSign());
        // An empty profile path is skipped, so getProfile keeps returning the earlier path or its
        // built-in default.
        if (!StringUtils.isEmpty(user.getProfilePath())){
            saveProfile(user.getProfilePath());
        }

    }

    public static void saveUserMatchMe(boolean isMatchMe) {
        instance().put("match_me",isMatchMe);
    }

    public static boolean getUserMatchMe() {
        return instance().get("match_me",Boolean.class,true);
    }

    public static void saveBusiness(UserBusiness business) {
        instance().put("age",business.getAge());
        instance().put("constellation",business.getConstellation());
        instance().put("summary",business.getSummary());
        instance().put("summaryPic",business.getSummaryPic());
        instance().put("reviewStatus",business.getReviewStatus());
        // Logs the review status that was just stored, for matching against the read in
        // getBusiness.
        Log.d("save_mine_reviewStatus",String.valueOf(business.getReviewStatus()));
    }

    public static UserBusiness getBusiness() {
        UserBusiness b = new UserBusiness();
        b.setAge(instance().get("age", String.class,""));
        b.setConstellation(instance().get("constellation", String.class,""));
        b.setSummary(instance().get("summary", String.class,""));
        b.setSummaryPic(instance().get("summaryPic", String.class,""));
        // A -1 default marks a review status that was never stored; clearBusiness writes the same
        // -1.
        b.setReviewStatus(instance().get("reviewStatus", Integer.class,-1));
        Log.d("get_mine_reviewStatus",String.valueOf(b.getReviewStatus()));
        return b;
    }

    public static void clearBusiness() {
        // Overwrites the business keys with "" and -1 instead of removing them, so getBusiness
        // afterwards returns the same values as if nothing had been saved.
        instance().put("age","");
        instance().put("constellation","");
        instance().put("summary","");
        instance().put("summaryPic","");
        instance().put("reviewStatus",-1);
    }

    public static void saveUnReadMsgCount(int count) {
        // Negative counts are clamped: a caller that decrements past zero and passes -2 stores 0.
        if (count < 0) {
            count = 0;
        }
        instance().put("un_read_count",count);

    }

    public static int getUnReadMsgCount() {
        return instance().get("un_read_count", Integer.class,0);
    }

    public static void saveWeekRank(WeekRankEntity rank) {
        instance().put("allSignDays",rank.getAllSignDays());
        instance().put("signDays",rank.getSignDays());
    }

    public static WeekRankEntity getWeekRank() {
        WeekRankEntity r = new WeekRankEntity();
        // The -1 defaults let a caller tell a rank that was never saved from a real count of 0
        // days.
        r.setAllSignDays(instance().get("allSignDays",Integer.class,-1));
        r.setSignDays(instance().get("signDays",Integer.class,-1));
        return r;
    }

    public static void saveWarnTime() {

        // Stores the current wall-clock time in milliseconds. getLastWarnTime returns it, or 0 if
        // it was never saved, so a caller can compare it with System.currentTimeMillis().
        long currentTime = System.currentTimeMillis();
        Log.e("",String.valueOf(currentTime));
        instance().put("warning_time",currentTime);
    }

    public static long getLastWarnTime() {
        return instance().get("warning_time",Long.class,0l);
    }
}
