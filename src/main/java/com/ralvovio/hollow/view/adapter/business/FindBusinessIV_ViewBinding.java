/*
 * Fills and clears the eight @BindView fields of FindBusinessIV; ButterKnife.bind(this) in its
 * constructor creates it, so every field is set before the constructor configures the grid and
 * hierarchy. Lookups throw if an id is missing from the view tree or the view has another type.
 * unbind clears the target first, so a second call throws instead of nulling the fields again.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class FindBusinessIV_ViewBinding implements Unbinder {
    private FindBusinessIV target;

    @UiThread
    public FindBusinessIV_ViewBinding(FindBusinessIV target) {
        // The card view itself is the root searched for all eight ids.
        this(target, target);
    }

    @UiThread
    public FindBusinessIV_ViewBinding(FindBusinessIV target, View source) {
        this.target = target;

        // Each line stops the whole binding at the first missing or mistyped view, with the field
        // name in the message.
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
        target.mBtnEditBusiness = Utils.findRequiredViewAsType(source, R.id.btn_edit_business, "field 'mBtnEditBusiness'", Button.class);
        target.mBtnForceChat = Utils.findRequiredViewAsType(source, R.id.btn_force_chat, "field 'mBtnForceChat'", Button.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindBusinessIV target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the card's view fields are null, so any later bind would fail with
        // NullPointerException.
        target.mIvHeader = null;
        target.mTvNickName = null;
        target.mTvTime = null;
        target.mTvSummary = null;
        target.mRvPic = null;
        target.mBtnEditBusiness = null;
        target.mBtnForceChat = null;
        target.mIvSex = null;
    }
}
