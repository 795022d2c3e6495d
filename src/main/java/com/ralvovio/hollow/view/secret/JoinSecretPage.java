/*
 * Shows a paged list of secrets of one kind, picked by the launching intent: joined, looked at, or
 * published by the current user. The type string read in getIntentData chooses both the title and
 * the presenter request that onLoadingTask sends. Results come back through
 * onInvalidateListAndMore, which replaces the list for page 1 and appends later pages; onError
 * rolls pageIndex back when a later page fails. Row events open the detail page, play audio or
 * open a delete or report menu. Audio rows share one player, and the fields below hold the playing
 * row's views, a per-second timer and the last started item so that a later tap or onDestroy can
 * stop playback.
 */
package com.ralvovio.hollow.view.secret;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.view.adapter.AudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.SecretIV;
import com.ralvovio.hollow.widget.MediaManager;
import com.ralvovio.hollow.widget.dialog.DialogUtils;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RequestPresenter(Presenter.class)
public class JoinSecretPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<SecretEntity>, PopupMenu.OnMenuItemClickListener {
    /**
     * Extra key shared by getCallingIntent and getIntentData; the class-name prefix keeps it apart
     * from other pages' extras.
     */
    private static final String INTENT_TYPE = JoinSecretPage.class.getSimpleName() + ".type"; //获取类名和传过来的类型

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView; //主体

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh; //刷新

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView; //状态

    RecyclerMultiAdapter mAdapter; //多类型条目

    String uid; //用户id

    int pageIndex = 1; //页面索引

    /**
     * Holds "join", "look" or "publish" from the intent; any other value leaves the title empty
     * and makes onLoadingTask send no request.
     */
    String CACHE_type; //缓存类型

    /**
     * Set when the more menu opens and read by delTip on confirm, so the dialog acts on the row
     * whose menu was opened.
     */
    String selectSecretId; //选中的私密id

    /**
     * Adapter index of that same row, used by delTip to remove it locally.
     */
    int selectSecretPosition; //选中的私密位置

    /**
     * Views of the row that is playing. A non-null ivAudioAnim is how onViewEvent tells that audio
     * is playing, and clearPlayStatus nulls all three.
     */
    private ImageView ivAudioAnim; //音频动画

    private ImageView mIvPlayStatus; //播放状态

    private TextView mTvTime; //播放时间

    /**
     * Subscription of the one-second countdown, kept so that a new tap, completion or onDestroy
     * can stop it.
     */
    Disposable mDisposable; //播放计时

    /**
     * Seconds counted since the player was prepared; clearPlayStatus sets it back to 0 so the next
     * countdown starts from the full length.
     */
    int audioPlayTime; //音频播放时间

