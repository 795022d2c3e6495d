/*
 * Shows one blocked-user row with the nickname and formatted creation time, and reports taps on
 * its remove button to the owner as action code 1000.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.BlackEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class BlackListIV extends BindableRelativeLayout<BlackEntity> {

    TextView mTvName;
    TextView mTvTime;
    TextView mTvRemoveBlack;


    public BlackListIV(Context context) {
        super(context);
        // Fills the three text fields through BlackListIV_ViewBinding; bind reads them, so this
        // must run first.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.black_item;
    }

    @Override
    public void bind(BlackEntity entity) {
        mTvName.setText(entity.getBlackNickname());
        // createTime must be a decimal number string, or Long.parseLong throws
        // NumberFormatException.
        mTvTime.setText(DateUtils.getTime(Long.parseLong(entity.getCreateTime())));
        mTvRemoveBlack.setOnClickListener(v -> notifyItemAction(1000));
    }
}
