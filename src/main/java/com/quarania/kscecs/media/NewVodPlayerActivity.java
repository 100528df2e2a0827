/*
 * Plays one on-demand video in Tencent's SuperPlayerView, from either a direct URL or an app id
 * and file id pair. start packs one of these two sources and an optional play-record object into
 * the Intent, and onCreate reads them back and starts playback. A progress listener keeps the
 * latest position, which onStop writes into the record before saving it. The lifecycle methods
 * pause, resume and release the player, and some of those steps are skipped when its play mode is
 * 3.
 */
package com.quarania.kscecs.media;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.Serializable;

public class NewVodPlayerActivity extends Activity {
    public static final String EXTRA_STRING_APP_ID = "appId";
    public static final String EXTRA_STRING_FILE_ID = "fileId";
    public static final String EXTRA_STRING_URL = "url";
    public static final String EXTRA_MediaRecordParams = "MediaRecordParams";

    private SuperPlayerView mSuperPlayerView;
    private String appId, fileId, url;
    private MediaRecordParams mMediaRecordParams;
    /**
     * Latest playback position from the progress listener. onStop saves it as the record's
     * duration, and it stays 0 if no progress was ever reported.
     */
    private long currentTime;

    /**
     * 启动方法
     * @param activity 当前Activity
     * @param data 点播信息
     * @param mediaRecordParams 多媒体播放记录参数
     */
    public static void start(Activity activity, VideoInfoEntity data, MediaRecordParams mediaRecordParams) {
        Intent intent = new Intent(activity, NewVodPlayerActivity.class);
        intent.putExtra(EXTRA_MediaRecordParams, mediaRecordParams);
        // Source 1 plays by app id and file id; any other source builds a URL from the server base
        // and the file address.
        if (data.getSource() == 1) {
            intent.putExtra(EXTRA_STRING_APP_ID, data.getAppld());
            intent.putExtra(EXTRA_STRING_FILE_ID, data.getFileld());
        } else {
            intent.putExtra(EXTRA_STRING_URL, RequestHelper.server("http://www.video-site.example/") + data.getFileAddress());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_MediaRecordParams);
        if (serializable instanceof MediaRecordParams) {
            mMediaRecordParams = (MediaRecordParams) serializable;
        }
        url = getIntent().getStringExtra(EXTRA_STRING_URL);
        appId = getIntent().getStringExtra(EXTRA_STRING_APP_ID);
        fileId = getIntent().getStringExtra(EXTRA_STRING_FILE_ID);
        // At least one source must be present. With none, the activity shows an error toast and
        // closes before any layout is set.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(appId) && TextUtils.isEmpty(fileId)) {
            Toast.makeText(this, "播放参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_new_vod);
        initView();
        // Keeps the screen on while this window is shown, so playback is not cut off by the
        // display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without a record there is nothing to save. onStop runs on every stop, so the record is
        // saved again each time the activity leaves the screen.
        if (null == mMediaRecordParams) {
            return;
        }
        mMediaRecordParams.duration = currentTime;
        PubMethods.saveRecord(mMediaRecordParams);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.video_player_item_1);
        // Only the current position is kept; the duration the player reports is not stored.
        mSuperPlayerView.setOnVideoProgressListener((current, duration) -> currentTime = current);
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                // The small-mode return button behaves like the system Back key.
                NewVodPlayerActivity.this.onBackPressed();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
    }

    private void playVideoWithUrl(String url) {
        Log.d("腾讯云播放", "地址播放：" + url);
        if (null == mSuperPlayerView) {
            return;
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        mSuperPlayerView.playWithModel(model);
    }

    private void playVideoWithFileId(String appId, String fileId) {
        Log.d("腾讯云播放", "id播放：" + appId + "," + fileId);
        SuperPlayerModel model = new SuperPlayerModel();
        SuperPlayerVideoId videoId = new SuperPlayerVideoId();
        videoId.fileId = fileId;
        model.videoId = videoId;
        // A non-numeric app id is logged and replaced by 0 instead of stopping playback.
        int appIdInt;
        try {
            appIdInt = Integer.parseInt(appId);
        } catch (Exception e) {
            e.printStackTrace();
            appIdInt = 0;
        }
        model.appId = appIdInt;
        mSuperPlayerView.playWithModel(model);
    }

    private void play() {
        // A non-empty URL takes precedence; otherwise the app id and file id pair is used.
        if (null == url || url.isEmpty()) {
            playVideoWithFileId(appId, fileId);
        } else {
            playVideoWithUrl(url);
        }
    }

    private void setVideoFullViewsVisible(boolean isVisible) {
    }

    public void onStartFullScreenPlay() {
    }

    public void onStopFullScreenPlay() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == mSuperPlayerView) {
            return;
        }
        // When the play state is 1 the player is resumed, and play mode 3 is switched to mode 1.
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
        // In play mode 2 the system bars are hidden again on resume. API 12 to 18 and API 19 and
        // up take different visibility flags, and 19 and up uses sticky immersive mode.
        if (mSuperPlayerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (null == decorView) {
                return;
            }
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null == mSuperPlayerView) {
            return;
        }
        // Pausing is skipped in play mode 3, so playback in that mode goes on while the activity
        // is paused.
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (null == mSuperPlayerView) {
            return;
        }
        // In play mode 3 the reset is skipped, but release is called in every mode.
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.resetPlayer();
        }
        mSuperPlayerView.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            onStartFullScreenPlay();
        } else {
            onStopFullScreenPlay();
        }
    }
}
