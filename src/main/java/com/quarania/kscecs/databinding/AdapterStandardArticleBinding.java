/*
 * Binds the adapter_standard_article layout: two image buttons and four text views under a
 * ConstraintLayout root. inflate builds the tree from that layout and always passes it to bind.
 * bind looks up the six children in a fixed order and either builds the holder or throws for the
 * first one missing. Callers then set text and click handlers through the public fields and attach
 * getRoot.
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

public final class AdapterStandardArticleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageButton ibInnerSearch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all six children have passed their null
   * checks.
   */
  private AdapterStandardArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageButton ibInnerSearch,
      @NonNull TextView tvDate, @NonNull TextView tvInfo, @NonNull TextView tvState,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ibInnerSearch = ibInnerSearch;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStandardArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandardArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent is used only for layout parameters. The view is
    // added manually when attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.adapter_standard_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandardArticleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // The first lookup that returns null breaks out with id naming it. For example, if both
    // buttons are present but tv_date is missing, id is R.id.tv_date, and tv_info, tv_state and
    // tv_title are never searched.
    missingId: {
      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.ib_inner_search;
      ImageButton ibInnerSearch = rootView.findViewById(id);
      if (ibInnerSearch == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast to ConstraintLayout throws a
      // ClassCastException for a root of any other type.
      return new AdapterStandardArticleBinding((ConstraintLayout) rootView, ibAddToFavorites,
          ibInnerSearch, tvDate, tvInfo, tvState, tvTitle);
    }
    // getResourceName turns the integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
