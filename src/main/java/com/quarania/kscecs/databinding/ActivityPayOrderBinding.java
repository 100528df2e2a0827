/*
 * Binds the pay order layout, whose root is a ConstraintLayout, to typed fields. These are back
 * and pay buttons, a top FrameLayout, a RadioGroup, two RadioButtons, a RecyclerView, four
 * TextViews and two plain Views. inflate builds R.layout.activity_pay_order and hands its root to
 * bind, which looks up the thirteen children in order. bind constructs the binding only if none is
 * missing. Field types must match the element types in the layout, since each findViewById result
 * is cast to its field type when it is assigned.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityPayOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final FrameLayout loTop;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAli;

  @NonNull
  public final RadioButton rbWx;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDate;

  /**
   * Bound from the id tv_no_, with its trailing underscore, so renaming that id in the layout
   * means changing the lookup in bind.
   */
  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPrice;

  /**
   * vLine0 and vLine1 are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View vLine0;

  @NonNull
  public final View vLine1;

  /**
   * Private; bind is the only caller and must pass the views in the order declared here.
   */
  private ActivityPayOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnPay, @NonNull FrameLayout loTop, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbAli, @NonNull RadioButton rbWx, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDate, @NonNull TextView tvNo, @NonNull TextView tvPayment,
      @NonNull TextView tvPrice, @NonNull View vLine0, @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.loTop = loTop;
    this.radioGroup = radioGroup;
    this.rbAli = rbAli;
    this.rbWx = rbWx;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
    this.tvNo = tvNo;
    this.tvPayment = tvPayment;
    this.tvPrice = tvPrice;
    this.vLine0 = vLine0;
    this.vLine1 = vLine1;
  }

  /**
   * Returns the root as ConstraintLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the root detached with its XML layout parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind must search; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_pay_order, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // id is assigned before each lookup, so at a break it names the failure; e.g. if rb_wx is
    // missing, the five earlier lookups pass and id stays R.id.rb_wx.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_ali;
      RadioButton rbAli = rootView.findViewById(id);
      if (rbAli == null) {
        break missingId;
      }

      id = R.id.rb_wx;
      RadioButton rbWx = rootView.findViewById(id);
      if (rbWx == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_line_0;
      View vLine0 = rootView.findViewById(id);
      if (vLine0 == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityPayOrderBinding((ConstraintLayout) rootView, btnBack, btnPay, loTop,
          radioGroup, rbAli, rbWx, recyclerView, tvDate, tvNo, tvPayment, tvPrice, vLine0, vLine1);
    }
    // Converts the failed integer id to its resource name for the message, so the exception names
    // only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
