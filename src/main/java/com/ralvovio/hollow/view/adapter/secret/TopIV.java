/*
 * Shows a card that holds only the content text of a SecretEntity and reports action code 1009
 * when tapped. The text is set as is, with none of the truncation or span processing that SecretIV
 * applies.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class TopIV extends BindableRelativeLayout<SecretEntity> {

    @BindView(R.id.tv_content)
    TextView mTvContent;//内容


    public TopIV(Context context) {
        super(context);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(SecretEntity item) {
        mTvContent.setText(item.getContent());
        // The listener is reassigned on each bind and captures no item data.
        setOnClickListener(v -> notifyItemAction(1009));
    }

    @Override
    public int getLayoutId() {
        return R.layout.top_secret_item;
    }
}
