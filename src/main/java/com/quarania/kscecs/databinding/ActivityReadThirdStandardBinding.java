/*
 * Binds the activity_read_third_standard layout: a FrameLayout root and ten views found by ID,
 * among them a SeekBar, four TextViews for page and tip text, a title and a ViewPager. inflate
 * builds the tree and hands its root to bind, which checks the ten IDs in a fixed order. The
 * binding is built only when every ID resolves; the first one missing ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quarania.kscecs.R;

public final class ActivityReadThirdStandardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView here while other bindings use ImageButton for the same btn_back ID; the
   * type applies only within this layout.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout loBottom;

  @NonNull
  public final FrameLayout loTop;

  /**
   * The SeekBar and the ViewPager below are held as plain references; bind attaches no listeners
   * or adapters to either.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvMaxPage;

  @NonNull
  public final TextView tvMinPage;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityReadThirdStandardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout loBottom, @NonNull FrameLayout loTop,
      @NonNull SeekBar seekBar, @NonNull TextView tvMaxPage, @NonNull TextView tvMinPage,
      @NonNull TextView tvPageNum, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loBottom = loBottom;
    this.loTop = loTop;
    this.seekBar = seekBar;
    this.tvMaxPage = tvMaxPage;
    this.tvMinPage = tvMinPage;
    this.tvPageNum = tvPageNum;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadThirdStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadThirdStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_read_third_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a failing bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReadThirdStandardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    missingId: {
      // Worked case: if tv_page_num is missing, btn_back through tv_min_page pass, id becomes
      // R.id.tv_page_num, the break skips tv_tip, tv_title and view_pager, and the exception names
      // tv_page_num.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lo_bottom;
      ConstraintLayout loBottom = rootView.findViewById(id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_max_page;
      TextView tvMaxPage = rootView.findViewById(id);
      if (tvMaxPage == null) {
        break missingId;
      }

      id = R.id.tv_min_page;
      TextView tvMinPage = rootView.findViewById(id);
      if (tvMinPage == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = rootView.findViewById(id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must still be a FrameLayout or this
      // cast throws ClassCastException.
      return new ActivityReadThirdStandardBinding((FrameLayout) rootView, btnBack, loBottom, loTop,
          seekBar, tvMaxPage, tvMinPage, tvPageNum, tvTip, tvTitle, viewPager);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
