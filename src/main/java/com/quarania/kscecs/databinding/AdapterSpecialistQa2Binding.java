/*
 * Binds the adapter_specialist_qa_2 layout, keeping four TextViews from a ConstraintLayout root.
 * The inflate overloads inflate with attach false, optionally add the view to the parent, and hand
 * the root to bind. bind fills in all four references or throws NullPointerException naming the
 * first ID it could not resolve.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterSpecialistQa2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvLabelAnswer;

  @NonNull
  public final TextView tvLabelQuestion;

  @NonNull
  public final TextView tvQuestion;

  private AdapterSpecialistQa2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnswer, @NonNull TextView tvLabelAnswer,
      @NonNull TextView tvLabelQuestion, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
    this.tvLabelAnswer = tvLabelAnswer;
    this.tvLabelQuestion = tvLabelQuestion;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialistQa2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialistQa2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned root is the layout itself and not the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_specialist_qa_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialistQa2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Falling out of this block happens only through break, with id holding the missing view's ID.
    missingId: {
      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_label_answer;
      TextView tvLabelAnswer = rootView.findViewById(id);
      if (tvLabelAnswer == null) {
        break missingId;
      }

      id = R.id.tv_label_question;
      TextView tvLabelQuestion = rootView.findViewById(id);
      if (tvLabelQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new AdapterSpecialistQa2Binding((ConstraintLayout) rootView, tvAnswer, tvLabelAnswer,
          tvLabelQuestion, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
