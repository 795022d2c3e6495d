package com.ralvovio.hollow.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.mimc.ConversationListPage;
import com.ralvovio.hollow.qualifier.IntentType;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.SystemNotificationPage;
import com.ralvovio.hollow.view.mine.business.ReceiveBusinessPage;
import com.ralvovio.hollow.view.secret.MsgLikePage;
import com.ralvovio.hollow.view.topic.NoticeToMePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * <b> 功能：消息中心（MainPage 的第三个 tab）
 * <p>
 * 每一行打开一个消息列表，并显示它的未读数（与 MainPage 消息角标相加的六个计数相同）。
 * 会话列表自己按会话减去未读数；其余列表不清零，所以点击时在这里清零并发送 MsgCount，角标随之更新。
 */
public class MessageFragment extends LazyFragment {

    @BindView(R.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R.id.tv_chat_count)
    TextView mTvChatCount;
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.ll_system)
    LinearLayout mLlSystem;
    @BindView(R.id.tv_system_count)
    TextView mTvSystemCount;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.tv_notice_count)
    TextView mTvNoticeCount;
    @BindView(R.id.ll_business)
    LinearLayout mLlBusiness;
    @BindView(R.id.tv_business_count)
    TextView mTvBusinessCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 与 onDestroyView 中的注销成对
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BasePresenter<ViewCallBack> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.message_fragment_layout;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.msg);
    }

    /**
     * 每次切换到本 tab 都重新读取计数
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            isLoaded = true;
            showCount();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpListener() {
        // 会话列表在打开某个会话时自己减去它的未读数
        mLlChat.setOnClickListener(v ->
                startActivity(new Intent(getContext(), ConversationListPage.class)));
        mLlLike.setOnClickListener(v -> {
            PrefserHelperUtil.saveLikeCount(0);
            clearTip();
            startActivity(new Intent(getContext(), MsgLikePage.class));
        });
        mLlComment.setOnClickListener(v -> {
            PrefserHelperUtil.saveCommentCount(0);
            clearTip();
            navigator.navigateToComment(getContext(), IntentType.MSG_IN_COMMENT);
        });
        mLlSystem.setOnClickListener(v -> {
            PrefserHelperUtil.saveSystemCount(0);
            clearTip();
            startActivity(new Intent(getContext(), SystemNotificationPage.class));
        });
        mLlNotice.setOnClickListener(v -> {
            PrefserHelperUtil.saveFindCount(0);
            clearTip();
            startActivity(new Intent(getContext(), NoticeToMePage.class));
        });
        mLlBusiness.setOnClickListener(v -> {
            PrefserHelperUtil.saveReceiveBusinessCount(0);
            clearTip();
            startActivity(new Intent(getContext(), ReceiveBusinessPage.class));
        });
    }

    /**
     * 清除消息提示：MainPage 的角标和本页的计数都收到 MsgCount 后重新读取
     */
    private void clearTip() {
        EventBus.getDefault().post(new MsgCount(0));
    }

    private void showCount() {
        showCount(mTvChatCount, PrefserHelperUtil.getUnReadMsgCount());
        showCount(mTvLikeCount, PrefserHelperUtil.getLikeCount());
        showCount(mTvCommentCount, PrefserHelperUtil.getCommentCount());
        showCount(mTvSystemCount, PrefserHelperUtil.getSystemCount());
        showCount(mTvNoticeCount, PrefserHelperUtil.getFindCount());
        showCount(mTvBusinessCount, PrefserHelperUtil.getReceiveBusinessCount());
    }

    private void showCount(TextView textView, int count) {
        if (count > 0) {
            textView.setText(String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgCount event) {
        if (isPrepared) {
            showCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {
            showCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
