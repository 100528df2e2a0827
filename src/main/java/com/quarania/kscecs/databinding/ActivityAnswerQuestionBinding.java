/*
 * Holds typed references to the twelve widgets of the activity_answer_question layout, so callers
 * read fields instead of searching the view tree. Both inflate overloads build the hierarchy and
 * pass its root to bind. bind looks up every widget once and either hands them all to the private
 * constructor or throws, naming the first id it could not find. getRoot then returns the same
 * LinearLayout that bind received.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityAnswerQuestionBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. It is never looked up by id, only stored, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every widget field is public and final. Each is set once in the constructor from bind's
   * lookups and never re-queried, so replacing a view in the hierarchy later does not update these
   * references.
   */
  @NonNull
  public final Button btnAnswer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvPutTime;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvStarter;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final WebView wvContent;

  private ActivityAnswerQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnswer,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnRecord,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAnswer,
      @NonNull TextView tvContentLabel, @NonNull TextView tvLeftTime, @NonNull TextView tvPutTime,
      @NonNull TextView tvStandard, @NonNull TextView tvStarter, @NonNull TextView tvType,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnBack = btnBack;
    this.btnRecord = btnRecord;
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
    this.tvContentLabel = tvContentLabel;
    this.tvLeftTime = tvLeftTime;
    this.tvPutTime = tvPutTime;
    this.tvStandard = tvStandard;
    this.tvStarter = tvStarter;
    this.tvType = tvType;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. The inflater therefore has no container to build layout
   * params from, and the root's own layout params from the XML are not applied.
   */
  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attaching is requested, the root is added
    // afterwards with addView. The parent is still passed so the inflater can create layout params
    // for the root from it. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_answer_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs findViewById on rootView and its descendants in a fixed order. The first null leaves the
   * labeled block and skips every later lookup and the constructor. A view of the wrong class
   * fails with ClassCastException at its assignment, not here.
   */
  @NonNull
  public static ActivityAnswerQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_answer;
      Button btnAnswer = rootView.findViewById(id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageButton btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_content_label;
      TextView tvContentLabel = rootView.findViewById(id);
      if (tvContentLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_put_time;
      TextView tvPutTime = rootView.findViewById(id);
      if (tvPutTime == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_starter;
      TextView tvStarter = rootView.findViewById(id);
      if (tvStarter == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root itself must be a LinearLayout;
      // otherwise this cast throws ClassCastException.
      return new ActivityAnswerQuestionBinding((LinearLayout) rootView, btnAnswer, btnBack,
          btnRecord, recyclerView, tvAnswer, tvContentLabel, tvLeftTime, tvPutTime, tvStandard,
          tvStarter, tvType, wvContent);
    }
    // id still holds the last id tried, which is the one that failed. Example: if tv_left_time is
    // absent, the six lookups before it succeed and id is R.id.tv_left_time. getResourceName turns
    // it into package:id/tv_left_time form for the message, and the lookups from tv_put_time
    // onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
