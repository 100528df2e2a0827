/*
 * Binds the adapter_purchased_attachment layout: a ConstraintLayout root with the TextViews
 * tvDate, tvOffMark, tvPrice, tvStandard and tvTitle. inflate builds the tree and optionally
 * attaches it. It then calls bind, which resolves the five IDs in order and returns a holder of
 * final references. A missing view stops binding with an exception that names it.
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

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class AdapterPurchasedAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Takes views that bind has already found, so none of these arguments can be null.
   */
  private AdapterPurchasedAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDate, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvStandard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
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
  public static AdapterPurchasedAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's root, not parent, comes back for binding. addView
    // below attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_purchased_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup. If, say, tv_off_mark is absent, the block exits at the
      // second check and the message below reports that ID.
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new AdapterPurchasedAttachmentBinding((ConstraintLayout) rootView, tvDate, tvOffMark,
          tvPrice, tvStandard, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
