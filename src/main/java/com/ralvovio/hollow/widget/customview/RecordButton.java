/*
 * Records an MP3 while the button is held down. ACTION_DOWN creates a timestamped file and starts
 * the recorder; ACTION_UP or ACTION_CANCEL stops it. The held time is measured in whole seconds of
 * uptime. Cancelled takes and takes under one second delete their file, and only kept takes reach
 * the listener. A null mRecorder means no recording is running, which also covers a start that
 * failed.
 */
package com.ralvovio.hollow.widget.customview;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.czt.mp3recorder.MP3Recorder;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.utils.FilePathUtil;
import com.ralvovio.hollow.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音，松开结束并把录音文件路径和时长（秒）交给 OnFinishedRecordListener；
 * 不足 1 秒或触摸被取消的录音丢弃。
 */
public class RecordButton extends StateButton {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }

    private OnFinishedRecordListener mListener;
    private MP3Recorder mRecorder;
    private File mFile;
    private long mStartTime;
    private CharSequence mNormalText;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super keeps the pressed state of the StateButton background. Returning true keeps the
        // gesture's later events coming to this view.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(true);
                break;
        }
        return true;
    }

    private void startRecord() {
        // Each recording gets its own file under the path FilePathUtil gives for
        // Environment.DIRECTORY_MUSIC.
        mFile = new File(FilePathUtil.getFilesPath(Environment.DIRECTORY_MUSIC), "im_" + System.currentTimeMillis() + ".mp3");
        mRecorder = new MP3Recorder(mFile);
        try {
            mRecorder.start();
        } catch (IOException e) {
            Log.e("RecordButton", "record", e);
            mRecorder = null;
            return;
        }
        mStartTime = SystemClock.uptimeMillis();
        // The label is saved so finishRecord can put it back.
        mNormalText = getText();
        setText(R.string.record_up_finish);
    }

    private void finishRecord(boolean canceled) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        mRecorder = null;
        setText(mNormalText);
        // The time is floored. A 1,900 ms hold gives 1 and is kept; a 900 ms hold gives 0 and is
        // deleted with a toast.
        int seconds = (int) ((SystemClock.uptimeMillis() - mStartTime) / 1000);
        if (canceled || seconds < 1) {
            mFile.delete();
            // A cancelled take is discarded without a toast.
            if (!canceled) {
                ToastUtil.showShortToast(getContext().getString(R.string.record_too_short));
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinishedRecord(mFile.getAbsolutePath(), seconds);
        }
    }
}
