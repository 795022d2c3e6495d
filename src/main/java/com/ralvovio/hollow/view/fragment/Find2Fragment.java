/*
 * Shows a discovery screen: a two-column grid of cards and an auto-playing image banner, both
 * filled from one presenter response, plus shortcuts to the rank, topic and online-user pages.
 * Loading starts from lazyLoad, pull-to-refresh or the error view. It goes through the presenter
 * and returns in onInvalidateListAndMore, which fills the adapter and banner and ends the refresh
 * state; failures return in onError. Taps on grid items arrive in onViewEvent, which routes by
 * event code and by the item's route type. The card-sending and forced-chat actions go back
 * through the presenter and finish in onInvalidateUI, and forced chat needs CACHE_user set before
 * its result arrives.
 */
package com.ralvovio.hollow.view.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kennyc.view.MultiStateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.BannerEntity;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.FindCard;
import com.ralvovio.hollow.entity.FindContentEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.FindCardIV;
import com.ralvovio.hollow.view.adapter.GlideImageLoader;
import com.ralvovio.hollow.view.find.CurrentOnlinePage;
import com.ralvovio.hollow.view.rank.RankMainPage;
import com.ralvovio.hollow.view.topic.HotTopicPage;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view callback and the grid adapter's item event listener, so
 * network results and item taps both come back into this instance.
 */
