/*
 * Binds the adapter_specialist_qa layout, whose root is a CardView, and keeps four TextViews and a
 * plain View from it. The inflate overloads inflate without attaching, call addView when
 * attachToParent is set, and pass the inflated root to bind. bind resolves the five IDs in order.
 * It throws NullPointerException naming the first absent one, so a returned instance always has
 * every field set.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterSpecialistQaBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot hands callers the card directly.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final TextView tvStandard;

  /**
   * Held as a plain View because only its presence is checked.
   */
  @NonNull
  public final View vLine;

  private AdapterSpecialistQaBinding(@NonNull CardView rootView, @NonNull TextView tvAnswer,
      @NonNull TextView tvQuestion, @NonNull TextView tvSpecialist, @NonNull TextView tvStandard,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.tvSpecialist = tvSpecialist;
    this.tvStandard = tvStandard;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialistQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialistQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so root is the card itself; addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_specialist_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialistQaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A missing view breaks out of the block with id still holding its ID. Order decides the
    // report: with tv_question and v_line both absent, tv_question is named.
    missingId: {
      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_specialist;
      TextView tvSpecialist = rootView.findViewById(id);
      if (tvSpecialist == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a CardView.
      return new AdapterSpecialistQaBinding((CardView) rootView, tvAnswer, tvQuestion,
          tvSpecialist, tvStandard, vLine);
    }
    // Turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
