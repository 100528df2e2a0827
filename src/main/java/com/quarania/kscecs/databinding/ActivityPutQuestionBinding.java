/*
 * Holds typed references to the views of the activity_put_question layout so callers can reach
 * them without their own lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind finds each required view by ID under that root, wraps the view under lo_specialist in
 * its own SpecialistInfoBarBinding, and hands everything to the private constructor. A binding is
 * either fully populated or never created: the first ID that cannot be found ends bind with a
 * NullPointerException naming that ID.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * Every reference is final and set once in the constructor, so a binding stays tied to the one
 * view tree it was built from; inflating again yields a new binding over new views.
 */
public final class ActivityPutQuestionBinding implements ViewBinding {
  /**
   * Outermost view of the layout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnPutQuestion;

  @NonNull
  public final LinearLayout btnSelectSpecialist;

  @NonNull
  public final CheckBox cbInput;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etFee;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final LinearLayout loInputQuestion;

  @NonNull
  public final FrameLayout loSelectFee;

  /**
   * Unlike the other fields this holds a nested binding rather than a View, so the views of the
   * included bar are reached through it and not directly from this class.
   */
  @NonNull
  public final SpecialistInfoBarBinding loSpecialist;

  @NonNull
  public final FrameLayout loTop;

  @NonNull
  public final RadioButton rbQuestionType0;

  @NonNull
  public final RadioButton rbQuestionType1;

  @NonNull
  public final RadioGroup rgQuestionType;

  @NonNull
  public final Spinner snFee;

  @NonNull
  public final TextView tvQuestionType;

  @NonNull
  public final TextView tvSelectQuestionFee;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipHead;

  @NonNull
  public final View vLine0;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  /**
   * Private so instances come only from bind, which passes in only references whose lookups
   * returned non-null; the constructor just stores them.
   */
  private ActivityPutQuestionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnPutQuestion, @NonNull LinearLayout btnSelectSpecialist,
      @NonNull CheckBox cbInput, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etFee, @NonNull EditText etQuestion, @NonNull LinearLayout loInputQuestion,
      @NonNull FrameLayout loSelectFee, @NonNull SpecialistInfoBarBinding loSpecialist,
      @NonNull FrameLayout loTop, @NonNull RadioButton rbQuestionType0,
      @NonNull RadioButton rbQuestionType1, @NonNull RadioGroup rgQuestionType,
      @NonNull Spinner snFee, @NonNull TextView tvQuestionType,
      @NonNull TextView tvSelectQuestionFee, @NonNull TextView tvTip, @NonNull TextView tvTipHead,
      @NonNull View vLine0, @NonNull View vLine1, @NonNull View vLine3, @NonNull View vLine4) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPutQuestion = btnPutQuestion;
    this.btnSelectSpecialist = btnSelectSpecialist;
    this.cbInput = cbInput;
    this.constraintLayout = constraintLayout;
    this.etFee = etFee;
    this.etQuestion = etQuestion;
    this.loInputQuestion = loInputQuestion;
    this.loSelectFee = loSelectFee;
    this.loSpecialist = loSpecialist;
    this.loTop = loTop;
    this.rbQuestionType0 = rbQuestionType0;
    this.rbQuestionType1 = rbQuestionType1;
    this.rgQuestionType = rgQuestionType;
    this.snFee = snFee;
    this.tvQuestionType = tvQuestionType;
    this.tvSelectQuestionFee = tvSelectQuestionFee;
    this.tvTip = tvTip;
    this.tvTipHead = tvTipHead;
    this.vLine0 = vLine0;
    this.vLine1 = vLine1;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  /**
   * Returns the LinearLayout that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflated root gets no layout
   * parameters from a parent and is attached nowhere.
   */
  @NonNull
  public static ActivityPutQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPutQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the inflater returns the new root itself rather
    // than parent; parent, when given, still lets the root's layout attributes become layout
    // params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_put_question, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and a NullPointerException is thrown before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout; the root must be a LinearLayout, or
   * the cast in the final constructor call throws ClassCastException after all lookups have
   * passed.
   */
  @NonNull
  public static ActivityPutQuestionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    // Worked case: if et_question is absent, the six earlier lookups pass, id is set to
    // R.id.et_question, findViewById returns null and the break skips every later lookup, so only
    // the first of several missing IDs is ever reported.
    missingId: {
      id = R.id.btn_back;
      // findViewById searches rootView itself and all its descendants, and the result is cast on
      // assignment, so a view of another class registered under btn_back throws ClassCastException
      // here rather than the missing-view error.
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_put_question;
      Button btnPutQuestion = rootView.findViewById(id);
      if (btnPutQuestion == null) {
        break missingId;
      }

      id = R.id.btn_select_specialist;
      LinearLayout btnSelectSpecialist = rootView.findViewById(id);
      if (btnSelectSpecialist == null) {
        break missingId;
      }

      id = R.id.cb_input;
      CheckBox cbInput = rootView.findViewById(id);
      if (cbInput == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_fee;
      EditText etFee = rootView.findViewById(id);
      if (etFee == null) {
        break missingId;
      }

      id = R.id.et_question;
      EditText etQuestion = rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.lo_input_question;
      LinearLayout loInputQuestion = rootView.findViewById(id);
      if (loInputQuestion == null) {
        break missingId;
      }

      id = R.id.lo_select_fee;
      FrameLayout loSelectFee = rootView.findViewById(id);
      if (loSelectFee == null) {
        break missingId;
      }

      id = R.id.lo_specialist;
      // Fetched as a plain View because only its presence is checked here; its own children are
      // handled by SpecialistInfoBarBinding.bind on the next line.
      View loSpecialist = rootView.findViewById(id);
      if (loSpecialist == null) {
        break missingId;
      }
      // Runs before lo_top and the later IDs are examined, so any exception thrown by the nested
      // bind propagates from here and those IDs are never checked.
      SpecialistInfoBarBinding binding_loSpecialist = SpecialistInfoBarBinding.bind(loSpecialist);

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.rb_question_type_0;
      RadioButton rbQuestionType0 = rootView.findViewById(id);
      if (rbQuestionType0 == null) {
        break missingId;
      }

      id = R.id.rb_question_type_1;
      RadioButton rbQuestionType1 = rootView.findViewById(id);
      if (rbQuestionType1 == null) {
        break missingId;
      }

      id = R.id.rg_question_type;
      RadioGroup rgQuestionType = rootView.findViewById(id);
      if (rgQuestionType == null) {
        break missingId;
      }

      id = R.id.sn_fee;
      Spinner snFee = rootView.findViewById(id);
      if (snFee == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      TextView tvQuestionType = rootView.findViewById(id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_select_question_fee;
      TextView tvSelectQuestionFee = rootView.findViewById(id);
      if (tvSelectQuestionFee == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_head;
      TextView tvTipHead = rootView.findViewById(id);
      if (tvTipHead == null) {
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

      id = R.id.v_line_3;
      View vLine3 = rootView.findViewById(id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line_4;
      View vLine4 = rootView.findViewById(id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded, so no constructor argument is null;
      // the cast of rootView is the one step left that can fail.
      return new ActivityPutQuestionBinding((LinearLayout) rootView, btnBack, btnPutQuestion,
          btnSelectSpecialist, cbInput, constraintLayout, etFee, etQuestion, loInputQuestion,
          loSelectFee, binding_loSpecialist, loTop, rbQuestionType0, rbQuestionType1, rgQuestionType,
          snFee, tvQuestionType, tvSelectQuestionFee, tvTip, tvTipHead, vLine0, vLine1, vLine3,
          vLine4);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
