/*
 * Collects twenty-nine widgets of the activity_book_detail layout into public final fields. These
 * include buttons, containers declared as LinearLayout, images, a CardView, a ConstraintLayout
 * guideline and a RecyclerView. inflate creates the hierarchy and hands its root to bind, the
 * single place where views are resolved. bind walks the ids in a fixed order, stops at the first
 * one that finds nothing, and reports it by resource name. When every lookup succeeds, the
 * references go to the private constructor, and getRoot returns the root LinearLayout. Callers
 * must use the returned binding, since no field is filled in later.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * The root passed to bind; it is stored after a cast, not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView No;

  /**
   * Declared as LinearLayout even though the name starts with btn, as are btnBookContents, btnCart
   * and btnIntro. Callers get only LinearLayout methods, and the layout must put a LinearLayout or
   * subclass under each of these ids, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnAddToFavorites;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnBookContents;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final LinearLayout btnCart;

  @NonNull
  public final LinearLayout btnIntro;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final Button btnView;

  @NonNull
  public final CardView cvCover;

  /**
   * Guideline is a ConstraintLayout helper view, yet it is still required. Removing it from the
   * layout makes bind throw like any other absent view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivArrowBookContents;

  @NonNull
  public final ImageView ivArrowIntro;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout loRelated;

  /**
   * Typed as ConstraintLayout, so the view under lo_top must be one, or the assignment in bind
   * fails.
   */
  @NonNull
  public final ConstraintLayout loTop;

  /**
   * Found under the shared recycler_view id. findViewById returns a single match, so only one view
   * with that id in this hierarchy is bound.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookContents;

  @NonNull
  public final TextView tvCartNum;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvIsbn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPublisher;

  @NonNull
  public final TextView tvStandard;

  /**
   * Parameter order must match the argument order in bind exactly. Many parameters share the types
   * TextView and LinearLayout, so swapping two of them still compiles but silently binds the wrong
   * widgets to fields.
   */
  private ActivityBookDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView No,
      @NonNull LinearLayout btnAddToFavorites, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnBookContents, @NonNull Button btnBuy, @NonNull LinearLayout btnCart,
      @NonNull LinearLayout btnIntro, @NonNull Button btnTry, @NonNull Button btnView,
      @NonNull CardView cvCover, @NonNull Guideline guideline,
      @NonNull ImageView ivArrowBookContents, @NonNull ImageView ivArrowIntro,
      @NonNull ImageView ivCover, @NonNull ImageView ivFavorite, @NonNull LinearLayout loRelated,
      @NonNull ConstraintLayout loTop, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAuthor, @NonNull TextView tvBookContents, @NonNull TextView tvCartNum,
      @NonNull TextView tvDate, @NonNull TextView tvIntro, @NonNull TextView tvIsbn,
      @NonNull TextView tvName, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvPublisher, @NonNull TextView tvStandard) {
    // Plain field assignments; no parameter is checked again here, since bind already did.
    this.rootView = rootView;
    this.No = No;
    this.btnAddToFavorites = btnAddToFavorites;
    this.btnBack = btnBack;
    this.btnBookContents = btnBookContents;
    this.btnBuy = btnBuy;
    this.btnCart = btnCart;
    this.btnIntro = btnIntro;
    this.btnTry = btnTry;
    this.btnView = btnView;
    this.cvCover = cvCover;
    this.guideline = guideline;
    this.ivArrowBookContents = ivArrowBookContents;
    this.ivArrowIntro = ivArrowIntro;
    this.ivCover = ivCover;
    this.ivFavorite = ivFavorite;
    this.loRelated = loRelated;
    this.loTop = loTop;
    this.recyclerView = recyclerView;
    this.tvAuthor = tvAuthor;
    this.tvBookContents = tvBookContents;
    this.tvCartNum = tvCartNum;
    this.tvDate = tvDate;
    this.tvIntro = tvIntro;
    this.tvIsbn = tvIsbn;
    this.tvName = tvName;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvPublisher = tvPublisher;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's XML layout params are not applied, and the view is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true the root is added
    // by addView, so parent must be non-null then. Passing the parent still lets the inflater
    // create layout params for the root.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty-nine lookups run in the order of the fields below. Each succeeds only if some view in
   * rootView's subtree has that id and its class fits the declared local type. The first failure
   * by absence ends the block; a class mismatch throws ClassCastException at the assignment
   * instead.
   */
  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The id resource is named _no_; the local and field built from it are named No.
      id = R.id._no_;
      TextView No = rootView.findViewById(id);
      if (No == null) {
        break missingId;
      }

      id = R.id.btn_add_to_favorites;
      LinearLayout btnAddToFavorites = rootView.findViewById(id);
      if (btnAddToFavorites == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_book_contents;
      LinearLayout btnBookContents = rootView.findViewById(id);
      if (btnBookContents == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_cart;
      LinearLayout btnCart = rootView.findViewById(id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      LinearLayout btnIntro = rootView.findViewById(id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_try;
      Button btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      // Looked up the same way as the visible widgets, so its absence is also fatal.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_arrow_book_contents;
      ImageView ivArrowBookContents = rootView.findViewById(id);
      if (ivArrowBookContents == null) {
        break missingId;
      }

      id = R.id.iv_arrow_intro;
      ImageView ivArrowIntro = rootView.findViewById(id);
      if (ivArrowIntro == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.lo_related;
      LinearLayout loRelated = rootView.findViewById(id);
      if (loRelated == null) {
        break missingId;
      }

      id = R.id.lo_top;
      ConstraintLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_contents;
      TextView tvBookContents = rootView.findViewById(id);
      if (tvBookContents == null) {
        break missingId;
      }

      id = R.id.tv_cart_num;
      TextView tvCartNum = rootView.findViewById(id);
      if (tvCartNum == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_isbn;
      TextView tvIsbn = rootView.findViewById(id);
      if (tvIsbn == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      TextView tvPublisher = rootView.findViewById(id);
      if (tvPublisher == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      // Reached only after all twenty-nine views were found. The cast needs the root itself to be
      // a LinearLayout, or it throws ClassCastException.
      return new ActivityBookDetailBinding((LinearLayout) rootView, No, btnAddToFavorites, btnBack,
          btnBookContents, btnBuy, btnCart, btnIntro, btnTry, btnView, cvCover, guideline,
          ivArrowBookContents, ivArrowIntro, ivCover, ivFavorite, loRelated, loTop, recyclerView,
          tvAuthor, tvBookContents, tvCartNum, tvDate, tvIntro, tvIsbn, tvName, tvOffMark, tvPrice,
          tvPublisher, tvStandard);
    }
    // id still holds the failing lookup. Example: if iv_cover is absent, the thirteen lookups
    // before it pass and id is R.id.iv_cover. The message carries its package:id/iv_cover name,
    // and the fifteen lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
