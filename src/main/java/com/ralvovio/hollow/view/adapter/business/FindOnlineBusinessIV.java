/*
 * Renders a group of online business cards: an optional online header and a vertical list whose
 * rows are FindBusinessIV cards built from the entity's UserBusiness list. The constructor binds
 * the views and sets the list layout and spacing once. Each bind builds a new adapter for the
 * current item.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.FindOnlineBusinessEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableFrameLayout;

public class FindOnlineBusinessIV extends BindableFrameLayout<FindOnlineBusinessEntity> {

    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.rv_online_user)
    RecyclerView mRvOnlineUser;


    public FindOnlineBusinessIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        // Layout and the 4.0 spacing are set once here, since each addItemDecoration call would
        // stack another decoration.
        mRvOnlineUser.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvOnlineUser.addItemDecoration(new SpacesItemDecoration(getContext(), 4.0F));
    }

    @Override
    public void bind(FindOnlineBusinessEntity item) {
        // position is inherited from the base view. Only the item at position 1 shows the online
        // header; all others hide it.
        if (position == 1) {
            mTvOnline.setVisibility(VISIBLE);
        } else {
            mTvOnline.setVisibility(GONE);
        }
        SmartAdapter.items(item.getUserBusinesses())
                .map(UserBusiness.class, FindBusinessIV.class)
                .listener(new ViewEventListener() {
                    @Override
                    public void onViewEvent(int eventId, Object data, int position, View view) {

                    }
                })
                .into(mRvOnlineUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_online_business_item;
    }
}
