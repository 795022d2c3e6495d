/*
 * Shows the signed-in user's own posts as a paged list, loaded lazily the first time the fragment
 * is both prepared and visible, and reloaded from page 1 whenever a SecretBus event arrives on
 * EventBus. The presenter answers through onInvalidateListAndMore or onError, and those callbacks
 * fill the adapter, track pageIndex and switch load-more on or off. Item events from the adapter
 * open the detail page, open a delete or report menu, or toggle audio playback. One item plays at
 * a time: the play views, the playing entity and a one-second countdown disposable are kept in
 * fields until playback completes, is toggled off or the view is destroyed.
 */
package com.ralvovio.hollow.view.fragment.dynamic;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.SecretBus;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.secret.MyAudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.MySecretIV;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDynamicFragment extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<SecretEntity>, PopupMenu.OnMenuItemClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefresh;
    MultiStateView mMultiStateView;
    String userId;
    RecyclerMultiAdapter mAdapter;
    String selectSecretId;
    int pageIndex = 1;
    int selectSecretPosition;
    SecretEntity cacheSecretEntity;
    private TextView mTvTime;
    private ImageView mIvPlayStatus;
    private ImageView ivAudioAnim;

    @Override
    protected void lazyLoad() {
        // All three conditions must hold. isLoaded is set before the request, so the first load is
        // not started again when it is still running.
        if (isPrepared && isVisible && canLoadData()) {
            isLoaded = true;
            onLoadingTask();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so SecretBus events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.content_scrolling;
    }

    @Override
    protected void initView() {
        // The uid is read once here and used for every list and delete request.
        userId = PrefserHelperUtil.getUid();
        // Only load-more paging is used. Pull-to-refresh stays off.
        mRefresh.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 12.0F));
        // Both row classes are mapped to SecretEntity, so the builder picks the row class per
        // item. This needs allowsMultimapping to return true.
        mAdapter = SmartAdapter.empty().map(SecretEntity.class, MySecretIV.class).map(SecretEntity.class, MyAudioSecretIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
                        SecretEntity secretBean = (SecretEntity) item;
                        // A type of "audio_secret" gives the audio row. An empty or any other type
                        // falls back to the plain row.
                        if (!StringUtils.isEmpty(secretBean.getType()) && secretBean.getType().equals("audio_secret")) {
                            return MyAudioSecretIV.class;
                        } else {
                            return MySecretIV.class;
                        }
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }
                }).listener(this)
                .into(mRecyclerView);
        // Tapping the error state repeats the request for the current pageIndex without resetting
        // it.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> onLoadingTask());

    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnLoadMoreListener(layout -> {
            // Incremented before the request. A failed load-more steps it back in onError, so the
            // failed page is asked for again.
            pageIndex++;
            onLoadingTask();
        });
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }


    @Subscribe
    public void Event(SecretBus eventOne) {
        // Reloads the list from page 1, so the result replaces the current items.
        pageIndex = 1;
        getPresenter().getMySecret(userId, pageIndex);
    }

    @Override
    protected void onLoadingTask() {
        getPresenter().getMySecret(userId, pageIndex);
    }

    @Override
    public void onInvalidateUI(ResponseInfo responseInfo, String tag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo info, String tag, int pageIndex) {
        // The response data is cast without a check and is expected to be a list of SecretEntity.
        // The pageIndex parameter hides the field of the same name.
        List<SecretEntity> list = (List<SecretEntity>) info.getData();
        if (pageIndex == 1) {
            // Page 1 replaces the adapter contents. Any later page is appended.
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Counts the items of this page only. A page of fewer than 15 items disables load-more
        // and lets the list pass scrolling to its parent.
        if (list.size() < 15) {
            mRefresh.setEnableLoadMore(false);
            mRecyclerView.setNestedScrollingEnabled(true);
        } else {
            mRefresh.setEnableLoadMore(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }


    @Override
    public void onError(Throwable throwable, int page) {
        hideWaitDialog();
        // Only a failed later page is stepped back, and only if it is still the current page. A
        // failure on page 1 or a stale page leaves pageIndex unchanged.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(getContext(), throwable, null, mRefresh, page);
    }

    // 1000: open detail, 1002: more menu, 1013: toggle audio playback
    @Override
    public void onViewEvent(int i, SecretEntity bean, int position, View view) {
        switch (i) {
            case 1000:
                navigator.toSecretDetailPage(getActivity(), bean, bean.getScId(), "msg_secret");
                break;
            case 1002:
                // The id and position are stored before the menu shows, because the delete
                // confirmation reads them later.
                selectSecretId = bean.getScId();
                selectSecretPosition = position;
                showMoreMenu(bean, view);
                break;
            case 1013:
                // A non-null ivAudioAnim means an item is playing, and cacheSecretEntity is that
                // item. Playback is stopped first. It restarts only when a different item was
                // tapped, so tapping the playing item just stops it.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !bean.getScId().equals(cacheSecretEntity.getScId()))
                        initPlayStatus(view, bean);
                } else {
                    initPlayStatus(view, bean);
                }

                break;
        }
    }

    private void showMoreMenu(SecretEntity bean, View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        // The signed-in user's own post gets the delete menu. Anyone else's post gets the report
        // menu.
        if (bean.getUid().equals(PrefserHelperUtil.getUid())) {
            inflater.inflate(R.menu.menu_del, popup.getMenu());
        } else {
            inflater.inflate(R.menu.menu_report, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_del_secret:
                delTip();
                break;

            case R.id.action_report:
                // Reporting only shows a toast and sends no request.
                ToastUtil.showShortToast(getString(R.string.report_success));

                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    private void delTip() {
        DialogUtils.getCustomDialog(getContext(), "提示", getString(R.string.sure_del_secret),
                "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<SecretEntity> list = mAdapter.getListItems();
                        // The row is removed from the adapter list at once, before the delete
                        // request goes to the presenter, so the list does not wait for the server.
                        list.remove(selectSecretPosition);
                        mAdapter.setItems(list);
                        getPresenter().delMySecret(selectSecretId, userId);
                    }
                }).show();
    }


    /**
     * Seconds elapsed in the current playback. The countdown adds to it on each tick, and
     * clearPlayStatus resets it to 0.
     */
    int audioPlayTime;

    private void initPlayStatus(View view, SecretEntity bean) {
        // The item's views are looked up inside the tapped row and kept in fields so that
        // clearPlayStatus and the callbacks can reset them.
        cacheSecretEntity = bean;
        ivAudioAnim = (ImageView) view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = (ImageView) view.findViewById(R.id.iv_play);
        mTvTime = (TextView) view.findViewById(R.id.tv_play_time);
        // Resets the shared player before starting, so the earlier sound stops.
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
        animDrawable.start();
        MediaManager.playSound(getActivity(), "http://media-host.example/" + bean.getPic(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion stops the countdown, restores the idle icons and clears the fields
                // through clearPlayStatus, so the next tap starts fresh.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                MediaManager.release();
                clearPlayStatus(bean);
            }
        }, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                // The countdown starts only once the player is prepared. getAudioSecond is parsed
                // as an int and used as the total length.
                interval(mTvTime, Integer.parseInt(bean.getAudioSecond()));
            }
        });
    }

    /**
     * Expects the play views to be set, which holds whenever ivAudioAnim was non-null. The label
     * is reset to the full length, for example "12''", and all play fields are nulled.
     */
    private void clearPlayStatus(SecretEntity bean) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        mTvTime.setText(bean.getAudioSecond() + "''");
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        MediaManager.reset();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked first because unregister on an object that is not registered is an error in
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops a running countdown and releases the player so neither outlives the view.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
    }

    /**
     * Holds the running countdown subscription so it can be disposed on completion, on toggle or
     * on destroy.
     */
    Disposable mDisposable;

    private void interval(TextView mTvNoPlayTime, int allTime) {
        // Ticks every second and updates the label on the main thread. It never completes by
        // itself, so it runs until mDisposable is disposed.
        Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        ++audioPlayTime;
                        // Shows the remaining seconds. For example, with allTime 10 after the
                        // third tick, audioPlayTime is 3 and the label reads 7''.
                        int nlPlayTime = Integer.valueOf(allTime) - audioPlayTime;
                        mTvNoPlayTime.setText(nlPlayTime + "''");
                        Log.i("進度", "" + MathUtil.division(audioPlayTime, Integer.valueOf(allTime)));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
