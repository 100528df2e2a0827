/*
 * Binds the adapter_order_item layout: a LinearLayout root holding a CardView, four TextViews and
 * a plain View. inflate creates the tree and passes it to bind, which resolves six IDs in a fixed
 * order and builds the binding only when all of them resolve. The result exposes each view as a
 * public final field, so callers reach them without further lookups.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class AdapterOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvType;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Typed as a plain View, so bind accepts any view class under v_line.
   */
  @NonNull
  public final View vLine;

  /**
   * Private. It is reached only from bind, once every view has passed its null check.
   */
  private AdapterOrderItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvType,
      @NonNull TextView tvInfo, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.cvType = cvType;
    this.tvInfo = tvInfo;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only so the inflated root gets matching layout parameters. Attaching is done
    // by hand below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOrderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six checks follow, each setting id first. The first absent view leaves id at its ID for
      // the message after the block; for example, tv_price when the other five exist.
      id = R.id.cv_type;
      CardView cvType = rootView.findViewById(id);
      if (cvType == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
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

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new AdapterOrderItemBinding((LinearLayout) rootView, cvType, tvInfo, tvPrice, tvTitle,
          tvType, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
