/*
 * Records a voice clip into one fixed MP3 file while the record button is held, then lets the user
 * play it, delete it and record again, or finish with the recorded length. A press starts
 * MP3Recorder, the CountDownView and an animator that sweeps that view. CountdownFinish, the
 * view's callback, stops the recorder, works out the length and swaps the record button for play
 * and delete. Presenter callbacks either store an upload token or close the page after a send.
 */
package com.ralvovio.hollow.view.publish;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.interfaxx.CountdownListener;
import com.ralvovio.hollow.interfaxx.UploadFiledListener;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.FilePathUtil;
import com.ralvovio.hollow.utils.FileUtils;
import com.ralvovio.hollow.utils.PermissionHelper;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.widget.customview.CountDownView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 语音发表
 */

@RequestPresenter({Presenter.class})
public class PublishVoicePage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, CountdownListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, UploadFiledListener {

    @BindView(R.id.cv)
    CountDownView mCv;

    @BindView(R.id.ib_play)
    ImageButton mIbPlay;

    @BindView(R.id.ib_record)
     ImageButton mIbRecord;

    @BindView(R.id.ib_del)
     ImageButton mIbDel;

    @BindView(R.id.tv_record_tip)
    TextView mTvRecordTip;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PublishVoicePage.class);
    }

    //录音时间
    int audioSecond = 60;

    @Override
    protected int getLayoutResId() {
        return R.layout.record_voice_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.voice_secret);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Complete returns result code 1003 with audioSecond as record_time and closes; if
        // CountdownFinish never ran, the value is still the initial 60.
        if (id == R.id.action_complete) {
            Intent intent = new Intent();
            intent.putExtra("record_time", audioSecond);
            setResult(1003, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        WindowsUtil.setStatusHeightLl(this,toolbar);
        PermissionHelper.applyPermission4Record(this);
        mUploadFiledListener = this;
        mMediaPlayer = new MediaPlayer();
        // Recorder, player and delete all use the same file name under the music path, so play and
        // delete act on whatever the last recording wrote.
        mMP3Recorder = new MP3Recorder(new File(FilePathUtil.getMusicPath() + "biubiubiu.mp3"));
        initAnim();
    }

    ObjectAnimator mObjectAnimator;

    private void initAnim() {
        // ObjectAnimator drives the CountDownView's sweepAnglePercent property through its setter,
        // from 0 to 100 over 60 seconds.
        mObjectAnimator = ObjectAnimator.ofFloat(mCv, "sweepAnglePercent", Float.parseFloat("0"), Float.parseFloat("100"));
        //自定义时间
        mObjectAnimator.setDuration(60 * 1000);

    }


    @Override
    protected void setUpListener() {
        mCv.setCountdownListener(this);

        mIbRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Press: set the length back to 60 and start recording; if the recorder fails
                    // to start, show a toast and return before the countdown or animation begin.
                    case MotionEvent.ACTION_DOWN:
                        audioSecond = 60;
                        try {
                            mMP3Recorder.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(getString(R.string.init_filed));
                            return false;
                        }
                        mCv.startCountDown();
                        mObjectAnimator.start();
                        mTvRecordTip.setText(R.string.record_up_finish);
                        break;
                    // Release stops only the countdown and animation; the recorder is stopped in
                    // CountdownFinish.
                    case MotionEvent.ACTION_UP:
                        mCv.stopCountDown();
                        mObjectAnimator.cancel();
                        break;

                }
                // Returning false lets the button's own touch handling run after this listener.
                return false;
            }
        });
    }

    MediaPlayer mMediaPlayer;
    MP3Recorder mMP3Recorder;


    @OnClick({R.id.ib_play, R.id.ib_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_play:
                playAudio();
                break;
            case R.id.ib_del:
                // Delete removes the file and restores the starting layout: record button and tip
                // shown with the original tip text, play and delete hidden, countdown view reset.
                delAudio();
                mIbRecord.setVisibility(View.VISIBLE);
                mTvRecordTip.setVisibility(View.VISIBLE);
                mTvRecordTip.setText(R.string.record_tips);
                mIbPlay.setVisibility(View.GONE);
                mIbDel.setVisibility(View.GONE);
                mCv.resetLayout();
                break;
        }
    }

    private void playAudio() {
        // Works as a toggle: while playing it pauses; otherwise reset discards any paused position
        // and the file is prepared again from the start.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIbPlay.setImageResource(R.mipmap.ic_voice_play);
        } else {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(FilePathUtil.getMusicPath() + "biubiubiu.mp3");
                // prepare runs synchronously; if the file is missing it throws, the exception is
                // only logged, and the icon stays unchanged because it is set afterwards.
                mMediaPlayer.prepare();
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mIbPlay.setImageResource(R.mipmap.ic_voice_stop);
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void delAudio() {
        FileUtils.delete(FilePathUtil.getMusicPath() + "biubiubiu.mp3");
    }


    @Override
    public void CountdownFinish(int mSecond) {
        // Length is 60 minus the count passed in, e.g. a count of 42 gives 18.
        audioSecond = audioSecond - mSecond;
        Log.i("倒計時結束", String.valueOf(mSecond) + ":錄音時間：" + audioSecond);
        mMP3Recorder.stop();
        mTvRecordTip.setVisibility(View.GONE);
        mIbRecord.setVisibility(View.GONE);
        mIbPlay.setVisibility(View.VISIBLE);
        mIbDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stopping and restoring the play icon returns the button to its start state; the next tap
        // resets and prepares again.
        mMediaPlayer.stop();
        mIbPlay.setImageResource(R.mipmap.ic_voice_play);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false makes MediaPlayer also call onCompletion after the error, which resets
        // the icon.
        mMediaPlayer.stop();
        return false;
    }


    // Stays true until onInvalidateUI stores a token; onError uses it to choose between closing
    // the page and passing the error to the shared handler.
    boolean isGetToken = true;

    // Set from the response data when onInvalidateUI receives a non-empty message.
    String QNToken;

    UploadFiledListener mUploadFiledListener;

    @Override
    protected void onLoadingTask() {

    }

    @Override
    public void success(List<String> url) {
        // Only the first returned URL is logged.
        Log.i("音頻地址", url.get(0));
    }

    @Override
    public void filed() {
        hideWaitDialog();
        ToastUtil.showShortToast(getString(R.string.upload_filed_audio));
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String message) {
        // A non-empty message marks the token response, whose data is kept and the page stays
        // open; an empty message means a send finished, so the page closes with a success toast.
        if (!StringUtils.isEmpty(message)) {
            hideWaitDialog();
            isGetToken = false;
            QNToken = (String) data.getData();
        } else {
            hideWaitDialog();
            finish();
            ToastUtil.showShortToast(getString(R.string.send_success));
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String message, int size) {

    }

    @Override
    public void onError(Throwable throwable, int page) {
        hideWaitDialog();
        // A failure before any token arrives closes the page with a toast; later failures go to
        // mResultErrorHelper without multistate or refresh views.
        if (isGetToken) {
            ToastUtil.showShortToast(getString(R.string.init_filed));
            this.finish();
        } else {
            mResultErrorHelper.handler(this, throwable, null, null, page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the recorder stopped so neither keeps running after the page
        // is gone.
        mMediaPlayer.release();
        mMP3Recorder.stop();
    }

}
