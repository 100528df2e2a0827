/*
 * Binds the item_activation_exchange_code layout, a LinearLayout with one ImageView and five
 * TextViews for the code, type name, status, bind time and end time. The two inflate methods load
 * the layout, optionally attach it, then call bind. bind looks up the six views in field order and
 * constructs the instance only when every lookup succeeds, so no public field is ever null. A
 * missing view ends in a NullPointerException naming its resource.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ItemActivationExchangeCodeBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts its argument, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mBindTimeTextView;

  @NonNull
  public final TextView mCodeTextView;

  /**
   * The only non-TextView child. Its lookup is assigned to ImageView, so a view of another type
   * under this id would fail with ClassCastException rather than return null.
   */
  @NonNull
  public final ImageView mCoverImageView;

  @NonNull
  public final TextView mEndTimeTextView;

  @NonNull
  public final TextView mStatusTextView;

  @NonNull
  public final TextView mTypeNameTextView;

  private ItemActivationExchangeCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mBindTimeTextView, @NonNull TextView mCodeTextView,
      @NonNull ImageView mCoverImageView, @NonNull TextView mEndTimeTextView,
      @NonNull TextView mStatusTextView, @NonNull TextView mTypeNameTextView) {
    this.rootView = rootView;
    this.mBindTimeTextView = mBindTimeTextView;
    this.mCodeTextView = mCodeTextView;
    this.mCoverImageView = mCoverImageView;
    this.mEndTimeTextView = mEndTimeTextView;
    this.mStatusTextView = mStatusTextView;
    this.mTypeNameTextView = mTypeNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivationExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivationExchangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout params. With attachToParent true, addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activation_exchange_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivationExchangeCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. After the break, id identifies the first view in
    // this order that was not found.
    missingId: {
      id = R.id.mBindTimeTextView;
      TextView mBindTimeTextView = rootView.findViewById(id);
      if (mBindTimeTextView == null) {
        break missingId;
      }

      id = R.id.mCodeTextView;
      TextView mCodeTextView = rootView.findViewById(id);
      if (mCodeTextView == null) {
        break missingId;
      }

      id = R.id.mCoverImageView;
      ImageView mCoverImageView = rootView.findViewById(id);
      if (mCoverImageView == null) {
        break missingId;
      }

      id = R.id.mEndTimeTextView;
      TextView mEndTimeTextView = rootView.findViewById(id);
      if (mEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.mStatusTextView;
      TextView mStatusTextView = rootView.findViewById(id);
      if (mStatusTextView == null) {
        break missingId;
      }

      id = R.id.mTypeNameTextView;
      TextView mTypeNameTextView = rootView.findViewById(id);
      if (mTypeNameTextView == null) {
        break missingId;
      }

      // Any found view goes unused if the cast to LinearLayout fails, and ClassCastException
      // propagates instead.
      return new ItemActivationExchangeCodeBinding((LinearLayout) rootView, mBindTimeTextView,
          mCodeTextView, mCoverImageView, mEndTimeTextView, mStatusTextView, mTypeNameTextView);
    }
    // e.g. "com.quarania.kscecs:id/mCoverImageView".
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is joined with the resource name through concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
