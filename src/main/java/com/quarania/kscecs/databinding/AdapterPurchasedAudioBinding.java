/*
 * Inflates the purchased-audio row layout and keeps direct references to its favorites button and
 * five text views, so callers do not repeat lookups. Both inflate overloads end in bind, which
 * checks each required child id in a fixed order and either builds the holder or throws, naming
 * the first id it could not find. Instances never change after construction, and only inflate or
 * bind can create them.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterPurchasedAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance has passed the null checks in bind first; each field is
   * assigned once here.
   */
  private AdapterPurchasedAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddToFavorites, @NonNull TextView tvDate, @NonNull TextView tvOffMark,
      @NonNull TextView tvPrice, @NonNull TextView tvStandard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibAddToFavorites = ibAddToFavorites;
    this.tvDate = tvDate;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPurchasedAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, ready to
    // be added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent's type, while attaching is left to the branch below. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.adapter_purchased_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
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

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, not with the missing-view error.
      return new AdapterPurchasedAudioBinding((ConstraintLayout) rootView, ibAddToFavorites, tvDate,
          tvOffMark, tvPrice, tvStandard, tvTitle);
    }
    // id still holds the first failed lookup. For example, if both tv_date and tv_title are
    // absent, tv_date is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
