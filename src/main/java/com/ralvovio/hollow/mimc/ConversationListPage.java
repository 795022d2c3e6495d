/*
 * Activity that lists chat conversations. initView finds the views, obtains a MessageViewModel,
 * calls MsgManager.updateAllSendingMediaMsgStatus, registers an observer on the model's
 * conversationList LiveData and asks the model to load conversations; the observer switches
 * between the list and an empty-state layout. Row events of type 1000 lower the stored unread
 * count and open the conversation page, and events of type 1003 show a popup that deletes a
 * conversation with or without its records. The options menu leads to the blacklist page.
 */
package com.ralvovio.hollow.mimc;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.adapter.ConversationListIV;
import com.ralvovio.hollow.model.MessageViewModel;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.im.BlackListPage;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表
 */

public class ConversationListPage extends BaseActivity implements ViewEventListener<ConversationListEntity>{
    private RecyclerView mRvConversation;
    private RecyclerMultiAdapter mAdapter;
    private RelativeLayout mRlNoChat;
    /**
     * Activity-scoped ViewModel whose conversationList LiveData is the only source of rows for the
     * adapter.
     */
    private MessageViewModel msgModel;
    private List<Message> list;


    @Override
    protected int getLayoutResId() {
        return R.layout.mimc_conversation_list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return "会话列表";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the blacklist menu and keeps whatever the base class returns.
        getMenuInflater().inflate(R.menu.main_black, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the blacklist screen but still passes the item to the base class, so base handling
        // such as a home button keeps working.
        if (item.getItemId() == R.id.action_black) {
            startActivity(new Intent(this, BlackListPage.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
        mRvConversation=(RecyclerView)findViewById(R.id.rv_conversation_list);
        mRlNoChat=(RelativeLayout)findViewById(R.id.rl_no_chat);
        // ViewModelProviders.of(this) ties the model to this activity, so the same instance is
        // returned across configuration changes.
        msgModel= ViewModelProviders.of ( this ).get ( MessageViewModel.class );
        MsgManager.getInstance().updateAllSendingMediaMsgStatus();
        // The observer uses this activity as lifecycle owner, so updates arrive only while it is
        // started and the registration is dropped when it is destroyed.
        observe();
        msgModel.getConversationList();
        mRvConversation.setLayoutManager(new LinearLayoutManager(this));
        mRvConversation.addItemDecoration(new SpacesItemDecoration(this, 2));
        // Maps every ConversationListEntity to a ConversationListIV row and routes the rows' view
        // events to onViewEvent through listener(this).
        mAdapter= SmartAdapter.empty()
                .map(ConversationListEntity.class,ConversationListIV.class)
                .listener(this)
                .into(mRvConversation)
        ;
    }

    private void observe() {
        msgModel.conversationList.observe ( this, new Observer<List<ConversationListEntity>>() {
            @Override
            public void onChanged(List<ConversationListEntity> conversations) {
                // A null or empty list shows the empty-state layout and hides the RecyclerView;
                // the adapter keeps its previous items in that branch.
                if(null!=conversations && conversations.size()>0){
                    mRlNoChat.setVisibility(View.GONE);
                    mRvConversation.setVisibility(View.VISIBLE);
                    mAdapter.setItems(conversations);
                }else {
                    mRlNoChat.setVisibility(View.VISIBLE);
                    mRvConversation.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewEvent(int type, ConversationListEntity item, final int position, View view) {
        // Only event types 1000 and 1003 are handled; any other type is ignored.
        switch (type){
            case 1000:
                // Subtracts this conversation's unread amount from the stored total with no lower
                // bound: a stored 10 and an item with 3 saves 7, while a stored 2 and an item with
                // 5 saves -3.
                PrefserHelperUtil.saveUnReadMsgCount(PrefserHelperUtil.getUnReadMsgCount()-item.getUnReadAmount());
                // Posts MsgCount(0) to EventBus subscribers after the stored total has been
                // updated.
                EventBus.getDefault().post(new MsgCount(0));
                MsgManager.getInstance().updateUnreadCount(item);
                // The item goes along as a parcelable extra under the key
                // conversation_list_entity, which the target route reads.
                ARouter.getInstance().build("/im/conversationPage").withParcelable("conversation_list_entity", item).navigation();
                break;
            case 1003:
                Log.i("dd","long-------");
                // Anchored to the row view that raised the event, so the menu appears next to that
                // row.
                PopupMenu popup = new PopupMenu(this, view);// 第二个参数是绑定的那个view
                //获取菜单填充器
                MenuInflater inflater = popup.getMenuInflater();
                //填充菜单
                inflater.inflate(R.menu.menu_del_conversation, popup.getMenu());
                // Listeners are attached after show(); this works because menu clicks can only be
                // delivered once this method has returned on the main thread.
                popup.show();
                //绑定菜单项的点击事件
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The boolean passed to delConversation is false for the plain delete item
                        // and true for the delete-with-records item; any other id does nothing yet
                        // still returns true, consuming the click.
                        switch(menuItem.getItemId()){
                            case R.id.action_del_conversation:
                                MsgManager.getInstance().delConversation(item,false);
                                break;
                            case R.id.action_del_conversation_record:
                                MsgManager.getInstance().delConversation(item,true);
                                break;
                        }
                        return true;
                    }
                });
                popup.setOnDismissListener(new PopupMenu.OnDismissListener()  {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        //对话框消失回调
                    }
                });
                break;
        }
    }
}
