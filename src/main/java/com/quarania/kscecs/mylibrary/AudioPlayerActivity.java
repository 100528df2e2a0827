/*
 * Plays one audio URL through PlayAudioService and shows a placeholder image, a loading overlay, a
 * back button and a MediaController driven by the service's binder. start() builds the intent from
 * RequestHelper.server plus the file address, and also passes MediaRecordParams for progress
 * records. onCreate builds the views in code and binds the service. Once the service is connected,
 * the binder becomes the controller's player and this activity becomes its state listener, and
 * play() starts playback at once on Wi-Fi or after a confirmation dialog on other networks.
 * Playback pauses in onPause, the played time is saved in onStop, and the service is unbound in
 * onDestroy.
 */
package com.quarania.kscecs.mylibrary;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.OnPlayAudioStateChangeListener;
import com.quarania.kscecs.PlayAudioService;
import com.quarania.kscecs.R;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.PubMethods;

import java.io.Serializable;

/**
 * @Description: 音频播放
 */
public class AudioPlayerActivity extends BaseActivity implements OnPlayAudioStateChangeListener {
    public static final String EXTRA_STRING_PATH = "audioPath";
    public static final String EXTRA_MediaRecordParams = "MediaRecordParams";

    private MediaController mediaController;
    private LinearLayout loadingLayout;
    /**
     * Null until the service connects; every use outside onServiceConnected checks for that.
     */
    private PlayAudioService.PlayBinder playBinder;
    private String mVoiceUrl;
    private MediaRecordParams mMediaRecordParams;

    /**
     * 封装的播放方法
     */
    public static void start(Activity activity, VideoInfoEntity audioInfo, MediaRecordParams MediaRecordParams) {
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtra(EXTRA_MediaRecordParams, MediaRecordParams);
        // The server base from RequestHelper.server is joined to the file address; onCreate later
        // turns backslashes into slashes.
        intent.putExtra(EXTRA_STRING_PATH, RequestHelper.server("http://www.app-host.example/") + audioInfo.getFileAddress());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String audioPath = getIntent().getStringExtra(EXTRA_STRING_PATH);
        // Finishing here, before mVoiceUrl is set, makes onDestroy skip unbindService, because
        // bindService was never called.
        if (TextUtils.isEmpty(audioPath)) {
            Toast.makeText(this, "no audio path", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Serializable s = getIntent().getSerializableExtra(EXTRA_MediaRecordParams);
        // instanceof also rejects a missing extra, which leaves mMediaRecordParams null so that
        // saveRecordProgress does nothing.
        if (s instanceof MediaRecordParams) {
            mMediaRecordParams = (MediaRecordParams) s;
        }
        // Backslashes in the address become forward slashes, so a\b.mp3 becomes a/b.mp3.
        mVoiceUrl = audioPath.replace("\\", "/");
        Log.e("====AudioPlayerActivity", "-------------------->" + mVoiceUrl);

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setFitsSystemWindows(true);//取决于状态栏是透明还是不透明，它都将为您设置View上下的边距
        int p150 = getResources().getDimensionPixelOffset(R.dimen.dp150);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(lp);
		imageView.setPadding(p150,p150,p150,p150);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.audio_image);
        // Tapping the image toggles the controller, which only has a player once the service has
        // connected.
        imageView.setOnClickListener(v -> {
            if (mediaController != null) {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
        });
        rootLayout.addView(imageView);

        loadingLayout = new LinearLayout(this);
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        // A half-transparent black overlay covers the image until the service reports state 1.
        loadingLayout.setBackgroundColor(Color.argb(127, 0, 0, 0));
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setFitsSystemWindows(true);
        rootLayout.addView(loadingLayout);
        ProgressBar progress = new ProgressBar(this);
        progress.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        loadingLayout.addView(progress);
        TextView hint = new TextView(this);
        hint.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        hint.setText("加载中，请稍候...");
        loadingLayout.addView(hint);

        //返回键
        int p5 = getResources().getDimensionPixelOffset(R.dimen.dp5);
        ImageView exitImage = new ImageView(this);
        exitImage.setLayoutParams(new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp36), (int) getResources().getDimension(R.dimen.dp36)));
        exitImage.setBackgroundColor(Color.argb(0x19, 0xFF, 0xFF, 0xFF));
        exitImage.setImageResource(R.drawable.arrow_white);
        exitImage.setPadding(p5, p5, p5, p5);
        exitImage.setOnClickListener(v -> finish());
        rootLayout.addView(exitImage);

        mediaController = new MediaController(this);
        // Anchored to the root layout; it gets its player in onServiceConnected.
        mediaController.setAnchorView(rootLayout);

        setContentView(rootLayout);

        Intent serviceIntent = new Intent(this, PlayAudioService.class);
        if (!bindService(serviceIntent, connection, Service.BIND_AUTO_CREATE)) {
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Stores the binder's real play time, or 0 if the service never connected, in the record and
     * passes it to PubMethods.saveRecord; it runs on every onStop.
     */
    private void saveRecordProgress() {
        if(null == mMediaRecordParams){
            return;
        }
        mMediaRecordParams.duration = playBinder == null ? 0 : playBinder.getRealPlayTime();
        PubMethods.saveRecord(mMediaRecordParams);

    }

    /**
     * 音频播放服务
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires PlayAudioService to return a PlayBinder from binding.
            playBinder = (PlayAudioService.PlayBinder) service;
            playBinder.setOnStateChangeListener(AudioPlayerActivity.this);
            // PlayBinder serves as the controller's MediaPlayerControl, so its seek bar and
            // buttons act on the service.
            mediaController.setMediaPlayer(playBinder);
            mediaController.setEnabled(true);
            // Playback starts only here, because play() needs the binder.
            play(mVoiceUrl);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (playBinder != null) playBinder.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaController != null) mediaController.hide();
        saveRecordProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mVoiceUrl is non-null only when onCreate reached bindService, so it guards the unbind.
        if (mVoiceUrl != null) unbindService(connection);
    }

    private void play(String voicePath) {
        // Tools.isWifi decides whether to ask first; in the dialog, Cancel finishes the activity
        // and OK plays.
        if (Tools.isWifi(this)) {
            if (playBinder != null) playBinder.play(voicePath);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.play_wifi_note_connected)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (playBinder != null) playBinder.play(voicePath);
                    })
                    .show();
        }
    }

    @Override
    public void onStateChange(int newState) {
        // -1: 出错，1: 开始播放
        if (newState == -1) {
            Toast.makeText(this, "视频加载错误", Toast.LENGTH_SHORT).show();
            finish();
        } else if (newState == 1) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
