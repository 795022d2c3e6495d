/*
 * Starts the app's screens. Each method asks the target page's static getCallingIntent for an
 * Intent and then starts it, so the extras are packed by the page that reads them. Methods that
 * expect a result take an Activity and call startActivityForResult with a request code, which the
 * caller's onActivityResult must match; the others accept any Context. Two methods add transition
 * animations, and photo viewing goes through the PictureBrowse builder instead of an Intent.
 */
package com.ralvovio.hollow.common;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.view.EditPage;
import com.ralvovio.hollow.view.HtmlPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.SettingUserInfoPage;
import com.ralvovio.hollow.view.follow.FollowPage;
import com.ralvovio.hollow.view.follow.OthersHomePage;
import com.ralvovio.hollow.view.main.RegisteredPage;
import com.ralvovio.hollow.view.mine.EditBusinessPage;
import com.ralvovio.hollow.view.publish.PublishPage;
import com.ralvovio.hollow.view.publish.PublishVoicePage;
import com.ralvovio.hollow.view.secret.CommentPage;
import com.ralvovio.hollow.view.secret.JoinSecretPage;
import com.ralvovio.hollow.view.secret.ReceiveCommentPage;
import com.ralvovio.hollow.view.secret.SecretDetailPage;
import com.ralvovio.hollow.view.topic.QueryTopicPage;
import com.ralvovio.hollow.view.topic.TopicPage;
import com.ralvovio.hollow.widget.photoview.PictureBrowse;

import java.util.ArrayList;

/**
 * Has no fields, so one instance can serve any number of calls.
 */
public class Navigator {

    /**
     * 跳转到编辑页面
     *
     * @param context
     * @param type
     * @param requestCode
     */
    public void toEditPage(Activity context, String type, int requestCode) {
        // The caller supplies the request code here; the other for-result methods below use fixed
        // codes.
        Intent calling = EditPage.getCallingIntent(context, type);
        context.startActivityForResult(calling, requestCode);
    }

    /**
     * 主界面
     *
     * @param context
     */
    public void toMainPage(Context context) {
        Intent calling = MainPage.getCallingIntent(context);
        context.startActivity(calling);
    }

