/*
 * Collects typed references to a ConstraintLayout card with a CardView, an ImageView and five
 * TextViews for intro, off mark, price, title and topic. inflate creates the tree from
 * R.layout.adapter_lesson_2 and passes its root to bind. bind searches the seven ids in a fixed
 * order and wraps the views only when every one is found. On the first miss it throws a
 * NullPointerException naming that id instead of building a binding.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterLesson2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  /**
   * Private, so the only instances are the ones bind creates after every lookup has passed.
   */
  private AdapterLesson2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull TextView tvIntro, @NonNull TextView tvOffMark,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.tvIntro = tvIntro;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLesson2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLesson2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root the parent's layout params
    // without adding it. The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_lesson_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLesson2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run from cv_cover to tv_topic, and each one overwrites id before searching. If,
    // say, tv_intro and tv_topic are both missing, cv_cover and iv_cover pass, the search stops at
    // tv_intro, and the error names tv_intro.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_off_mark;
      TextView tvOffMark = rootView.findViewById(id);
      if (tvOffMark == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // Reached only after all seven views are found. The ConstraintLayout cast throws
      // ClassCastException for any other root.
      return new AdapterLesson2Binding((ConstraintLayout) rootView, cvCover, ivCover, tvIntro,
          tvOffMark, tvPrice, tvTitle, tvTopic);
    }
    // The failed id is resolved to its package:type/entry name, so the message identifies the view
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
