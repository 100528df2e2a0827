/*
 * A full-screen dialog that records a spoken answer while a button is held and returns the saved
 * file path to the caller. show builds the dialog and attaches the caller's listener. onCreateView
 * creates an Mp3Recorder whose callback closes the dialog and forwards the path once recording
 * finishes. Pressing the record button starts a new timestamped .mp3 recording and shows the wave
 * view; releasing it stops the recording and hides the wave view again.
 */
package com.quarania.kscecs.mine.sub;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.Mp3Recorder;
import com.quarania.kscecs.mylibrary.WaveView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnswerWithVoiceDialog extends DialogFragment {
  /**
   * Set only by show and may be null, in which case a finished recording just closes the dialog.
   */
  private OnRecordListener onRecordListener;

  @FunctionalInterface
  public interface OnRecordListener {
    void onRecordFinished(String path);
  }

  public static void show(FragmentManager fm, OnRecordListener onRecordListener) {
    AnswerWithVoiceDialog dialog = new AnswerWithVoiceDialog();
    dialog.onRecordListener = onRecordListener;
    dialog.show(fm, "AnswerWithVoiceDialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 全屏对话框
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
      , @Nullable Bundle savedInstanceState) {
    if (getDialog().getWindow() != null) {
      // 窗口背景
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
          ContextCompat.getColor(getActivity(), R.color.transparent_black2)));
    }
    View rootView = inflater.inflate(R.layout.dialog_answer_with_voice, container, false);
    // Every status except FINISHED is ignored. On FINISHED the dialog is dismissed first, and only
    // then is the path passed on.
    Mp3Recorder recorder = new Mp3Recorder((status, path) -> {
      if (status != Mp3Recorder.OnRecordListener.Status.FINISHED)  return;
      dismiss();
      if (onRecordListener != null)
        onRecordListener.onRecordFinished(path);
    });
    WaveView waveView = rootView.findViewById(R.id.wave_view);
    View btn_record = rootView.findViewById(R.id.btn_record);
    // Press and hold to record: ACTION_DOWN starts recording into a new file and ACTION_UP or
    // ACTION_CANCEL stops it. Other actions are ignored.
    btn_record.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // Recordings go into a "jgs" folder inside the shared Documents directory. The mkdirs
        // result is only logged.
        File rootFolder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS), "jgs");
        if (!rootFolder.exists()) {
          Log.d("创建文件夹", String.valueOf(rootFolder.mkdirs()));
        }
        // Names have one-second resolution, so two presses within the same second build the same
        // path.
        String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()
        ).format(new Date());
        String filePath = rootFolder + "/" + fileName + ".mp3";
        recorder.startRecord(getActivity(), filePath);
        btn_record.setPressed(true);
        waveView.setVisibility(View.VISIBLE);
      } else if (event.getAction() == MotionEvent.ACTION_UP
          || event.getAction() == MotionEvent.ACTION_CANCEL) {
        recorder.stopRecord();
        btn_record.setPressed(false);
        waveView.setVisibility(View.GONE);
        // Because this listener consumes the gesture, the release is also reported as a click.
        v.performClick();
      }
      // Returning true for every action keeps the later MOVE, UP and CANCEL events of the gesture
      // coming to this listener.
      return true;
    });
    return rootView;
  }
}
