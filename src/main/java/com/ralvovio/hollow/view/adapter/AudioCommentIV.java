package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.utils.StringUtils;

/**
 * Row view for one voice comment: the CommentIV row (same ids, bound by CommentIV's binding) plus
 * the voice bar. Tapping the bar sends action 1011 with the row itself; the page looks up
 * iv_play, iv_play_anim and tv_play_time inside it and plays getAudioUrl().
 */
public class AudioCommentIV extends CommentIV {

    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.tv_play_time)
    TextView mTvPlayTime;

    private Drawable mAudioDefaultBg;

    public AudioCommentIV(Context context) {
        super(context);
        mAudioDefaultBg = mRlAudio.getBackground();
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_comment_item;
    }

    @Override
    public void bind(CommentEntity item) {
        // 语音评论可以没有文字
        if (item.getContent() == null) {
            item.setContent("");
        }
        super.bind(item);
        mTvContent.setVisibility(mTvContent.length() > 0 ? VISIBLE : GONE);

        // A deleted comment hides its voice, as CommentIV hides its picture.
        mRlAudio.setVisibility(item.isDeleteStatus() ? GONE : VISIBLE);
        mTvPlayTime.setText(item.getAudioSecond() + "''");
        if (!StringUtils.isEmpty(item.getSex()) && !item.getSex().equals("保密")) {
            if (item.getSex().equals("男")) {
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu);
            } else {
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu_nv);
            }
        } else {
            mRlAudio.setBackground(mAudioDefaultBg);
        }
        mRlAudio.setOnClickListener(v -> notifyItemAction(1011, this));
    }
}
