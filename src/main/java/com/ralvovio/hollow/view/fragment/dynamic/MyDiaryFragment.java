/*
 * Shows the signed-in user's own diary entries as a paged list that only grows through load-more,
 * with inline playback of voice entries. Requests go out through the presenter with the user id
 * and the current page index, and results come back in onInvalidateListAndMore or onError, which
 * keep pageIndex consistent. Row events open the detail page, show a delete or report menu, or
 * toggle audio playback. Playback state is shared by several fields: the current row's three
 * views, the cached entry, the elapsed-second counter and the timer disposable. initPlayStatus
 * sets these fields and clearPlayStatus resets them. EventBus registration is made in onCreateView
 * and removed in onDestroyView.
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

import butterknife.BindView;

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
import com.ralvovio.hollow.view.adapter.diray.MyAudioDiaryIV;
import com.ralvovio.hollow.view.adapter.diray.MyDiaryIV;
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

public class MyDiaryFragment extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<SecretEntity>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    RecyclerMultiAdapter mAdapter;
    /**
     * Pages start at 1 and only load-more advances the page. EventBus reloads go back to page 1,
     * and error retries request the current page again.
     */
    int pageIndex = 1;
    /**
     * selectSecretId and selectSecretPosition are captured when the more menu opens and read later
     * by the delete confirmation.
     */
    String userId, selectSecretId;
    int selectSecretPosition;
    Disposable mDisposable;
    /**
     * Non-null ivAudioAnim means a row is currently set up for playback; clearPlayStatus sets it
     * back to null.
     */
    private ImageView ivAudioAnim, mIvPlayStatus;
    private TextView mTvTime;
    /**
     * Seconds elapsed in the current playback, advanced once per timer tick and reset to 0 on
     * clear or destroy.
     */
    int audioPlayTime;
    SecretEntity cacheSecretEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.content_scrolling;
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is prepared and the fragment is visible, and only if
        // canLoadData allows it; isLoaded is set before the request is made.
        if (isPrepared && isVisible) {
            if (!canLoadData()) return;
            isLoaded = true;
            onLoadingTask();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built so reload events are received for as long as the
        // view exists; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        userId = PrefserHelperUtil.getUid();
        // Pull-to-refresh is turned off here. The list is reloaded only through SecretBus events
        // and extended through load-more.
        mRefresh.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 12.0F));
        // The same entity class is mapped to two row layouts. allowsMultimapping returning true
        // lets viewType choose between them for each item: a type equal to "audio_secret" gets the
        // audio row, and every other type, including an empty one, gets the text row.
        mAdapter = SmartAdapter.empty()
                .map(SecretEntity.class, MyDiaryIV.class)
                .map(SecretEntity.class, MyAudioDiaryIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object item, int pos, Mapper mapper) {
                        SecretEntity parentPage = (SecretEntity) item;
                        if (!StringUtils.isEmpty(parentPage.getType()) && parentPage.getType().equals("audio_secret")) {
                            //语音秘密使用语音item
                            return MyAudioDiaryIV.class;
                        } else {
                            return MyDiaryIV.class;
                        }
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }
                })
                .listener(this)
                .into(mRecyclerView);
        // Tapping the error state retries with the current pageIndex. After a failed page above 1,
        // onError has already stepped pageIndex back.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(view -> onLoadingTask());
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page index is advanced before the request is made. If that page fails, onError
            // reverts the increment.
            ++pageIndex;
            onLoadingTask();
        });
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Subscribe
    public void Event(SecretBus event) {
        // Any SecretBus event resets to page 1, so the response replaces the whole list instead of
        // appending to it.
        pageIndex = 1;
        onLoadingTask();
    }


    @Override
    protected void onLoadingTask() {
        getPresenter().getMyDiary(userId, pageIndex);
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String errMsg) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String tag, int page) {
        // Page 1 replaces the whole list. Any other page is appended.
        List<SecretEntity> list = (List<SecretEntity>) data.getData();
        // The page argument from the response decides whether rows are replaced or appended;
        // pageIndex is not read here.
        if (page == 1) {
            mAdapter.setItems(list);
        } else {

            mAdapter.addItems(list);
        }
        // Both the load-more and refresh indicators are finished whichever page arrived, and the
        // content state replaces any loading or error view.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Fewer than 15 rows in this page means paging ends, and load-more is switched off.
        if (list.size() < 15) {
            //不足15条
            mRefresh.setEnableLoadMore(false);
            // For example, a page of 14 rows turns load-more off and nested scrolling on; a page
            // of exactly 15 keeps load-more on and turns nested scrolling off.
            mRecyclerView.setNestedScrollingEnabled(true);

        } else {
            mRefresh.setEnableLoadMore(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }


    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        // Steps the page back only when the failed page is the latest one requested. For example,
        // after load-more moves pageIndex to 3 and page 3 fails, pageIndex becomes 2, so the next
        // load-more asks for page 3 again; a failed page 1 leaves the index at 1.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(getContext(), e, null, mRefresh, page);
    }

    @Override
    public void onViewEvent(int eventId, SecretEntity item, int position, View view) {
        switch (eventId) {
            // 点击条目
            case 1000:
                navigator.toSecretDetailPage(getActivity(), item, item.getScId(), "msg_secret");
                break;
            // 更多菜单
            case 1002:
                selectSecretId = item.getScId();
                selectSecretPosition = position;
                showMoreMenu(item, view);
                break;
            // 播放语音
            case 1013:
                // Toggle logic: if a row is already playing, it is stopped first. A new row then
                // starts only when the tapped entry differs by scId from the cached one. Tapping
                // the playing row again therefore just stops it. When nothing is playing, the
                // tapped row always starts.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !item.getScId().equals(cacheSecretEntity.getScId())) {
                        initPlayStatus(view, item);
                    }
                } else {
                    initPlayStatus(view, item);
                }
                break;
        }
    }

    private void showMoreMenu(SecretEntity secretEntity, View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        // Entries owned by the signed-in user get the delete menu; all other entries get the
        // report menu.
        if (secretEntity.getUid().equals(PrefserHelperUtil.getUid())) {
            inflater.inflate(R.menu.menu_del, popup.getMenu());
        } else {
            inflater.inflate(R.menu.menu_report, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_del_secret:
                delTip();
                break;
            case R.id.action_report:
                // Reporting only shows a success toast; no request is made here.
                ToastUtil.showShortToast(getString(R.string.report_success));
                break;
        }
        return false;
    }

    private void delTip() {
        DialogUtils.getCustomDialog(getContext(), "提示", getString(R.string.sure_del_secret), "取消", "确定", (DialogInterface dialogInterface, int i2) -> {

        }, (DialogInterface dialogInterface, int i2) -> {
            List<SecretEntity> datas = mAdapter.getListItems();
            // Removes by the position captured when the menu opened, updates the list on screen,
            // and then sends the delete request for the captured id.
            datas.remove(selectSecretPosition);
            mAdapter.setItems(datas);
            getPresenter().delMySecret(selectSecretId, userId);
        }).show();
    }

    /**
     * 初始化播放状态
     *
     * @param secretEntity
     */
    private void initPlayStatus(View view, SecretEntity secretEntity) {
        // Views are looked up inside the tapped row and kept in fields, so clearPlayStatus and the
        // callbacks can later reset that same row.
        cacheSecretEntity = secretEntity;
        ivAudioAnim = view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = view.findViewById(R.id.iv_play);
        mTvTime = view.findViewById(R.id.tv_play_time);
        // Any earlier player state is reset before the new sound starts.
        MediaManager.reset();
        // 播放动画
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animation = (AnimationDrawable) ivAudioAnim.getBackground();
        animation.start();
        String AUDIO_URL = "http://hollow.example/" + secretEntity.getPic();
        MediaManager.playSound(getActivity(), AUDIO_URL,
                new MediaPlayer.OnCompletionListener() {
                    // 播放完成
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                        MediaManager.release();
                        // Completion disposes the timer and releases the player, then clears the
                        // row, which restores the full duration text and nulls the row fields, so
                        // the next tap starts fresh.
                        clearPlayStatus(secretEntity);
                    }
                },
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                        // The countdown starts only once the player is prepared. getAudioSecond
                        // must hold an integer string, or parseInt throws here.
                        interval(mTvTime, Integer.parseInt(secretEntity.getAudioSecond()));
                    }
                });
    }

    /**
     * 切换播放清理数据
     */
    private void clearPlayStatus(SecretEntity secretEntity) {
        // Expects the three row views set by initPlayStatus; a null there would throw on the first
        // setter below. The tick timer is stopped first so no further countdown text is written.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        // Puts the entry's full duration back on the row, for example 12''.
        mTvTime.setText(secretEntity.getAudioSecond() + "''");
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        // After the fields are nulled, the player is reset so a later tap starts with a clean
        // player.
        MediaManager.reset();
    }

    /**
     * 间隔时间执行
     */
    private void interval(final TextView mTvNoPlayTime, final int allTime) {
        // Emits once per second on a background scheduler; observeOn moves each tick to the main
        // thread before the TextView is updated.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so clearPlayStatus, playback completion and
                        // onDestroyView can stop the ticks.
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        audioPlayTime++;
                        // Shows the seconds remaining. For example, with allTime 10, the third
                        // tick shows 7''.
                        int playTime = Integer.valueOf(allTime) - audioPlayTime;
                        mTvNoPlayTime.setText(playTime + "''");
                        Log.i("進度", MathUtil.division(audioPlayTime, Integer.valueOf(allTime)) + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases the shared player and stops the timer, so no callback writes to views that are
        // being destroyed, then drops the row references.
        MediaManager.release();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
    }
}
