/*
 * Holds typed references to the views of the activity_train_package_detail layout: fifteen
 * children under a LinearLayout root, including a CustomTab, a CardView, a ConstraintLayout
 * Guideline, a RecyclerView and six TextViews. The inflate overloads produce the view tree and
 * pass it to bind. bind checks each of the fifteen ids in turn and leaves the labeled block at the
 * first missing one; otherwise it calls the private constructor with all of them. Callers read the
 * views through the public final fields, and no other state is kept.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

@SuppressWarnings("all")
public final class ActivityTrainPackageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCart;

  @NonNull
  public final Button btnView;

  @NonNull
  public final CardView cvCover;

  /**
   * A Guideline is a ConstraintLayout helper view. It must still exist in the tree, or bind fails
   * on it like on any other field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvRelated;

  /**
   * Typed as the app's CustomTab. The view with id tab_layout must be that class or a subclass, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CustomTab tabLayout;

  @NonNull
  public final TextView tvCartNum;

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
   * Receives views that bind has already checked to be non-null. Since the constructor is private,
   * instances come only from bind or the inflate overloads.
   */
  private ActivityTrainPackageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnCart, @NonNull Button btnView,
      @NonNull CardView cvCover, @NonNull Guideline guideline,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover,
      @NonNull RecyclerView rvRelated, @NonNull CustomTab tabLayout, @NonNull TextView tvCartNum,
      @NonNull TextView tvIntro, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCart = btnCart;
    this.btnView = btnView;
    this.cvCover = cvCover;
    this.guideline = guideline;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.rvRelated = rvRelated;
    this.tabLayout = tabLayout;
    this.tvCartNum = tvCartNum;
    this.tvIntro = tvIntro;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container.
   */
  @NonNull
  public static ActivityTrainPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Attachment is
    // done separately below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_train_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainPackageDetailBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    // The first null lookup wins. With both iv_cover and tv_price absent, id still holds iv_cover
    // when the block is left, since tv_price is never reached.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = (ImageButton) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cart;
      ImageButton btnCart = (ImageButton) rootView.findViewById(id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btn_view;
      // The cast fails with ClassCastException if btn_view is some other widget. A null result
      // passes the cast and is handled by the check instead.
      Button btnView = (Button) rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = (CardView) rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = (ImageButton) rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_related;
      RecyclerView rvRelated = (RecyclerView) rootView.findViewById(id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // If tab_layout occurs more than once under rootView, findViewById returns the first match
      // in its depth-first search.
      CustomTab tabLayout = (CustomTab) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cart_num;
      TextView tvCartNum = (TextView) rootView.findViewById(id);
      if (tvCartNum == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = (TextView) rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_off_mark;
      TextView tvOffMark = (TextView) rootView.findViewById(id);
      if (tvOffMark == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // All fifteen lookups passed. rootView itself is cast to LinearLayout only at this point.
      return new ActivityTrainPackageDetailBinding((LinearLayout) rootView, btnBack, btnCart,
          btnView, cvCover, guideline, ibAddToFavorites, ivCover, rvRelated, tabLayout, tvCartNum,
          tvIntro, tvOffMark, tvPrice, tvTitle, tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
