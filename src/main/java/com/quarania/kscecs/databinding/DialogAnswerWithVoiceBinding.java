/*
 * Gives typed access to the record button image, a text view and a WaveView in the
 * dialog_answer_with_voice layout. inflate builds the tree and calls bind. bind looks the three
 * ids up in that order and throws a NullPointerException naming the first one it cannot find. It
 * returns a binding only when all three were found, so the fields are always non-null.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.WaveView;

public final class DialogAnswerWithVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WaveView waveView;

  /**
   * Private, so every instance comes from bind with views already checked for null.
   */
  private DialogAnswerWithVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRecord, @NonNull TextView textView, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.textView = textView;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerWithVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unused and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerWithVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflation so the parent only provides layout params. Passing
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_answer_with_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerWithVoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_record;
      ImageView btnRecord = rootView.findViewById(R.id.btn_record);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(R.id.text_view);
      if (textView == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // findViewById casts to the assigned WaveView type, so a view with this id of another class
      // throws ClassCastException.
      WaveView waveView = rootView.findViewById(R.id.wave_view);
      if (waveView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogAnswerWithVoiceBinding((ConstraintLayout) rootView, btnRecord, textView,
          waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
