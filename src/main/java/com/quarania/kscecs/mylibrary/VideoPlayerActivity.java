/*
 * Full-screen player for one video whose path arrives as an Intent extra. onCreate builds the
 * whole layout in code: a black FrameLayout holding a centered VideoView, a half-transparent
 * loading overlay with a spinner and text, and a back button drawn on top. The overlay is removed
 * once the VideoView is prepared, and a playback error shows its codes and closes the screen.
 * Playback starts from a posted task: at once when Tools.isWifi returns true, otherwise only after
 * the user confirms a dialog.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;

public class VideoPlayerActivity extends BaseActivity {
    /**
     * Intent extra key that callers must set to the video path or URL; a missing or empty value
     * closes the activity at once.
     */
    public static final String EXTRA_STRING_PATH = "videoPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String videoPath = in.getStringExtra(EXTRA_STRING_PATH);

        // finish() alone does not end onCreate, so the return keeps the views and player from
        // being built without a path.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "no video path", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Spaces become %20 and backslashes become forward slashes, e.g. dir\my clip.mp4 turns
        // into dir/my%20clip.mp4.
        String path = videoPath.replace(" ", "%20").replace("\\", "/");
        Log.e("====VideoPlayerActivity", "-------------------->" + path);

        FrameLayout root_fl = new FrameLayout(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        root_fl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root_fl.setBackgroundColor(Color.BLACK);
        root_fl.setFitsSystemWindows(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;

        VideoView videoView = new VideoView(this);
        videoView.setLayoutParams(params);
        root_fl.addView(videoView);

        // Added after the VideoView so it draws above it, dimming the video with black at alpha
        // 127 of 255 until preparation ends.
        LinearLayout progress_ll = new LinearLayout(this);
        progress_ll.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        progress_ll.setOrientation(LinearLayout.VERTICAL);
        progress_ll.setBackgroundColor(Color.argb(127, 0, 0, 0));
        progress_ll.setGravity(Gravity.CENTER);
        progress_ll.setFitsSystemWindows(true);
        root_fl.addView(progress_ll);

        ProgressBar pb = new ProgressBar(this);
        pb.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        progress_ll.addView(pb);

        TextView loader_tv = new TextView(this);
        loader_tv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        loader_tv.setText("加载中，请稍候...");
        progress_ll.addView(loader_tv);

        int padding = getResources().getDimensionPixelOffset(R.dimen.dp5);

        // The theme's selectableItemBackground is resolved to a resource and read through a
        // TypedArray, which is recycled only after getDrawable(0) has taken the touch-feedback
        // drawable.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(outValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
        ImageView back_imageView = new ImageView(this);
        back_imageView.setLayoutParams(new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp36), (int) getResources().getDimension(R.dimen.dp36)));
        back_imageView.setImageResource(R.drawable.arrow_white);
        back_imageView.setPadding(padding, padding, padding, padding);
        back_imageView.setBackground(obtainStyledAttributes.getDrawable(0));
        obtainStyledAttributes.recycle();
        back_imageView.setOnClickListener(v -> finish());
        // Added last, so it stays above the overlay and the video, at the FrameLayout's default
        // top-start position.
        root_fl.addView(back_imageView);

        videoView.setVideoPath(path);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, "视频加载错误：" + what + "-" + extra, Toast.LENGTH_SHORT).show();
            finish();
            return false;
        });
        // The overlay stays up through loading and is removed only when the player is prepared.
        videoView.setOnPreparedListener(mp -> progress_ll.setVisibility(View.GONE));
        setContentView(root_fl);

        // Posted to the root view so the check and any dialog run after onCreate has returned and
        // the content view is set; cancelling the dialog closes the player.
        root_fl.post(() -> {
            if (Tools.isWifi(VideoPlayerActivity.this)) {
                videoView.requestFocus();
                videoView.start();
            } else {
                new AlertDialog.Builder(VideoPlayerActivity.this)
                        .setMessage(R.string.play_wifi_note_connected)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            videoView.requestFocus();
                            videoView.start();
                        }).show();
            }
        });

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
