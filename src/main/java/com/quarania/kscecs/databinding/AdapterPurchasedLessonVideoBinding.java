/*
 * Inflates the purchased lesson-video row layout and wraps its favorites button, cover image and
 * five text views, including a topic field, in an immutable holder. Callers use inflate, which
 * always routes through bind, or call bind directly on a view they already have. bind checks the
 * seven ids in declaration order and throws with the name of the first one it cannot find, so a
 * returned holder never carries a null view.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterPurchasedLessonVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  /**
   * Private; only bind calls this, and only after all seven lookups succeed.
   */
  private AdapterPurchasedLessonVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover, @NonNull TextView tvDate,
      @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.tvDate = tvDate;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPurchasedLessonVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedLessonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater compute layout params for the root, while false defers
    // attaching to the explicit addView below. A null parent combined with attachToParent true is
    // not supported.
    View root = inflater.inflate(R.layout.adapter_purchased_lesson_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedLessonVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ib_add_to_favorites;
      // The assignment casts the result to ImageButton. A different widget type with this id
      // raises ClassCastException rather than the missing-view error.
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      // rootView must be a ConstraintLayout, or this cast fails.
      return new AdapterPurchasedLessonVideoBinding((ConstraintLayout) rootView, ibAddToFavorites,
          ivCover, tvDate, tvOffMark, tvPrice, tvTitle, tvTopic);
    }
    // If tv_topic were the only absent view, every earlier check would pass and id would end as
    // tv_topic, which is the name that gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
