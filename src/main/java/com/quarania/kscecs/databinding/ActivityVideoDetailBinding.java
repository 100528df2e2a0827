/*
 * Gives typed access to the activity_video_detail layout: eighteen views under a LinearLayout
 * root. Among them are three ImageButtons, a LinearLayout used through btnShowAllIntro, a Button,
 * a Guideline, two ImageViews, a RecyclerView and nine TextViews. Either inflate overload builds
 * the tree and calls bind, which looks up the eighteen ids one after another. bind exits through
 * the labeled block on the first null and otherwise hands every view to the private constructor.
 * The resulting object keeps no state beyond these final references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

@SuppressWarnings("all")
public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot: the same view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCart;

  /**
   * Declared as a LinearLayout, so the view with id btn_show_all_intro must be a LinearLayout or a
   * subclass, not a Button. bind casts it accordingly.
   */
  @NonNull
  public final LinearLayout btnShowAllIntro;

  @NonNull
  public final Button btnView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivShowAll;

  /**
   * Bound like the tv fields; the only type required of the view with id mShareTextView is
   * TextView.
   */
  @NonNull
  public final TextView mShareTextView;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final TextView tvCartNum;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final TextView tvStandard;

  /**
   * The parameter order mirrors the lookup order in bind, and each argument is already known to be
   * non-null.
   */
  private ActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnCart, @NonNull LinearLayout btnShowAllIntro, @NonNull Button btnView,
      @NonNull Guideline guideline, @NonNull ImageButton ibAddToFavorites,
      @NonNull ImageView ivCover, @NonNull ImageView ivShowAll, @NonNull TextView mShareTextView,
      @NonNull RecyclerView rvRelated, @NonNull TextView tvCartNum, @NonNull TextView tvIntro,
      @NonNull TextView tvName, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvShowAll, @NonNull TextView tvSpecialist, @NonNull TextView tvStandard) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCart = btnCart;
    this.btnShowAllIntro = btnShowAllIntro;
    this.btnView = btnView;
    this.guideline = guideline;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.ivShowAll = ivShowAll;
    this.mShareTextView = mShareTextView;
    this.rvRelated = rvRelated;
    this.tvCartNum = tvCartNum;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvShowAll = tvShowAll;
    this.tvSpecialist = tvSpecialist;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with false gives the root layout params taken from that parent without
    // adding it. The flag is honoured by the explicit addView below, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    // Each lookup sets id before calling findViewById, so on a break id names the view that
    // failed. A layout missing only tv_standard passes seventeen checks and then reports
    // tv_standard.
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

      id = R.id.btn_show_all_intro;
      // Cast to LinearLayout here. A different widget with this id throws ClassCastException
      // instead of the missing-view error.
      LinearLayout btnShowAllIntro = (LinearLayout) rootView.findViewById(id);
      if (btnShowAllIntro == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button btnView = (Button) rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline is looked up like any other child and is required to be present.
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

      id = R.id.iv_show_all;
      ImageView ivShowAll = (ImageView) rootView.findViewById(id);
      if (ivShowAll == null) {
        break missingId;
      }

      id = R.id.mShareTextView;
      TextView mShareTextView = (TextView) rootView.findViewById(id);
      if (mShareTextView == null) {
        break missingId;
      }

      id = R.id.rv_related;
      // Only the reference is stored; no adapter or layout manager is set here.
      RecyclerView rvRelated = (RecyclerView) rootView.findViewById(id);
      if (rvRelated == null) {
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

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.tv_show_all;
      TextView tvShowAll = (TextView) rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_specialist;
      TextView tvSpecialist = (TextView) rootView.findViewById(id);
      if (tvSpecialist == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      // Last of the eighteen lookups; passing it leads straight to the constructor call.
      TextView tvStandard = (TextView) rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only now, so a wrong root type is reported after all
      // children were found.
      return new ActivityVideoDetailBinding((LinearLayout) rootView, btnBack, btnCart,
          btnShowAllIntro, btnView, guideline, ibAddToFavorites, ivCover, ivShowAll, mShareTextView,
          rvRelated, tvCartNum, tvIntro, tvName, tvOffMark, tvPrice, tvShowAll, tvSpecialist,
          tvStandard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose text is the fixed prefix followed
    // by the full resource name of id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
