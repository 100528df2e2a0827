/*
 * Binds the specialist_info_bar layout to typed references for its avatar card, avatar image,
 * intro line and name line. The two inflate methods create the view tree and hand it to bind,
 * which resolves the four children by ID. bind returns a binding only if every child exists and
 * otherwise throws with the missing ID's resource name. The root is kept privately and returned by
 * getRoot.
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

public final class SpecialistInfoBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  private SpecialistInfoBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAvatar, @NonNull ImageView ivAvatar, @NonNull TextView tvIntro,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.ivAvatar = ivAvatar;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialistInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialistInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root correct layout params without attaching it;
    // attaching happens afterwards only on request. A null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.specialist_info_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialistInfoBarBinding bind(@NonNull View rootView) {
    int id;
    // The ID being searched is stored before every lookup. A null result breaks out of the block,
    // so the code after it always knows which view was missing. With all four present, the block
    // returns and the throw is never reached.
    missingId: {
      id = R.id.cv_avatar;
      CardView cvAvatar = rootView.findViewById(id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails at run time.
      return new SpecialistInfoBarBinding((ConstraintLayout) rootView, cvAvatar, ivAvatar, tvIntro,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
