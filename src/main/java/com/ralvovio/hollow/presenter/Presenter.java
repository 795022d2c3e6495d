/*
 * Connects view actions to the Model's requests and delivers each outcome to the view that
 * BasePresenter holds. The constructor fills mModel through a Dagger component, so a Presenter can
 * issue requests as soon as it is built. Each public method passes its arguments to one Model call
 * and subscribes with two consumers, one for the response and one for the Throwable. In most
 * methods both consumers ask getViewCallBack() for the view only when the outcome arrives, so
 * whichever view is attached at that moment receives it. Apart from mModel and that callback the
 * class keeps no state, so its request methods need no set order and may run side by side.
 */
package com.ralvovio.hollow.presenter;

import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.di.component.DaggerApiComponent;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.entity.FindContentEntity;
import com.ralvovio.hollow.entity.LikeEntity;
import com.ralvovio.hollow.entity.NoticePeopleEntity;
import com.ralvovio.hollow.entity.ReceiveBusinessEntity;
import com.ralvovio.hollow.entity.ReplayCommentEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.entity.UpdateEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.UserReport;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.model.Model;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter that turns each view action into one Model request and hands the outcome back through
 * the view callback. Every method follows the same routing. Single results go to onInvalidateUI
 * with a string tag. Paged lists go to onInvalidateListAndMore with the caller's page. Failures
 * go to onError with that page, or -1 when the request is not paged. The view tells responses
 * apart only by that tag and number, so changing a tag or page here means changing the view code
 * that checks it.
 */
public class Presenter extends BasePresenter<ViewCallBack> {

    /**
     * Set by field injection in the constructor and read by every request method. Dagger cannot
     * inject private fields, so this field has to stay at least package-visible.
     */
    @Inject
    Model mModel;


    /**
     * Builds a Dagger component and injects this instance at once, so mModel is already set when
     * the constructor returns and any request method can be called right after.
     */
    public Presenter() {
        DaggerApiComponent.builder().build().inject(this);
    }

