package com.quarania.kscecs;

/**
 * 音频播放状态监听
 */
public interface OnPlayAudioStateChangeListener {
    /**
     * @param newState -1: 出错，1: 开始播放
     */
    void onStateChange(int newState);
}
