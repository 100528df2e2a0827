/*
 * Plays an audio file given by URL or path, caching it on disk first. play maps the path to a file
 * under Tools.getCachePath and plays it at once if it exists; otherwise it downloads it through
 * DownloadManager and plays it when the download finishes. The listener hears DOWNLOADING, PLAYING
 * and FINISHED, and one MediaPlayer is reused for every clip until onDestroy releases it.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/***
 * 音频播放
 */
public class VoicePlayer {
    /**
     * Null after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private OnPlayListener onPlayListener;

    public VoicePlayer(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
        mediaPlayer = new MediaPlayer();
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void play(Context context, String path) {
        if (TextUtils.isEmpty(path)) return;
        //本地音频
        String localPath = Tools.getCachePath(context) + File.separator + path.replaceAll("http|/|:", "_");
        if (new File(localPath).exists()) {
            playLocal(localPath);
        } else {
            if (onPlayListener != null) {
                onPlayListener.onStateChange(OnPlayListener.Status.DOWNLOADING);
            }
            DownloadManager.download(context, path, localPath, new DownloadManager.DownloadRateWatcher() {
                @Override
                public void onError() {
                    if (onPlayListener != null) {
                        onPlayListener.onStateChange(OnPlayListener.Status.FINISHED);
                    }
                }

                @Override
                public void onFinish(String filePath) {
                    // A download that finishes after onDestroy is dropped instead of being played
                    // on a released player.
                    if (mediaPlayer == null) return;
                    playLocal(filePath);
                }
            });
        }
    }

    /**
     * PLAYING is reported before preparation, so a file that fails to load is followed by
     * FINISHED. prepare() runs synchronously on the calling thread.
     */
    private void playLocal(String path) {
        if (onPlayListener != null) {
            onPlayListener.onStateChange(OnPlayListener.Status.PLAYING);
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();//重置，换其他音频播放时用
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mp -> {
                //回调播放完成事件
                if (onPlayListener != null) {
                    onPlayListener.onStateChange(OnPlayListener.Status.FINISHED);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (onPlayListener != null) {
                onPlayListener.onStateChange(OnPlayListener.Status.FINISHED);
            }
        }
    }

    @FunctionalInterface
    public interface OnPlayListener {
        enum Status {
            DOWNLOADING,
            PLAYING,
            FINISHED,
        }

        void onStateChange(Status status);
    }
}
