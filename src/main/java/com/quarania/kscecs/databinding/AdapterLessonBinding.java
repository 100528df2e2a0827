/*
 * Binds a ConstraintLayout item with a CardView, an ImageView and two TextViews for a name and an
 * off mark. Both inflate overloads produce R.layout.adapter_lesson and go through bind. bind
 * checks the four children in order and returns a binding only when all are present; otherwise it
 * throws a NullPointerException naming the first id it did not find.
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

public final class AdapterLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  private AdapterLessonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvOffMark) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvOffMark = tvOffMark;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, so callers can attach or measure it directly.
    return rootView;
  }

  @NonNull
  public static AdapterLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller owns placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLessonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // id always holds the most recent lookup's id. For example, if iv_cover is missing, cv_cover
    // has passed, the break fires with id equal to iv_cover, and tv_name and tv_off_mark are not
    // checked.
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

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_off_mark;
      TextView tvOffMark = rootView.findViewById(id);
      if (tvOffMark == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterLessonBinding((ConstraintLayout) rootView, cvCover, ivCover, tvName,
          tvOffMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