    /**
     * 发布心声，按系统版本选择转场动画
     *
     * @param context
     * @param fromType 类型
     */
    public void toPublishPage(Activity context, String fromType, View startView, SpannableEntity selectTopic) {
        // selectTopic is handed to PublishPage, which packs it into the Intent.
        Intent calling = PublishPage.getCallingIntent(context, fromType, selectTopic);

        // There are three tiers: API 23 and up reveals the new screen from startView, API 21 and
        // 22 use a scene transition with no shared view, and older versions start with no options.
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            //Android 6.0+ 采用ClipReveal 动画

            ActivityOptions options = null;
            // The clip starts at startView's own (0, 0) and passes its right and bottom
            // coordinates as the reveal's width and height. startView must be non-null on this
            // path; below API 23 it is not used.
            options = ActivityOptions.makeClipRevealAnimation(startView, 0, 0, startView.getRight(),
                    startView.getBottom());
            context.startActivity(calling, options.toBundle());
        } else {
            if(Build.VERSION.SDK_INT >= 21) {
                ActivityOptions options = null;
                options = ActivityOptions.makeSceneTransitionAnimation(context);
                context.startActivity(calling, options.toBundle());
            }else {

                context.startActivity(calling);
            }
        }

    }

    /**
     * 去秘密详情页面，共享动画效果
     */
    public void toSecretDetailPage(Activity activity, SecretEntity entity, String secretId, String inType, View view) {
        Intent calling = SecretDetailPage.getCallingIntent(activity, entity, secretId, inType);

        // The transition name comes from the share_secter_item string resource, so the detail page
        // must give its matching view the same name for the shared element animation to link the
        // two views.
        activity.startActivity(calling, ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, view, activity.getString(R.string.share_secter_item)).toBundle());
    }

    /**
     * Same target without a shared element, for callers that have no source view to animate from.
     */
    public void toSecretDetailPage(Activity activity, SecretEntity entity, String secretId, String inType) {
        Intent calling = SecretDetailPage.getCallingIntent(activity, entity, secretId, inType);
        activity.startActivity(calling);
    }


    /**
     * 去评论页面
     */
    public void toCommentPage(Activity activity, String sid, String toid, String toFloor, String toname, String toCommentId) {
        Intent calling = CommentPage.getCallingIntent(activity, sid, toid, toFloor, toname, toCommentId);
        // Request code 1001 marks the comment result in the caller's onActivityResult.
        activity.startActivityForResult(calling, 1001);
    }

    /**
     * 跳转到录音
     * @param activity
     */
    public void toRecordVoice(Activity activity) {
        Intent calling = PublishVoicePage.getCallingIntent(activity);
        // Request code 1003 marks the recording result.
        activity.startActivityForResult(calling, 1003);
    }

    /**
     * 跳转到参与秘密
     */
    public void toJoinSecretPage(Context context, String type) {
        Intent intent = JoinSecretPage.getCallingIntent(context, type);
        context.startActivity(intent);
    }

    /**
     * 点击图片跳转到大图模式
     * @param context
     * @param position
     * @param config
     */
    public void navigateToPhotoView(Context context, int position, ArrayList<String> config) {
        // The public entry point always passes false for isLocal; the private overload is the only
        // place where the flag is set.
        this.navigateToPhotoView(context, position, config, false);
    }

    private void navigateToPhotoView(Context context, int position, ArrayList<String> config, boolean isLocal) {
        // The builder takes the image list and the start position, with animation turned off, and
        // start() opens the viewer.
        PictureBrowse.newBuilder(context)
                .setPhotoStringList(config)
                .setCurrentPosition(position)
                .enabledAnimation(false)
                .setIsLocal(isLocal).start();
    }

    /**
     * 查看评论
     */
    public void navigateToComment(Context context, String type) {
        Intent intent = ReceiveCommentPage.getCallingIntent(context, type);
        context.startActivity(intent);
    }

    /**
     * 跳转到设置个人信息
     */
    public void toUserInfoPage(Context context, UserEntity entity) {
        Intent intent = SettingUserInfoPage.getCallingIntent(context, entity);
        context.startActivity(intent);
    }

    /**
     * 跳转到他人主页
     */
    public void toOtherHomePage(Context context, UserEntity userEntity) {
        Intent intent = OthersHomePage.getCallingIntent(context, userEntity);
        context.startActivity(intent);
    }

    /**
     * 跳转到查看关注的人
     * @param context
     * @param type "fans" or "follow"
     */
    public void toFollowPage(Context context, String type) {
        Intent intent = FollowPage.getCallingIntent(context, type);
        context.startActivity(intent);
    }

    /**
     * 跳转到查看关注的人，并等待选择结果
     * @param activity
     * @param type IntentType.INTENT_TO_FIND
     */
    public void toFindFollowPage(Activity activity, String type) {
        // Builds the same FollowPage Intent as toFollowPage; the only difference is that this one
        // waits for a result under request code 1004.
        Intent intent = FollowPage.getCallingIntent(activity, type);
        activity.startActivityForResult(intent, 1004);
    }

    /**
     * 跳转到搜索话题
     * @param activity
     */
    public void toTopicPage(Activity activity) {
        Intent intent = QueryTopicPage.getCallingIntent(activity);
        // Request code 1005. The overload further down opens TopicPage instead and waits for no
        // result.
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * 跳转到注册页面
     * @param context
     * @param type IntentType.INTENT_TO_BIND_PHONE
     */
    public void toRegisteredPage(Context context, String type) {
        Intent calling = RegisteredPage.getCallingIntent(context, type);
        context.startActivity(calling);
    }

    /**
     * 跳转到Html页面
     * @param context
     * @param type "load_url"
     * @param url
     */
    public void toHtml5Page(Context context, String type, String url) {
        Intent intent = HtmlPage.getCallingIntent(context, type, url);
        context.startActivity(intent);
    }

    /**
     * Shares its name with the search method above but opens TopicPage for the given entity and
     * returns nothing to the caller.
     */
    public void toTopicPage(Context activity, SpannableEntity entity) {
        Intent intent = TopicPage.getCallingIntent(activity, entity);
        activity.startActivity(intent);
    }

    public void toEditBusiness(Context activity, UserBusiness business) {
        Intent intent = EditBusinessPage.getCallingIntent(activity, business);
        activity.startActivity(intent);
    }
}
