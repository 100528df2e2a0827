// Stand-in for SuperPlayerView of the outside Tencent LiteAV SuperPlayer demo module
// (com.tencent.liteav.demo.play). Written for this app from its callers (media/NewVodPlayerActivity,
// databinding/ActivityNewVodBinding); it is not the module's code. It renders no video: it keeps the
// model it is given and shows what would be played as text.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    /** Play states, as read by getPlayState(). */
    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    /** Play modes, as read by getPlayMode() and passed to requestPlayMode(int). */
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    private TextView mInfoView;
    private SuperPlayerModel mModel;
    private int mPlayState = PLAYSTATE_IDLE;
    private int mPlayMode = PLAYMODE_WINDOW;
    private OnVideoProgressListener mProgressListener;
    private OnSuperPlayerViewCallback mPlayerViewCallback;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mInfoView = new TextView(context);
        mInfoView.setTextColor(Color.WHITE);
        mInfoView.setGravity(Gravity.CENTER);
        addView(mInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        mPlayState = PLAYSTATE_PLAYING;
        if (model == null) {
            mInfoView.setText("");
        } else if (model.url != null && !model.url.isEmpty()) {
            mInfoView.setText(model.url);
        } else {
            String fileId = model.videoId == null ? null : model.videoId.fileId;
            mInfoView.setText("appId: " + model.appId + "\nfileId: " + fileId);
        }
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void requestPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    public void setOnVideoProgressListener(OnVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void resetPlayer() {
        mPlayState = PLAYSTATE_IDLE;
        mModel = null;
        mInfoView.setText("");
    }

    public void release() {
        mProgressListener = null;
        mPlayerViewCallback = null;
    }

    /** Receives the play position and the total duration. */
    public interface OnVideoProgressListener {
        void onProgress(long current, long duration);
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }
}
