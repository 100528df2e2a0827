/*
 * Binds the adapter_standard_class layout, whose FrameLayout root holds a cover card, its image, a
 * nested RecyclerView and a text view. inflate builds the tree from that layout and hands it to
 * bind. bind verifies all four children and stores them for the caller. The caller reaches the
 * RecyclerView through this holder to give it an adapter and data. Any missing child produces a
 * NullPointerException naming its id.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterStandardClassBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind. A root of another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * The nested list inside this row. The binding only exposes it, and the caller must set its
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvStandard;

  /**
   * Private, so instances exist only after bind has confirmed all four children.
   */
  private AdapterStandardClassBinding(@NonNull FrameLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvStandard) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.recyclerView = recyclerView;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStandardClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandardClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters. Attaching is done
    // here by hand when requested, and with a null parent that addView call throws.
    View root = inflater.inflate(R.layout.adapter_standard_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandardClassBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Lookups run cv_cover, iv_cover, recycler_view, tv_standard. The block exits at the first
    // null with id set to that lookup. For example, a layout lacking only tv_standard reports
    // R.id.tv_standard after the other three were found.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new AdapterStandardClassBinding((FrameLayout) rootView, cvCover, ivCover, recyclerView,
          tvStandard);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
