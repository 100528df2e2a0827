/*
 * Binds the activity_lesson_package_detail layout, which has a LinearLayout root, by resolving
 * each required child view once and keeping it in a public final field. inflate builds the tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind; bind can
 * also be called on an existing tree. bind checks the ids one by one and throws a
 * NullPointerException naming the first absent one, so a returned instance always has all its
 * views set.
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

public final class ActivityLessonPackageDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same object that bind received, narrowed to
   * LinearLayout.
   */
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
   * A Guideline is a View like the others, so its id must be present under the root or bind fails,
   * even though the guideline only positions its siblings.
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
   * Declared as the app's CustomTab type, so the view with id tab_layout must be a CustomTab or a
   * subclass of it. Any other type fails with ClassCastException inside bind.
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
   * Called only by bind, after all fifteen lookups have succeeded. Each field is final and is set
   * exactly once here.
   */
  private ActivityLessonPackageDetailBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static ActivityLessonPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false still lets the inflater apply the root's layout
   * attributes for that parent. Attaching, when requested, is a separate addView call that needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityLessonPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lesson_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonPackageDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups follow the order of the field list, and the first null ends the block. For
      // example, a layout that lacks iv_cover but has every view checked before it fails after six
      // successful lookups, and the error names iv_cover.
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cart;
      ImageButton btnCart = rootView.findViewById(id);
      if (btnCart == null) {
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

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_related;
      RecyclerView rvRelated = rootView.findViewById(id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTab tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cart_num;
      TextView tvCartNum = rootView.findViewById(id);
      if (tvCartNum == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Otherwise this cast throws ClassCastException,
      // even though every child was found.
      return new ActivityLessonPackageDetailBinding((LinearLayout) rootView, btnBack, btnCart,
          btnView, cvCover, guideline, ibAddToFavorites, ivCover, rvRelated, tabLayout, tvCartNum,
          tvIntro, tvOffMark, tvPrice, tvTitle, tvTopic);
    }
    // id still holds the value assigned just before the failed check, so the resolved
    // package:type/name string identifies the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
