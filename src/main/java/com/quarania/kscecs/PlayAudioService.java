/*
 * Bound service that plays one network audio stream at a time through a MediaPlayer owned by its
 * binder. Clients bind, call play(url), and drive playback through the MediaPlayerControl methods,
 * which do nothing or return 0 until asynchronous preparation finishes. The binder also adds up
 * actual listening time across pauses using the elapsed-realtime clock. Destroying the service
 * releases the player.
 */
package com.quarania.kscecs;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.MediaController;

import java.io.IOException;

/**
 * 音频播放服务，由 AudioPlayerActivity 绑定使用
 */
public class PlayAudioService extends Service {
    /**
     * onBind returns this same binder every time, so every client shares one player and one
     * listener slot.
     */
    private final PlayBinder binder = new PlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Releases the player and closes any open timing span before the service goes away.
        binder.release();
        super.onDestroy();
    }

    /**
     * 播放控制，同时作为 MediaController 的 MediaPlayerControl
     */
    public class PlayBinder extends Binder implements MediaController.MediaPlayerControl {
        /**
         * Null before the first play and after release. A failed play can leave it non-null but
         * unprepared.
         */
        private MediaPlayer mediaPlayer;
        private OnPlayAudioStateChangeListener onStateChangeListener;
        /** 准备完成后才能调用 MediaPlayer 的播放控制方法 */
        private boolean prepared;
        /** 准备完成时是否开始播放（准备中被暂停则不播放） */
        private boolean playWhenPrepared;
        /** 已累计的实际播放时长（毫秒） */
        private long playedTime;
        /** 本段播放开始的时间，未在播放时为 -1 */
        private long playStartTime = -1;
        /**
         * Last value from the buffering callback, reset to 0 on each play.
         */
        private int bufferPercentage;

        public void setOnStateChangeListener(OnPlayAudioStateChangeListener listener) {
            onStateChangeListener = listener;
        }

        /**
         * 播放网络音频，准备完成后开始播放并回调状态 1，出错回调 -1
         */
        public void play(String url) {
            // Drops any previous player first. Its running time is folded into playedTime, which
            // is then zeroed so the count starts fresh for the new URL.
            release();
            playedTime = 0;
            bufferPercentage = 0;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepared callback: marks the player usable, starts only if no pause arrived during
            // preparation, and reports 1 in either case.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (playWhenPrepared) {
                    start();
                }
                notifyState(1);
            });
            // At the end of the stream the clock stops, so getRealPlayTime stays fixed at the
            // played total.
            mediaPlayer.setOnCompletionListener(mp -> stopTiming());
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. Clearing prepared makes the controls fall back to their no-op
            // branches.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e("PlayAudioService", "播放出错 what=" + what + ", extra=" + extra);
                stopTiming();
                prepared = false;
                notifyState(-1);
                return true;
            });
            try {
                mediaPlayer.setDataSource(url);
                // Set before prepareAsync so a plain play() starts by itself. A pause() that
                // arrives before preparation ends can still clear it.
                playWhenPrepared = true;
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                // A bad URL or player state is reported as -1 right away, and the player stays
                // unprepared.
                notifyState(-1);
            }
        }

        /**
         * 实际播放的时长（毫秒），不含暂停和缓冲前的时间
         */
        public long getRealPlayTime() {
            // Closed spans plus the open one. For example, playedTime 5000 with a span opened at
            // 10000 and the clock now at 12000 gives 7000 ms.
            return playStartTime < 0 ? playedTime : playedTime + SystemClock.elapsedRealtime() - playStartTime;
        }

        @Override
        public void start() {
            if (!prepared) {
                // Before preparation, only the wish to play is recorded; the prepared callback
                // acts on it.
                playWhenPrepared = true;
                return;
            }
            mediaPlayer.start();
            // A new span opens only when none is open, so repeated start calls do not restart the
            // span and lose time.
            if (playStartTime < 0) {
                playStartTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void pause() {
            if (!prepared) {
                playWhenPrepared = false;
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Closes the timing span even if the player had already stopped, for example after
            // completion.
            stopTiming();
        }

        @Override
        public int getDuration() {
            // Reports 0 length and position until prepared, so a MediaController can query at any
            // time.
            return prepared ? mediaPlayer.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return prepared ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int pos) {
            if (prepared) {
                mediaPlayer.seekTo(pos);
            }
        }

        @Override
        public boolean isPlaying() {
            return prepared && mediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            // Not gated by prepared like the other getters, so it guards against a missing player
            // instead.
            return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
        }

        private void stopTiming() {
            // Adds the open span: a span opened at 10000 ms and closed at 13000 ms adds 3000. With
            // no open span it adds nothing, so a second call changes nothing.
            if (playStartTime >= 0) {
                playedTime += SystemClock.elapsedRealtime() - playStartTime;
                playStartTime = -1;
            }
        }

        private void notifyState(int state) {
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(state);
            }
        }

        private void release() {
            // Timing is closed before the player is released, so played time up to this point is
            // kept.
            stopTiming();
            prepared = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
