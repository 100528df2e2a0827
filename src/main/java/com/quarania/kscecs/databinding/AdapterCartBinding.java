/*
 * Binds the adapter_cart layout, giving typed access to its eleven child views: two buttons, a
 * check box, a card, an edit text, a frame layout and five text views. Both inflate overloads
 * build the tree from R.layout.adapter_cart and pass its root to bind. bind looks up each child by
 * id under that root and returns only when all are present. With no parent, the inflater has no
 * container from which to build layout params for the root.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CardView cvType;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final FrameLayout loLeft;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind, after checking every lookup, is the only way to create an instance; the
   * fields are therefore never null.
   */
  private AdapterCartBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMinus,
      @NonNull Button btnPlus, @NonNull CheckBox checkBox, @NonNull CardView cvType,
      @NonNull EditText etNum, @NonNull FrameLayout loLeft, @NonNull TextView tvInfo,
      @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.checkBox = checkBox;
    this.cvType = cvType;
    this.etNum = etNum;
    this.loLeft = loLeft;
    this.tvInfo = tvInfo;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is inflated detached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than the parent, which is what bind
    // and the later cast need.
    View root = inflater.inflate(R.layout.adapter_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCartBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by name.
    int id;
    // Ids are checked in alphabetical order of their names, from btn_minus to tv_type. The first
    // null result breaks to the error path, so the later views are not looked up at all.
    missingId: {
      id = R.id.btn_minus;
      Button btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cv_type;
      CardView cvType = rootView.findViewById(id);
      if (cvType == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.lo_left;
      FrameLayout loLeft = rootView.findViewById(id);
      if (loLeft == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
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

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's root must be. The children are
      // found anywhere under it, not only among its direct children.
      return new AdapterCartBinding((ConstraintLayout) rootView, btnMinus, btnPlus, checkBox,
          cvType, etNum, loLeft, tvInfo, tvOffMark, tvPrice, tvTitle, tvType);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