public class Find2Fragment extends LazyFragment<Presenter>
    implements ViewCallBack<ResponseInfo>, ViewEventListener<Object> {

  @BindView(R.id.rv_find_card)
  RecyclerView mRvFindCard;
  @BindView(R.id.refresh) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.multiStateView) MultiStateView multiStateView;
  @BindView(R.id.banner) Banner banner;
  @BindView(R.id.ll_rank) LinearLayout mLlRank;
  @BindView(R.id.ll_topic) LinearLayout mLlTopic;
  @BindView(R.id.ll_friend) LinearLayout mLlFriend;
  int pageIndex = 1;
  String uid;
  /**
   * User picked by the last event 1014 tap; onInvalidateUI reads it when the force_chat result
   * arrives, so it must be set before forceChat runs.
   */
  UserEntity CACHE_user;
  RecyclerMultiAdapter mCardAdapter;

  /**
   * Returns unless the view is prepared, the fragment is visible and the base class allows
   * loading; otherwise it marks the fragment loaded and requests the cards.
   */
  @Override protected void lazyLoad() {
    if (!isPrepared || !isVisible || !canLoadData()) {
      return;
    }
    isLoaded = true;
    onLoadingTask();
  }

  @Override protected int getLayoutResId() {
    return R.layout.find_layout;
  }

  @Override protected String getTitle() {
    return getString(R.string.find);
  }

  @Override protected Presenter createPresenter() {
    return new Presenter();
  }

  @Override protected void initView() {
    uid = PrefserHelperUtil.getUid();
    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
    // The decoration is given the same span count of 2 as the grid, plus a spacing of 8.
    mRvFindCard.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRvFindCard.addItemDecoration(new PicsItemDecoration(getContext(), 2, 8));
    // Each FindCard is bound by FindCardIV, and listener(this) sends the events of those item
    // views to onViewEvent.
    mCardAdapter =
        SmartAdapter.empty().map(FindCard.class, FindCardIV.class).listener(this).into(mRvFindCard);
    // Stays in the loading state until onInvalidateListAndMore switches to content or onError
    // hands the view to the error helper.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
  }

  /**
   * images, titles and bannerEntities must be index-aligned, because a click at position p looks
   * up bannerEntities.get(p); the caller builds images and titles from that same list in the same
   * order.
   */
  private void initBanner(List<String> images, List<String> titles,
      List<BannerEntity> bannerEntities) {
    banner.setBannerStyle(4);
    banner.setImageLoader(new GlideImageLoader());
    banner.setImages(images);
    banner.setBannerAnimation(Transformer.DepthPage);
    banner.setBannerTitles(titles);
    banner.isAutoPlay(true);
    // Auto-play moves to the next page every 4000 ms, that is every 4 seconds.
    banner.setDelayTime(4000);
    banner.setIndicatorGravity(6);
    banner.setOnBannerListener(new OnBannerListener() {
      @Override public void OnBannerClick(int position) {
        BannerEntity currentBean = bannerEntities.get(position);
        // A secret type opens the detail page for the route, web opens the route as a page to
        // load, and topic opens the topic page with the route as its id; any other type does
        // nothing.
        switch (currentBean.getType()) {
          case "secret":
            navigator.toSecretDetailPage(getActivity(),null, currentBean.getRoute(), "msg_secret");
            break;
          case "web":
            navigator.toHtml5Page(getContext(), "load_url", currentBean.getRoute());
            break;
          case "topic":
            SpannableEntity spannableEntity = new SpannableEntity();
            spannableEntity.setId(currentBean.getRoute());
            navigator.toTopicPage(getContext(), spannableEntity);
            break;
          default:
            break;
        }
      }
    });
    //start
    banner.start();
  }

  @Override protected void setUpListener() {
    // Load-more increments pageIndex and refresh resets it to 1, but both paths end in the same
    // getFindCard call and the same callback.
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadFindCard();
      }

      @Override public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        onLoadingTask();
      }
    });
    // Tapping the error view retries the whole load.
    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
        .setOnClickListener(v -> onLoadingTask());
    mLlRank.setOnClickListener(v -> startActivity(new Intent(getContext(), RankMainPage.class)));
    mLlTopic.setOnClickListener(v -> startActivity(new Intent(getContext(), HotTopicPage.class)));
    mLlFriend.setOnClickListener(
        v -> startActivity(new Intent(getContext(), CurrentOnlinePage.class)));
  }

  @Override protected void onLoadingTask() {
    loadFindCard();
  }

  private void loadFindCard() {
    // Reads the uid from preferences on each call rather than using the uid field captured in
    // initView.
    getPresenter().getFindCard(PrefserHelperUtil.getUid());
  }

  //发送名片业务
  private void sendBusiness(String targetUid) {
    // The wait dialog is closed again in onInvalidateUI on success or in onError on failure.
    showWaitDialog();
    getPresenter().sendBusiness(PrefserHelperUtil.getUid(), targetUid);
  }

  //强制聊天
  private void forceChat() {
    showWaitDialog();
    getPresenter().forceChat(uid);
  }

  /**
   * Handles the results of the two actions started here. It first hides the wait dialog opened by
   * sendBusiness or forceChat, then acts on the action tag. For force_chat it builds a
   * conversation entry from CACHE_user and opens the conversation page through ARouter.
   */
  @Override public void onInvalidateUI(ResponseInfo responseInfo, String action) {
    hideWaitDialog();
    switch (action) {
      case "send_business":
        ToastUtil.showShortToast("发送成功，静候佳音吧~");
        break;
      case "force_chat":
        ConversationListEntity entity = new ConversationListEntity();
        entity.setFromAccount(CACHE_user.getUid());
        entity.setFromName(CACHE_user.getNickName());
        entity.setFromPortrait(CACHE_user.getHeadCover());
        entity.setServiceVersion(CACHE_user.getServiceVersion());
        ARouter.getInstance()
            .build("/im/conversationPage")
            .withParcelable("conversation_list_entity", entity)
            .navigation();
        break;
      default:
        break;
    }
  }

  @Override public void onInvalidateListAndMore(ResponseInfo responseInfo, String tag, int page) {
    switch (tag) {
      case "hot_topic_result":
        List<TopicEntity> data = (List<TopicEntity>) responseInfo.getData();

        break;
      case "find_card":
        FindContentEntity findContentEntity = (FindContentEntity) responseInfo.getData();
        // Replaces the whole card list on every response, whether it came from a refresh or a
        // load-more.
        mCardAdapter.setItems(findContentEntity.getCard());

        //轮播图
        //轮播图填充的数据
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fills images and titles in banner order; for example, three banners give three images
        // and three titles that match bannerEntities positions 0 to 2.
        for (BannerEntity bannerEntity : findContentEntity.getBanner()) {
          images.add(bannerEntity.getCover());
          titles.add(bannerEntity.getSummary());
        }
        initBanner(images, titles, findContentEntity.getBanner());
        break;
      default:
        break;
    }
    // Both indicators are finished whatever the tag, because either gesture may have started this
    // request.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
  }

  /**
   * Dispatches item taps by event code and casts data to the type that code carries (FindCard,
   * TopicEntity or UserBusiness), so a code delivered with a different item type would throw
   * ClassCastException.
   */
  @Override public void onViewEvent(int event, Object data, int position, View view) {
    switch (event) {
      case 1018:
        FindCard card = (FindCard) data;
        switch (card.getRouteType()) {
          case "secret":
            ARouter.getInstance()
                .build("/other/secret")
                .withString("secret_type", card.getRoute())
                .withString("secret_title", card.getTitle())
                .navigation();

            break;
          case "business":
            startActivity(new Intent(getContext(), CurrentOnlinePage.class));
            break;
          case "match_chat":
            // The random chat needs an exp of at least 100: with exp 99 only the toast is shown,
            // while with exp 100 the random chat page opens with the card's summary.
            if (PrefserHelperUtil.getUserInfo().getExp() >= 100) {
              //匹配聊天
              ARouter.getInstance()
                  .build("/socket/random")
                  .withString("summary", card.getSummary())
                  .navigation();
            } else {
              ToastUtil.showShortToast("经验值大于等于100时才可使用此功能");
            }
            break;
          case "web":
            navigator.toHtml5Page(getContext(), "load_url", card.getRoute());
            break;
          case "topic":
            SpannableEntity spannableEntity = new SpannableEntity();
            spannableEntity.setId(card.getRoute());
            navigator.toTopicPage(getContext(), spannableEntity);
            break;
          default:
            break;
        }
        break;
      case 1000:
        TopicEntity topicEntity = (TopicEntity) data;
        SpannableEntity spannableEntity = new SpannableEntity();
        spannableEntity.setName(topicEntity.getName());
        // The topic id is numeric here and is converted to a string for SpannableEntity.
        spannableEntity.setId(String.valueOf(topicEntity.getId()));
        navigator.toTopicPage(getContext(), spannableEntity);
        break;
      case 1001:
        //用户名片点击，发送名片
        UserBusiness business = (UserBusiness) data;

        //第一次发送名片
        if (PrefserHelperUtil.instance().get("firstSendBusiness", Boolean.class, true)) {
          // While firstSendBusiness is still true (true when unset), the tap only shows this tip
          // and sends nothing. Confirming the tip stores false, so the next tap goes on to the
          // review-status checks.
          showTip("小提示", "撩一下将会向对方发送你的名片，对方同意后才可以开始聊天哦(*^▽^*)");
        } else {
          //已经发送过名片
          if (PrefserHelperUtil.getBusiness().getReviewStatus() == -1) {
            //尚未创建名片
            showTip("啊哦", "撩一下需要向对方发送名片，你还未创建名片哦，快去创建一个吧~~");
          } else if (PrefserHelperUtil.getBusiness().getReviewStatus() == 0
              || PrefserHelperUtil.getBusiness().getReviewStatus() == 2) {
            showTip("略略略", "撩一下需要向对方发送名片，你的名片在审核中或者审核未通过~");
          } else {
            // Statuses -1, 0 and 2 each show a tip instead; any other status sends the card to the
            // tapped user's uid.
            sendBusiness(business.getUserInfo().getUid());
          }
        }
        break;
      case 1014:
        // Cached before the dialog opens because onInvalidateUI reads it once the force_chat
        // result comes back.
        CACHE_user = ((UserBusiness) data).getUserInfo();
        // The request is sent only on confirm; cancel does nothing.
        new XPopup.Builder(getActivity()).asConfirm("小提示",
            "强撩将会消耗20积分（积分可通过点赞，评论，发帖等获得），确定要继续嘛？", new OnConfirmListener() {
              @Override public void onConfirm() {
                forceChat();
              }
            }, new OnCancelListener() {
              @Override public void onCancel() {

              }
            }).bindLayout(R.layout.dialog_force_chat_tip_layout).show();
        break;
    }
  }

  /**
   * Confirming any tip stores firstSendBusiness as false, whichever message it showed.
   */
  private void showTip(String title, String content) {
    new XPopup.Builder(getContext()).asConfirm(title, content, new OnConfirmListener() {
      @Override public void onConfirm() {
        PrefserHelperUtil.instance().put("firstSendBusiness", false);
      }
    }).bindLayout(R.layout.dialog_chat_tip_layout).show();
  }

  /**
   * Closes any open wait dialog and lets mResultErrorHelper update the state view and the refresh
   * layout for the failed page.
   */
  @Override public void onError(Throwable e, int page) {
    hideWaitDialog();
    mResultErrorHelper.handler(getActivity(), e, multiStateView, mRefreshLayout, page);
  }
}
