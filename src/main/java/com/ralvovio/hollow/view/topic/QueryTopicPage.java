/*
 * Lets the user pick a topic by searching, with a flow-layout list of hot topics shown while the
 * search box is empty. onLoadingTask asks the presenter for hot topics, and a search from the
 * button or the keyboard's search action asks for matches. Both answers come back through
 * onInvalidateListAndMore and are told apart by tag. The query is kept in searchContent so the
 * result and error callbacks can offer an entry for creating that exact topic. Picking an existing
 * topic returns its id and name to the caller with result code 1005 and closes the page.
 */
package com.ralvovio.hollow.view.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.retrofit.ResultException;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.topic.HotTopicIV;
import com.ralvovio.hollow.view.adapter.topic.TopicIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

@RequestPresenter(Presenter.class)
public class QueryTopicPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<TopicEntity>, TextWatcher {

	@BindView(R.id.et_topic)
	EditText mEtTopic;

	@BindView(R.id.btn_search)
	Button mBtnSearch;

	@BindView(R.id.rv_topic)
	RecyclerView mRvTopic;

	@BindView(R.id.hot_topic)
	RecyclerView mHotTopic;
	RecyclerMultiAdapter mAdapter;
	RecyclerMultiAdapter mHotAdapter;
	List<TopicEntity> mTopicEntityList = new ArrayList<>();
	String searchContent;
	/**
	 * Read once in initView and sent with every search.
	 */
	String uid;

	/**
	 * Builds the intent that starts this page; the chosen topic comes back in the activity result.
	 */
	public static Intent getCallingIntent(Context context) {
		return new Intent(context, QueryTopicPage.class);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.query_topic_layout;
	}

	@Override
	protected void initView() {
		uid = PrefserHelperUtil.getUid();
		mRvTopic.setLayoutManager(new LinearLayoutManager(this));
		FlowLayoutManager layoutManager = new FlowLayoutManager();
		mHotTopic.setLayoutManager(layoutManager);
		mHotTopic.addItemDecoration(new SpaceItemDecoration(10));
		mAdapter = SmartAdapter.empty().map(TopicEntity.class, TopicIV.class)
				.listener(this)
				.into(mRvTopic);
		// This page is the event listener for both lists, so onViewEvent handles taps from hot
		// topics and from search results alike.
		mHotAdapter = SmartAdapter.empty().map(TopicEntity.class, HotTopicIV.class)
				.listener(this)
				.into(mHotTopic);
	}

	@Override
	public void onInvalidateUI(ResponseInfo data, String tag) {

	}

	@Override
	protected void onLoadingTask() {
		getPresenter().getHotTopic();
	}

	@Override
	protected void setUpListener() {
		mEtTopic.addTextChangedListener(this);
		mEtTopic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchTopic();
					// Returning true consumes the search action; other editor actions are left to
					// default handling.
					return true;
				}
				return false;
			}
		});

		mBtnSearch.setOnClickListener(v -> searchTopic());
	}


	private void searchTopic(){
		// The hot list is hidden even for an empty query, which then sends no request and leaves
		// the result list as it was.
		mHotTopic.setVisibility(View.GONE);
		searchContent = mEtTopic.getText().toString().trim();
		if(!StringUtils.isEmpty(searchContent)){
			getPresenter().findTopic(searchContent, uid);
		}
	}

	@Override
	public void onInvalidateListAndMore(ResponseInfo data, String tag, int count) {
		switch (tag){
			case "query_topic_result":
				mRvTopic.setVisibility(View.VISIBLE);
				mHotTopic.setVisibility(View.GONE);
				List<TopicEntity> list = (List<TopicEntity>) data.getData();
				// offer to create the searched topic unless it already exists as the first hit
				if(!list.get(0).getName().equals(searchContent)){
					TopicEntity entity = new TopicEntity();
					entity.setName(searchContent);
					entity.setCanCreate(true);
					list.add(0, entity);
				}
				mAdapter.setItems(list);
				break;
			case "hot_topic_result":
				List<TopicEntity> hotList = (List<TopicEntity>) data.getData();
				mHotAdapter.setItems(hotList);
				break;
		}
	}

	@Override
	public void onError(Throwable throwable, int page) {
		// This branch handles only a ResultException while a query is set. Everything else goes to
		// the shared helper. A ResultException with a code other than 100 also goes to the helper.
		if(throwable instanceof ResultException && !StringUtils.isEmpty(searchContent)){
			ResultException exception = (ResultException)throwable;
			// 100: no matching topic, so only the "create" entry is shown
			if(exception.getCode() == 100){
				mRvTopic.setVisibility(View.VISIBLE);
				mHotTopic.setVisibility(View.GONE);
				TopicEntity entity = new TopicEntity();
				entity.setName(searchContent);
				entity.setCanCreate(true);
				List<TopicEntity> itemList = new ArrayList<>();
				itemList.add(0, entity);
				mAdapter.setItems(itemList);
			} else {
				// This page has no state view or refresh layout, so both are passed as null.
				mResultErrorHelper.handler(this, throwable, null, null, page);
			}
		}else
		mResultErrorHelper.handler(this, throwable, null, null, page);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only clearing the box switches back to the hot list. Typing text does not show the
		// result list until a search runs.
		String content = mEtTopic.getText().toString().trim();
		if(StringUtils.isEmpty(content)){
			mRvTopic.setVisibility(View.GONE);
			mHotTopic.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onViewEvent(int code, TopicEntity item, int position, View view) {
		switch (code){
			case 1000:
				// Entries built for creating a topic are not returned as a selection.
				if(!item.isCanCreate()){
					Intent intent = new Intent();
					// The id is sent as a string, alongside the name and the fixed type "topic".
					intent.putExtra("id", String.valueOf(item.getId()));
					intent.putExtra("name", item.getName());
					intent.putExtra("type", "topic");
					setResult(1005, intent);
					finish();
				}
				break;
			case 1002:			//创建一个话题
				// The dialog is opened with a null argument and an empty tag.
				CreateTopicFragment.getInstance(null)
						.show(getSupportFragmentManager(), "");
				break;
		}
	}

}