    /**
     * All five values go to the Model's registration call. Success is tagged "registered", which
     * sets this response apart from the many calls that use an empty tag.
     */
    public void registered(String phone, String pwd, String code, String name, String deviceId) {
        // ResponseInfo is used raw here, so this call fixes no payload type for the view.
        mModel.registered(phone, pwd, code, name, deviceId).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "registered");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // -1 is the page used for failures that belong to no page. Paged methods pass
                // their own page here instead, so the view can tell the two kinds of failure
                // apart.
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Success goes out with an empty tag. createUser delivers the same ResponseInfo<UserEntity>
     * type with the same empty tag, so a view that makes both calls must remember which one it
     * sent.
     */
    public void login(String phone, String pwd) {
        mModel.login(phone, pwd).subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // onError takes only the Throwable and a number, so a failed login looks like any
                // other non-paged failure, and the Throwable is all the view has to tell them
                // apart.
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Only phone and code are sent, with no new password. The success tag is "forget_pwd" rather
     * than a name matching this method, so the view has to check for that exact string.
     */
    public void resetPwd(String phone, String code) {
        mModel.resetPwd(phone, code).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "forget_pwd");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Four-argument overload that returns raw ResponseInfo under an empty tag. The six-argument
     * overload further down returns ResponseInfo<UserEntity> and takes its tag from the caller.
     */
    public void otherLogin(String openId, String type, String name, String country) {
        mModel.otherLogin(openId, type, name, country).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Sends phone, password and code. The result is raw ResponseInfo, so unlike login this call
     * hands the view no typed user.
     */
    public void bindPhone(String phone, String pwd, String code) {
        mModel.bindPhone(phone, pwd, code).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Returns ResponseInfo<UserEntity> under an empty tag, the same shape as login, so the
     * callback alone does not say which of the two answered.
     */
    public void createUser(String userId, String type) {
        mModel.createUser(userId, type).subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * type is never sent to the Model and only becomes the success tag. For example, calling with
     * type "phone" makes success arrive as onInvalidateUI(info, "phone").
     */
    public void bindAccount(String userId, String openId, String name, String type) {
        // Only userId, openId and name reach the Model.
        mModel.bindAccount(userId, openId, name).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                // The anonymous class can read type because the parameter is effectively final.
                // Assigning to type anywhere in this method would stop it compiling.
                getViewCallBack().onInvalidateUI(responseInfo, type);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * userType is not sent with the request and only becomes the success tag, as type does in
     * bindAccount.
     */
    public void otherLogin(String openId, String type, String name, String country, String token, String userType) {
        // The Model's last parameter always receives the literal "android". The caller's userType
        // never reaches the Model.
        mModel.otherLogin(openId, type, name, country, token, "android").subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, userType);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Tagged "user_info". getOtherUserInfo answers under "other_user_info", so a view can ask for
     * both and still route each result.
     */
    public void getUserInfo(String userId, String token, String deviceId, String targetId) {
        mModel.getUserInfo(userId, token, deviceId, targetId).subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, "user_info");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Only a token is sent. The tag "shareSuccess" is camel-case, unlike most tags here, so the
     * view must match that spelling exactly.
     */
    public void shareSuccess(String token) {
        mModel.shareSuccess(token).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "shareSuccess");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Forwards to Model.editUserInfo, whose name differs from this method's. The
     * ResponseInfo<UserEntity> comes back under an empty tag.
     */
    public void submitUserInfo(String userId, String name, String icon, String slogan, String gender) {
        mModel.editUserInfo(userId, name, icon, slogan, gender).subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * All eleven arguments go to the Model in the same order. pic1 to pic3 and atUser are passed
     * as given, with no check here for null or empty values.
     */
    public void sendSecret(String userId, String bg, String label, String content, String pic1, String pic2, String pic3, String atUser, String device, String publishType, String deviceToken) {

        mModel.sendSecret(userId, bg, label, content, pic1, pic2, pic3, atUser, device, publishType, deviceToken).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });

    }

    /**
     * page is sent with the request and echoed back on both success and failure. This lets the
     * view tell which page a response or error belongs to.
     */
    public void getListSecret(String secretType, String uid, int page, String haveAudio, int lastId) {

        // lastId is sent along with page, but only page is passed back to the view.
        mModel.getListSecret(secretType, uid, page, haveAudio, lastId).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                // The view is expected to branch on page, for example to replace the list on a
                // first load or append on a later one.
                getViewCallBack().onInvalidateListAndMore(responseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error carries page rather than -1, so a failed load is tied to the same
                // page number the success path would have reported.
                getViewCallBack().onError(throwable, page);
            }
        });

    }

    /**
     * The caller is identified by a token here, where sendComment and most other calls take a uid
     * or userId. Success is tagged "data_like".
     */
    public void likeSecret(String token, String id) {

        mModel.likeSecret(token, id).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "data_like");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });

    }

    /**
     * columnId and genId are ints placed between String arguments. Swapping two arguments of the
     * same type at a call site still compiles, so callers have to keep this exact order.
     */
    public void sendComment(String uid, String id, String content, int columnId, String targetId, String targetUserId, String pic1, String pic2, String device, int genId, String device_token) {

        mModel.sendComment(uid, id, content, columnId, targetId, targetUserId, pic1, pic2, device, genId, device_token).
                subscribe(new Consumer<ResponseInfo>() {
                    @Override
                    public void accept(ResponseInfo responseInfo) throws Exception {
                        getViewCallBack().onInvalidateUI(responseInfo, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getViewCallBack().onError(throwable, -1);
                    }
                });

    }

    /**
     * Paged like getListSecret. page comes back on both success and failure.
     */
    public void getListComment(String userId, String secretId, int page, int type) {

        // type is sent to the Model but not passed back. Two loads of different types arrive with
        // the same empty tag and differ only by page.
        mModel.getListComment(userId, secretId, page, type).subscribe(new Consumer<ResponseInfo<List<CommentEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<CommentEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });

    }

    /**
     * Same paging contract as getListComment, but keyed by uid instead of userId.
     */
    public void getReplayComment(String uid, int page) {
        mModel.getReplayComment(uid, page).subscribe(new Consumer<ResponseInfo<List<ReplayCommentEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<ReplayCommentEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Delivers the same List<ReplayCommentEntity> type, empty tag and page as getReplayComment. A
     * view that calls both cannot tell the two lists apart from the callback.
     */
    public void getMyComment(String uid, int page) {
        mModel.getMyComment(uid, page).subscribe(new Consumer<ResponseInfo<List<ReplayCommentEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<ReplayCommentEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Fetches one item and tags it "data_secret". The list loaders deliver List<SecretEntity>
     * through onInvalidateListAndMore instead, so single and list results never share a callback.
     */
    public void getSecret(String userId, String id) {
        mModel.getSecret(userId, id).subscribe(new Consumer<ResponseInfo<SecretEntity>>() {
            @Override
            public void accept(ResponseInfo<SecretEntity> secretEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(secretEntityResponseInfo, "data_secret");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getMsgLike(String userId, int page) {
        mModel.getMsgLike(userId, page).subscribe(new Consumer<ResponseInfo<List<LikeEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<LikeEntity>> likeEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(likeEntityResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * targetId goes to the Model but is not passed back. Two overlapping loads for different
     * targets with the same page number therefore reach the view looking the same.
     */
    public void getJoinSecret(String userId, String targetId, int page) {
        mModel.getJoinSecret(userId, targetId, page).subscribe(new Consumer<ResponseInfo<List<SecretEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<SecretEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * getMySecret, getMyDiary and getJoinSecret all deliver List<SecretEntity> with an empty tag
     * and a page. A view listening to more than one of them needs its own way to tell them apart.
     */
    public void getMySecret(String userId, int page) {
        mModel.getMySecret(userId, page).subscribe(new Consumer<ResponseInfo<List<SecretEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<SecretEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Only the Model method differs from getMySecret. Arguments, tag and paging are the same.
     */
    public void getMyDiary(String userId, int page) {
        mModel.getMyDiary(userId, page).subscribe(new Consumer<ResponseInfo<List<SecretEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<SecretEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Takes no arguments, so this class adds nothing to the request. ResponseInfo<UpdateEntity>
     * arrives with an empty tag.
     */
    public void checkVersion() {
        mModel.checkVersion().subscribe(new Consumer<ResponseInfo<UpdateEntity>>() {
            @Override
            public void accept(ResponseInfo<UpdateEntity> updateEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(updateEntityResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * userId and content go straight to the Model. Nothing here trims or checks the content before
     * it is sent.
     */
    public void feedback(String userId, String content) {
        mModel.feedback(userId, content).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Uses lambdas instead of anonymous Consumer classes. The behaviour is the same, since each
     * lambda implements Consumer's accept. Success is tagged "token".
     */
    public void getQNToken(String userId) {
        mModel.getQNToken(userId).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "token")
                , throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Tagged "del_secret". delComment uses "del_comment", so the view can tell a deleted post from
     * a deleted comment.
     */
    public void delMySecret(String userId, String id) {
        mModel.delMySecret(userId, id).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "del_secret")
                , throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Success is tagged "report_success". Failures reach onError with 2, not the -1 the other
     * single-result calls pass, so a view that branches on that number handles report failures
     * under 2.
     */
    public void report(String userId, String secretId, int type, String pic, String content, String pic2, String pic3, String token) {
        mModel.report(userId, secretId, type, pic, content, pic2, pic3, token).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "report_success"),
                throwable -> getViewCallBack().onError(throwable, 2));
    }

    /**
     * Only uid is sent. Success uses the shared empty tag, while cancelBlack has its own
     * "cancel_black" tag.
     */
    public void unblock(String uid) {
        mModel.unblock(uid).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, ""),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Sends uid, the target, a session and country. Success is tagged "add_black", which pairs
     * with "cancel_black" from cancelBlack.
     */
    public void addBlackList(String uid, String targetUser, String session, String country) {
        mModel.addBlackList(uid, targetUser, session, country).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "add_black"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Unlike addBlackList, no country is sent.
     */
    public void cancelBlack(String uid, String targetUser, String session) {
        mModel.cancelBlack(uid, targetUser, session).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "cancel_black"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getBlackList(String uid, int page) {
        mModel.getBlackList(uid, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    /**
     * page is captured when the method is called. If pages 1 and 2 are requested together and page
     * 2 answers first, each response still carries its own number.
     */
    public void getFollowSecretList(String uid, String session, int page) {
        mModel.getFollowSecretList(uid, session, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    /**
     * Single result tagged "fans_follow_num", with no paging.
     */
    public void getFollowAndFansNum(String uid) {
        mModel.getFollowAndFansNum(uid).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "fans_follow_num"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * This and userFansList both use the empty tag and the caller's page. A view that shows both
     * lists must track which request each page answers.
     */
    public void userFollowList(String uid, int page) {
        mModel.userFollowList(uid, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    public void userFansList(String uid, int page) {
        mModel.userFansList(uid, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    /**
     * follow and cancelFollow both succeed with the tag "user_follow". The tag does not say
     * whether a follow or an unfollow finished, so the view must remember which one it sent.
     */
    public void follow(String uid, String targetUser) {
        mModel.follow(uid, targetUser).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "user_follow"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    public void cancelFollow(String uid, String targetUser) {
        mModel.cancelFollow(uid, targetUser).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "user_follow"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * The second argument, get, goes to the Model unchanged. Success is tagged "change_pm_status".
     */
    public void updatePmStatus(String uid, String get) {
        mModel.updatePmStatus(uid, get).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "change_pm_status"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Mirrors updatePmStatus but with its own tag, "change_match_status", so the view can tell the
     * two setting changes apart.
     */
    public void updateMatchStatus(String uid, String get) {
        mModel.updateMatchStatus(uid, get).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "change_match_status"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Takes uid, the target user and a session, and answers under "other_user_info" rather than
     * getUserInfo's "user_info".
     */
    public void getOtherUserInfo(String uid, String targetUser, String session) {
        mModel.getOtherUserInfo(uid, targetUser, session).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, "other_user_info"),
                throwable -> getViewCallBack().onError(throwable, -1));
    }


    /**
     * Paged. Success and failure carry the same page.
     */
    public void getReportInfo(String uid, int page) {
        mModel.getReportInfo(uid, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    /**
     * reportId, action and remark go to the Model unchanged, and success uses the empty tag.
     * getActionReport also sends an id and an action and answers with an empty tag, so the two
     * results look alike to the view.
     */
    public void reportAction(String uid, String reportId, String action, String remark) {
        mModel.reportAction(uid, reportId, action, remark).subscribe(responseInfo -> getViewCallBack().onInvalidateUI(responseInfo, ""),
                throwable -> getViewCallBack().onError(throwable, -1));
    }

    /**
     * Forwards to Model.getSystemNotifications, which has a plural name unlike this method. Paged,
     * with the page echoed back.
     */
    public void getSystemNotification(String uid, int page) {
        mModel.getSystemNotifications(uid, page).subscribe(responseInfo -> getViewCallBack().onInvalidateListAndMore(responseInfo, "", page),
                throwable -> getViewCallBack().onError(throwable, page));
    }

    /**
     * Only uid and the comment id are sent. The tag "del_comment" marks the result.
     */
    public void delComment(String uid, String id) {
        mModel.delComment(uid, id).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "del_comment");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Search results are not paged. The list callback gets -1 as page, with the
     * "query_topic_result" tag telling the view what the list holds.
     */
    public void findTopic(String keyword, String uid) {
        mModel.findTopic(keyword, uid).subscribe(new Consumer<ResponseInfo<List<TopicEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<TopicEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "query_topic_result", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // onError has no tag parameter, so a failed topic search arrives as a plain -1
                // failure without "query_topic_result".
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * One TopicEntity under an empty tag. createTopic and editTopic return the same type under
     * "create_topic" and "edit_topic".
     */
    public void getTopicInfo(String topicId) {
        mModel.getTopicInfo(topicId).subscribe(new Consumer<ResponseInfo<TopicEntity>>() {
            @Override
            public void accept(ResponseInfo<TopicEntity> topicEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(topicEntityResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getSecret2Topic(String topicId, String token, int page) {
        mModel.getSecret2Topic(topicId, token, page).subscribe(new Consumer<ResponseInfo<List<SecretEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<SecretEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Not paged, so page is -1. The tag "hot_topic_result" is also used by getHotTopic2Find,
     * which passes a real page. The page is what separates the two.
     */
    public void getHotTopic() {
        mModel.getHotTopic().subscribe(new Consumer<ResponseInfo<List<TopicEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<TopicEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "hot_topic_result", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the success path, this failure carries no tag, so it looks like any other
                // non-paged failure.
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getNotice(String uid, int page) {
        mModel.getNotice(uid, page).subscribe(new Consumer<ResponseInfo<List<NoticePeopleEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<NoticePeopleEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * One UserBusiness tagged "business". createBusiness returns the same type under an empty tag,
     * so only the tag separates a fetch from a create.
     */
    public void getBusiness(String uid) {
        mModel.getBusiness(uid).subscribe(new Consumer<ResponseInfo<UserBusiness>>() {
            @Override
            public void accept(ResponseInfo<UserBusiness> userBusinessResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userBusinessResponseInfo, "business");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * There are two ints here. agePosition and constellationPosition are both sent to the Model;
     * neither is used for paging in this method.
     */
    public void createBusiness(String uid, String age, int agePosition, String constellation, int constellationPosition, String summary, String summaryPic) {
        mModel.createBusiness(uid, age, agePosition, constellation, constellationPosition, summary, summaryPic).subscribe(new Consumer<ResponseInfo<UserBusiness>>() {
            @Override
            public void accept(ResponseInfo<UserBusiness> userBusinessResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userBusinessResponseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getWaitReviewBusiness(String uid, int page) {
        mModel.getWaitReviewBusiness(uid, page).subscribe(new Consumer<ResponseInfo<List<UserBusiness>>>() {
            @Override
            public void accept(ResponseInfo<List<UserBusiness>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * id is a long here, while most ids in this class are Strings, so callers must pass the
     * numeric form. Success uses the empty tag.
     */
    public void reviewBusiness(String uid, long id, String desc) {
        mModel.reviewBusiness(uid, id, desc).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Both ids go to the Model unchanged. Success is tagged "send_business".
     */
    public void sendBusiness(String uid, String targetId) {
        mModel.sendBusiness(uid, targetId).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "send_business");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Forwards to Model.getWaitProcess. Paged.
     */
    public void getWaitProcessBusiness(String uid, int page) {
        mModel.getWaitProcess(uid, page).subscribe(new Consumer<ResponseInfo<List<ReceiveBusinessEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<ReceiveBusinessEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * status is an int with no range check here, and id is a long as in reviewBusiness. Success
     * uses the empty tag.
     */
    public void processBusiness(String uid, long id, int status) {
        mModel.processBusiness(uid, id, status).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Shares the "hot_topic_result" tag with getHotTopic. Success passes a real page where
     * getHotTopic passes -1.
     */
    public void getHotTopic2Find(int page) {
        mModel.getHotTopic2Find(page).subscribe(new Consumer<ResponseInfo<List<TopicEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<TopicEntity>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "hot_topic_result", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures carry page too, while getHotTopic fails with -1, so the error number
                // also tells the two hot-topic loads apart.
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Both consumers are empty, so the view hears nothing about this request. The error consumer
     * still matters: in RxJava 2, a subscribe without one sends a failure to the RxJavaPlugins
     * global handler as OnErrorNotImplementedException.
     */
    public void activeBusiness(String token) {
        mModel.activeBusiness(token).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Tagged "online_business" and paged. Failures carry the same page.
     */
    public void onlineBusiness(String uid, int page) {
        mModel.onlineBusiness(uid, page).subscribe(new Consumer<ResponseInfo<List<UserBusiness>>>() {
            @Override
            public void accept(ResponseInfo<List<UserBusiness>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "online_business", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Only userId is sent. Success is tagged "force_chat".
     */
    public void forceChat(String userId) {
        mModel.forceChat(userId).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "force_chat");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * The second argument, s, goes to the Model unchanged. Success is tagged "update_profile".
     */
    public void updateProfile(String userId, String s) {
        mModel.updateProfile(userId, s).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "update_profile");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Tagged "user_report". Failures use -1, unlike report, which fails with 2.
     */
    public void reportUser(String userId, String s, String photo) {
        mModel.reportUser(userId, s, photo).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "user_report");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Paged. Failures carry the same page.
     */
    public void getUserReport(String userId, int page) {
        mModel.getUserReport(userId, page).subscribe(new Consumer<ResponseInfo<List<UserReport>>>() {
            @Override
            public void accept(ResponseInfo<List<UserReport>> listResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(listResponseInfo, "", page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, page);
            }
        });
    }

    /**
     * Sends an id and an action and gets back raw ResponseInfo under an empty tag, the same shape
     * reportAction delivers.
     */
    public void getActionReport(String userId, String id, String action) {
        mModel.getActionReport(userId, id, action).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * The result is a single FindContentEntity, not a list, but it still goes through the list
     * callback. The "find_card" tag and a page of -1 mark it.
     */
    public void getFindCard(String uid) {
        mModel.getFindCard(uid).subscribe(new Consumer<ResponseInfo<FindContentEntity>>() {
            @Override
            public void accept(ResponseInfo<FindContentEntity> findContentEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(findContentEntityResponseInfo, "find_card", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Search results are not paged, so page is -1. The empty tag means the view must know it
     * asked for a user search.
     */
    public void searchUser(String userId, String keyword, String token) {
        mModel.searchUser(userId, keyword, token).subscribe(new Consumer<ResponseInfo<List<UserEntity>>>() {
            @Override
            public void accept(ResponseInfo<List<UserEntity>> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateListAndMore(userEntityResponseInfo, "", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * uid and userId are two different ids, both Strings, so swapping them still compiles and
     * their order at the call site matters. Success uses the empty tag.
     */
    public void unlock(String uid, String userId) {
        mModel.unlock(uid, userId).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(responseInfo, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Only uid is sent. ResponseInfo<WeekRankEntity> comes back tagged "sign_in".
     */
    public void sign(String uid) {
        mModel.sign(uid).subscribe(new Consumer<ResponseInfo<WeekRankEntity>>() {
            @Override
            public void accept(ResponseInfo<WeekRankEntity> weekRankEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(weekRankEntityResponseInfo, "sign_in");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * The new topic comes back as TopicEntity tagged "create_topic". Its tag is the only thing
     * that sets it apart from getTopicInfo's result.
     */
    public void createTopic(String userId, String name, String description, String token) {
        mModel.createTopic(userId, name, description, token).subscribe(new Consumer<ResponseInfo<TopicEntity>>() {
            @Override
            public void accept(ResponseInfo<TopicEntity> topicEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(topicEntityResponseInfo, "create_topic");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * status is an int passed to the Model unchanged. Success is tagged "edit_topic".
     */
    public void editTopic(String userId, String topicId, String name, String description, int status) {
        mModel.editTopic(userId, topicId, name, description, status).subscribe(new Consumer<ResponseInfo<TopicEntity>>() {
            @Override
            public void accept(ResponseInfo<TopicEntity> topicEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(topicEntityResponseInfo, "edit_topic");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }

    /**
     * Takes a token and the target id, named targeUid as written. ResponseInfo<UserEntity> comes
     * back tagged "lock_user".
     */
    public void lockUser(String token, String targeUid) {
        mModel.lockUser(token, targeUid).subscribe(new Consumer<ResponseInfo<UserEntity>>() {
            @Override
            public void accept(ResponseInfo<UserEntity> userEntityResponseInfo) throws Exception {
                getViewCallBack().onInvalidateUI(userEntityResponseInfo, "lock_user");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getViewCallBack().onError(throwable, -1);
            }
        });
    }
}
