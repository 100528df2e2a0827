/*
 * Wraps the activity_interpretation layout, whose root is a LinearLayout, in an object that holds
 * typed references to its child views, so callers don't have to look them up again. A caller
 * either calls inflate, which builds the tree from the layout resource and passes the root to
 * bind, or calls bind on a tree it already has. bind looks up each required id under the root in a
 * fixed order and stops at the first one it cannot find. Only when all lookups succeed does the
 * private constructor store the root and the views in final fields, so an instance never holds a
 * null view.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityInterpretationBinding implements ViewBinding {
  /**
   * The root of the bound tree. It is kept private and exposed only through getRoot, and it is the
   * same View object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAllSpecialists;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnMoreRecommendedQa;

  @NonNull
  public final LinearLayout btnMoreStandardClass;

  @NonNull
  public final LinearLayout btnMoreTopic2Bim;

  @NonNull
  public final LinearLayout btnMoreTopic2Law;

  @NonNull
  public final LinearLayout btnMoreTopic2Standard;

  /**
   * The RecyclerViews are stored exactly as found. Nothing here assigns an adapter or layout
   * manager, so the caller must set both before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvAllInterpretedStandards;

  @NonNull
  public final RecyclerView rvNewSpecialists;

  @NonNull
  public final RecyclerView rvRecommendedAudio;

  @NonNull
  public final RecyclerView rvRecommendedQa;

  @NonNull
  public final RecyclerView rvRecommendedVideo;

  @NonNull
  public final RecyclerView rvStandardClass;

  @NonNull
  public final RecyclerView rvTopic2Bim;

  @NonNull
  public final RecyclerView rvTopic2Law;

  @NonNull
  public final RecyclerView rvTopic2Standard;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only copies references and does no checks of its own.
   */
  private ActivityInterpretationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAllSpecialists, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnMoreRecommendedQa, @NonNull LinearLayout btnMoreStandardClass,
      @NonNull LinearLayout btnMoreTopic2Bim, @NonNull LinearLayout btnMoreTopic2Law,
      @NonNull LinearLayout btnMoreTopic2Standard,
      @NonNull RecyclerView rvAllInterpretedStandards, @NonNull RecyclerView rvNewSpecialists,
      @NonNull RecyclerView rvRecommendedAudio, @NonNull RecyclerView rvRecommendedQa,
      @NonNull RecyclerView rvRecommendedVideo, @NonNull RecyclerView rvStandardClass,
      @NonNull RecyclerView rvTopic2Bim, @NonNull RecyclerView rvTopic2Law,
      @NonNull RecyclerView rvTopic2Standard) {
    this.rootView = rootView;
    this.btnAllSpecialists = btnAllSpecialists;
    this.btnBack = btnBack;
    this.btnMoreRecommendedQa = btnMoreRecommendedQa;
    this.btnMoreStandardClass = btnMoreStandardClass;
    this.btnMoreTopic2Bim = btnMoreTopic2Bim;
    this.btnMoreTopic2Law = btnMoreTopic2Law;
    this.btnMoreTopic2Standard = btnMoreTopic2Standard;
    this.rvAllInterpretedStandards = rvAllInterpretedStandards;
    this.rvNewSpecialists = rvNewSpecialists;
    this.rvRecommendedAudio = rvRecommendedAudio;
    this.rvRecommendedQa = rvRecommendedQa;
    this.rvRecommendedVideo = rvRecommendedVideo;
    this.rvStandardClass = rvStandardClass;
    this.rvTopic2Bim = rvTopic2Bim;
    this.rvTopic2Law = rvTopic2Law;
    this.rvTopic2Standard = rvTopic2Standard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root stays detached and gets no parent-derived layout params,
   * so the caller must add it to a hierarchy.
   */
  @NonNull
  public static ActivityInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when the caller asked to attach. parent is used
    // only so the inflater can build layout params for the root from its XML, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_interpretation, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityInterpretationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing id wins. For example, if both btn_back
      // and rv_topic2Law are absent, the error names btn_back, because its check comes first.
      id = R.id.btn_all_specialists;
      // findViewById is generic, so the result is cast to the variable's type on assignment. A
      // view with this id but of another type throws ClassCastException instead of taking the
      // missing-view path.
      LinearLayout btnAllSpecialists = rootView.findViewById(id);
      if (btnAllSpecialists == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more_recommended_qa;
      LinearLayout btnMoreRecommendedQa = rootView.findViewById(id);
      if (btnMoreRecommendedQa == null) {
        break missingId;
      }

      id = R.id.btn_more_standard_class;
      LinearLayout btnMoreStandardClass = rootView.findViewById(id);
      if (btnMoreStandardClass == null) {
        break missingId;
      }

      id = R.id.btn_more_topic2Bim;
      LinearLayout btnMoreTopic2Bim = rootView.findViewById(id);
      if (btnMoreTopic2Bim == null) {
        break missingId;
      }

      id = R.id.btn_more_topic2Law;
      LinearLayout btnMoreTopic2Law = rootView.findViewById(id);
      if (btnMoreTopic2Law == null) {
        break missingId;
      }

      id = R.id.btn_more_topic2Standard;
      LinearLayout btnMoreTopic2Standard = rootView.findViewById(id);
      if (btnMoreTopic2Standard == null) {
        break missingId;
      }

      id = R.id.rv_all_interpreted_standards;
      RecyclerView rvAllInterpretedStandards = rootView.findViewById(id);
      if (rvAllInterpretedStandards == null) {
        break missingId;
      }

      id = R.id.rv_new_specialists;
      RecyclerView rvNewSpecialists = rootView.findViewById(id);
      if (rvNewSpecialists == null) {
        break missingId;
      }

      id = R.id.rv_recommended_audio;
      RecyclerView rvRecommendedAudio = rootView.findViewById(id);
      if (rvRecommendedAudio == null) {
        break missingId;
      }

      id = R.id.rv_recommended_qa;
      RecyclerView rvRecommendedQa = rootView.findViewById(id);
      if (rvRecommendedQa == null) {
        break missingId;
      }

      id = R.id.rv_recommended_video;
      RecyclerView rvRecommendedVideo = rootView.findViewById(id);
      if (rvRecommendedVideo == null) {
        break missingId;
      }

      id = R.id.rv_standard_class;
      RecyclerView rvStandardClass = rootView.findViewById(id);
      if (rvStandardClass == null) {
        break missingId;
      }

      id = R.id.rv_topic2Bim;
      RecyclerView rvTopic2Bim = rootView.findViewById(id);
      if (rvTopic2Bim == null) {
        break missingId;
      }

      id = R.id.rv_topic2Law;
      RecyclerView rvTopic2Law = rootView.findViewById(id);
      if (rvTopic2Law == null) {
        break missingId;
      }

      id = R.id.rv_topic2Standard;
      RecyclerView rvTopic2Standard = rootView.findViewById(id);
      if (rvTopic2Standard == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root itself must be a LinearLayout,
      // or this cast throws ClassCastException even though all children were found.
      return new ActivityInterpretationBinding((LinearLayout) rootView, btnAllSpecialists, btnBack,
          btnMoreRecommendedQa, btnMoreStandardClass, btnMoreTopic2Bim, btnMoreTopic2Law,
          btnMoreTopic2Standard, rvAllInterpretedStandards, rvNewSpecialists, rvRecommendedAudio,
          rvRecommendedQa, rvRecommendedVideo, rvStandardClass, rvTopic2Bim, rvTopic2Law,
          rvTopic2Standard);
    }
    // Converts the numeric id to its package:type/name form, e.g. "com.quarania.kscecs:id/btn_back",
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The break leaves id holding the value set just before the failed check. If btn_back was
    // missing, for instance, id is still R.id.btn_back, and the message names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
