/*
 * Records microphone audio on a background thread and streams it through the LAME encoder into an
 * MP3 file. startRecord checks permissions and the isRecording flag, then starts a new thread that
 * runs start. start sets up AudioRecord, the output file and the encoder, then reads and encodes
 * until stopRecord clears the flag, and finally flushes, closes and releases everything. The
 * listener receives RECORDING, STOPPED, SAVED and FINISHED in that order, all on the recording
 * thread; SAVED is skipped if the final write or close fails.
 */
package com.quarania.kscecs.mylibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * mp3录音机
 */
public class Mp3Recorder {
    /**
     * 8 kHz is used for both the capture rate and the MP3 output rate, so the encoder is not asked
     * to resample.
     */
    private final int IN_SAMPLE_RATE = 8000;//采样速率
    private int minBuffer;
    /**
     * volatile so that when stopRecord clears it on another thread, the recording loop sees the
     * change; while set, it also blocks a second start until cleanup ends.
     */
    private volatile boolean isRecording = false;
    private AudioRecord audioRecord;
    private FileOutputStream outputStream;
    private AndroidLame androidLame;
    private OnRecordListener onRecordListener;
    private String filePath;

    public Mp3Recorder(OnRecordListener listener) {
        this.onRecordListener = listener;
    }

    /**
     * 开始录音
     *
     * @param act  用于申请权限用
     * @param path 录音文件保存路径
     */
    public void startRecord(Activity act, String path) {
        // If either permission is missing, it requests both with request code 1 and returns
        // without recording; the caller must call again once they are granted.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //权限不够先申请权限
            ActivityCompat.requestPermissions(
                    act,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                    },
                    1);
            return;
        }

        if (isRecording) return;
        // Set before the thread starts, so a quick second call is rejected.
        isRecording = true;

        new Thread(() -> {
            filePath = path;
            start();
        }).start();
    }

    private void start() {
        minBuffer = AudioRecord.getMinBufferSize(IN_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        Log.d("录音", "Initialising audio recorder..");

        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                IN_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuffer * 2);

        Log.d("录音", "creating short buffer array");
        // Holds 10 seconds at 8 kHz, that is 80000 samples, though each read fills at most
        // minBuffer of them.
        short[] buffer = new short[IN_SAMPLE_RATE * 10];

        Log.d("录音", "creating mp3 buffer");
        // Follows LAME's worst-case rule of 1.25 times the sample count plus 7200 bytes, here
        // applied to a doubled count: 7200 + 80000*2*1.25 = 207200 bytes.
        byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];

        try {
            outputStream = new FileOutputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("录音", "FileOutputStream create failed");
            // On a file error the recorder is released and the flag is reset so a later start can
            // run; no listener status is sent.
            audioRecord.release();
            isRecording = false;
            return;
        }

        //设置LAME Mp3编码器参数
        Log.d("录音", "Initialising AndroidLame");
        androidLame = new LameBuilder()
                .setInSampleRate(IN_SAMPLE_RATE)
                .setOutChannels(1)
                .setOutBitrate(32)
                .setOutSampleRate(IN_SAMPLE_RATE)
                .build();
        Log.d("录音", "started audio recording");
        if (onRecordListener != null) {
            onRecordListener.onStatusChange(OnRecordListener.Status.RECORDING, filePath);
        }
        audioRecord.startRecording();

        int bytesRead, bytesEncoded;
        while (isRecording) {
            Log.d("录音", "reading to short array buffer, buffer sze- " + minBuffer);
            bytesRead = audioRecord.read(buffer, 0, minBuffer);
            Log.d("录音", "bytes read=" + bytesRead);
            if (bytesRead > 0) {
                Log.d("录音", "encoding bytes to mp3 buffer..");
                // The same samples are passed as left and right input because capture is mono; the
                // result is the number of MP3 bytes produced, which can be 0 while LAME buffers
                // data.
                bytesEncoded = androidLame.encode(buffer, buffer, bytesRead, mp3buffer);
                Log.d("录音", "bytes encoded=" + bytesEncoded);
                if (bytesEncoded > 0) {
                    try {
                        Log.d("录音", "writing mp3 buffer to outputstream with " + bytesEncoded + " bytes");
                        outputStream.write(mp3buffer, 0, bytesEncoded);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A write failure ends the loop, but the flush and cleanup below still
                        // run.
                        isRecording = false;
                    }
                }
            }
        }

        Log.d("录音", "stopped recording");
        if (onRecordListener != null) {
            onRecordListener.onStatusChange(OnRecordListener.Status.STOPPED, filePath);
        }

        Log.d("录音", "flushing final mp3buffer");
        // Drains the frames LAME still holds; this must happen before the stream is closed and the
        // encoder is released.
        int outputMp3buf = androidLame.flush(mp3buffer);
        Log.d("录音", "flushed " + outputMp3buf + " bytes");
        try {
            if (outputMp3buf > 0) {
                Log.d("录音", "writing final mp3buffer to outputstream");
                outputStream.write(mp3buffer, 0, outputMp3buf);
            }
            Log.d("录音", "closing output stream");
            outputStream.close();
            if (onRecordListener != null) {
                onRecordListener.onStatusChange(OnRecordListener.Status.SAVED, filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }

        Log.d("录音", "releasing audio recorder");
        // The recorder and encoder are released before the flag is cleared, so a new startRecord
        // cannot begin while they are still in use.
        audioRecord.stop();
        audioRecord.release();

        Log.d("录音", "closing android lame");
        androidLame.close();
        isRecording = false;

        if (onRecordListener != null) {
            onRecordListener.onStatusChange(OnRecordListener.Status.FINISHED, filePath);
        }
    }

    /**
     * 结束录音
     */
    public void stopRecord() {
        // Only clears the flag; the loop notices after its current read, and cleanup runs on the
        // recording thread.
        isRecording = false;
    }

    /**
     * 录音监听器
     */
    @FunctionalInterface
    public interface OnRecordListener {
        /**
         * @param status 录音状态
         * @param path   录音文件路径
         */
        void onStatusChange(Status status, String path);

        /**
         * 录音状态
         */
        enum Status {
            RECORDING,//开始录音
            STOPPED,//结束录音
            SAVED,//录音文件保存完毕
            FINISHED//资源回收完毕
        }
    }
}