    /**
     * Last item whose audio was started. clearPlayStatus keeps it, so a new tap is compared with
     * it to choose between stopping and switching.
     */
    SecretEntity cacheSecretEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        // Reads CACHE_type, so it relies on getIntentData having run first; a type that matches no
        // case returns the empty string.
        String name = "";
        switch (CACHE_type) {
            case "join":
                name = getString(R.string.join_secret);
                break;
            case "look":
                name = getString(R.string.looked_secret);
                break;
            case "publish":
                name = getString(R.string.publish_secret);
                break;
        }
        return name;
    }

    /**
     * Builds the launch intent; type should be one of the three values that getTitleName and
     * onLoadingTask handle.
     */
    public static Intent getCallingIntent(Context context, String type) {
        Intent intent = new Intent(context, JoinSecretPage.class);
        intent.putExtra(INTENT_TYPE, type);
        return intent;
    }

    @Override
    protected void getIntentData() {
        CACHE_type = this.getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected void initView() {
        WindowsUtil.setStatusHeightVg(this,toolbar);
        uid = PrefserHelperUtil.getUid();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both row classes are mapped to SecretEntity, so the builder below picks one per item.
        mAdapter = SmartAdapter.empty()
                .map(SecretEntity.class, SecretIV.class) //普通私密
                .map(SecretEntity.class, AudioSecretIV.class) //音频私密
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
                        SecretEntity model = (SecretEntity) item;
                        // For example, type "audio_secret" gets the audio row; a null, empty or
                        // other type falls back to the plain row.
                        if (!StringUtils.isEmpty(model.getType())&&model.getType().equals("audio_secret")){
                            return AudioSecretIV.class;
                        }
                        return SecretIV.class;
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        // Returns true because one model class is mapped to two row classes.
                        return true;
                    }
                })
                .listener(this)
                .into(mRecyclerView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

    }

    @Override
    protected void setUpListener() {
        // Pull to refresh starts again from page 1, and that page's result replaces the list.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            onLoadingTask();
        });

        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The index is advanced before loading so the request asks for the next page; onError
            // undoes this if that page fails.
            ++pageIndex;
            onLoadingTask();
        });

        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            // Tapping the error view shows the loading state and retries the current page.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
    }

    @Override
    protected void onLoadingTask() {
        //按类型加载
        switch (CACHE_type) {
            // "join" and "look" share one request and differ only by the type string; "publish"
            // asks for the user's own secrets.
            case "join":
                getPresenter().getJoinSecret(uid, "join", pageIndex);
                break;
            case "look":
                getPresenter().getJoinSecret(uid, "look", pageIndex);
                break;
            case "publish":
                getPresenter().getMySecret(uid, pageIndex);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and frees the shared player before the activity goes, so no tick or
        // player callback reaches destroyed views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
        super.onDestroy();
    }

    @Override
    public void onInvalidateUI(ResponseInfo result, String flag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String flag, int pageIndex) {
        // The pageIndex parameter is the page this response belongs to, not the field; page 1
        // replaces the items and later pages are appended.
        List<SecretEntity> arrayList = (List<SecretEntity>) result.getData();
        if (pageIndex == 1) {
            mAdapter.setItems(arrayList);
        } else {
            mAdapter.addItems(arrayList);
        }
        // Both are finished because either gesture may have started this load.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        // Only a failed later page rolls back. If page 3 fails while pageIndex is 3, it drops to
        // 2, so the next load more asks for page 3 again. A failed page 1, or a page that no
        // longer matches pageIndex, leaves it unchanged.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onViewEvent(int eventId, SecretEntity model, int position, View view) {
        switch (eventId) {
            case 1000: //详情
                navigator.toSecretDetailPage(this, model, model.getScId(), "list_secret");
                break;
            case 1013: //音频播放
                // If audio is playing it is stopped first, and a new one starts only for a
                // different item. For example, with A playing, a tap on A stops it, while a tap on
                // B stops A and plays B.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity==null||!(model.getScId().equals(cacheSecretEntity.getScId()))) {
                        initPlayStatus(view, model); //启动新的播放
                    }
                } else {
                    // Nothing is playing, so this item starts even if it was the last one played.
                    initPlayStatus(view, model); //启动新的播放
                }
                break;
            case 1002: //更多操作
                // The row is remembered before the menu is shown, because the menu callback
                // receives only the MenuItem.
                selectSecretId = model.getScId();
                selectSecretPosition = position;
                showMoreMenu(model, view);
                break;
        }

    }

    //清除播放状态
    private void clearPlayStatus(SecretEntity model) {
        // Expects the three row views to be non-null, which holds only while audio started by
        // initPlayStatus is still playing.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        // Puts back the full length, for example "30''", in place of the countdown.
        mTvTime.setText(model.getAudioSecond() + "''");
        // Nulling these tells the next tap in onViewEvent that nothing is playing.
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        MediaManager.reset(); //重置播放器
    }

    private void initPlayStatus(View view, SecretEntity model) {
        // Cached so the next tap can compare its id with this one.
        cacheSecretEntity = model;
        // The views are looked up inside the tapped row's view, so only that row's icons and time
        // change.
        ivAudioAnim = (ImageView) view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = (ImageView) view.findViewById(R.id.iv_play);
        mTvTime = (TextView) view.findViewById(R.id.tv_play_time);
        //开始播放
        MediaManager.reset(); //重置播放器
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable frameAnim = (AnimationDrawable) ivAudioAnim.getBackground();
        frameAnim.start(); //播放时的动画
        // The audio address is a fixed prefix followed by the item's pic value.
        MediaManager.playSound(this, "http://hollow.example/" + model.getPic(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the countdown stops, the idle icons return and the player is
                // freed; clearPlayStatus then resets the row text and the fields.
                if (mDisposable != null) {
                    mDisposable.dispose(); //停止计时
                }
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                MediaManager.release();//释放播放器
                clearPlayStatus(model);
            }
        }, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The countdown starts only once the player is prepared, so load time is not
                // counted. getAudioSecond must be an integer string, because parseInt throws
                // otherwise.
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                //音频播放进度
                interval(mTvTime, Integer.parseInt(model.getAudioSecond()));
            }
        });
    }

    //音频播放进度
    private void interval(TextView mTvNoPlayTime, int allTime) {
        // Emits once a second on a background scheduler; observeOn moves each tick to the main
        // thread so the TextView can be updated.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that clearPlayStatus, completion and onDestroy can cancel the
                        // timer.
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        audioPlayTime = ++audioPlayTime; //每秒显示播放进度
                        // Remaining seconds: with allTime 10, the third tick shows "7''".
                        int loseTime = (Integer.valueOf(allTime).intValue() - audioPlayTime);
                        mTvNoPlayTime.setText(loseTime + "''");
                        Log.i("進度", MathUtil.division(audioPlayTime, Integer.valueOf(allTime).intValue()) + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //菜单
    private void showMoreMenu(SecretEntity model, View view) {
        PopupMenu menu = new PopupMenu(this, view);
        MenuInflater menuInflater = menu.getMenuInflater();
        // The secret's owner gets the delete menu; anyone else gets the report menu.
        if (model.getUid().equals(PrefserHelperUtil.getUid())) {
            menuInflater.inflate(R.menu.menu_del, menu.getMenu());
        } else {
            menuInflater.inflate(R.menu.menu_report, menu.getMenu());
        }
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_del_secret:
                // Deletion waits for confirmation in delTip.
                delTip();
                break;
            case R.id.action_report:
                // Report only shows a success toast; no presenter call is made here.
                ToastUtil.showShortToast(getString(R.string.report_success));
                break;
        }
        return false;
    }

    private void delTip() {
        // The first listener, for cancel, does nothing.
        DialogUtils.getCustomDialog(this, "提示", getString(R.string.sure_del_secret), "取消", "确定", (dialog, which) -> {

        }, (dialog, which) -> {
            // On confirm, the row at selectSecretPosition is removed from the adapter's list and
            // the list is redrawn, then the presenter is asked to delete selectSecretId.
            List<SecretEntity> listItems = mAdapter.getListItems();
            listItems.remove(selectSecretPosition); //移除某个条目
            mAdapter.setItems(listItems);
            getPresenter().delMySecret(selectSecretId, uid);

        }).show();
    }
}
