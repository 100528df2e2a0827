/*
 * Wraps the activity_advanced_search layout in a typed object: a root LinearLayout and 36 child
 * views (one Button, five ImageButtons, six EditTexts, five Spinners and nineteen TextViews), each
 * in a public final field. Both inflate overloads end in bind, which is also the entry point for a
 * root inflated elsewhere. bind resolves every child by id in one pass and passes them all to the
 * private constructor, so an instance exists only when the whole layout matched. The first failed
 * lookup aborts with an exception naming that id. Fields are never reassigned, so one instance
 * stays tied to one view tree.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityAdvancedSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every view field follows the same rule: it is set once by the private constructor, which
     * only bind calls after a successful lookup, so callers can use it without a null check.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnSearch;

    /**
     * The EditText fields are declared in name order, so et10 to et13 come before et4 and et5; the
     * numbers in the names do not set their order.
     */
    @NonNull
    public final EditText et10;

    @NonNull
    public final EditText et11;

    @NonNull
    public final EditText et12;

    @NonNull
    public final EditText et13;

    @NonNull
    public final EditText et4;

    @NonNull
    public final EditText et5;

    @NonNull
    public final ImageButton ibClear6;

    @NonNull
    public final ImageButton ibClear7;

    @NonNull
    public final ImageButton ibClear8;

    @NonNull
    public final ImageButton ibClear9;

    /**
     * The five Spinner fields also follow name order, which places sn14 between sn1 and sn2.
     */
    @NonNull
    public final Spinner sn0;

    @NonNull
    public final Spinner sn1;

    @NonNull
    public final Spinner sn14;

    @NonNull
    public final Spinner sn2;

    @NonNull
    public final Spinner sn3;

    @NonNull
    public final TextView tv6;

    @NonNull
    public final TextView tv7;

    @NonNull
    public final TextView tv8;

    @NonNull
    public final TextView tv9;

    @NonNull
    public final TextView tvLabel0;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel10;

    @NonNull
    public final TextView tvLabel11;

    @NonNull
    public final TextView tvLabel12;

    @NonNull
    public final TextView tvLabel13;

    @NonNull
    public final TextView tvLabel14;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvLabel3;

    @NonNull
    public final TextView tvLabel4;

    @NonNull
    public final TextView tvLabel5;

    @NonNull
    public final TextView tvLabel6;

    @NonNull
    public final TextView tvLabel7;

    @NonNull
    public final TextView tvLabel8;

    @NonNull
    public final TextView tvLabel9;

    /**
     * Takes the root and all 36 children in field-name order; the argument list in bind must match
     * this order exactly, and because many parameters share a type, a swapped pair of same-typed
     * arguments would still compile.
     */
    private ActivityAdvancedSearchBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnSearch, @NonNull EditText et10,
            @NonNull EditText et11, @NonNull EditText et12, @NonNull EditText et13,
            @NonNull EditText et4, @NonNull EditText et5, @NonNull ImageButton ibClear6,
            @NonNull ImageButton ibClear7, @NonNull ImageButton ibClear8,
            @NonNull ImageButton ibClear9, @NonNull Spinner sn0, @NonNull Spinner sn1,
            @NonNull Spinner sn14, @NonNull Spinner sn2, @NonNull Spinner sn3, @NonNull TextView tv6,
            @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
            @NonNull TextView tvLabel0, @NonNull TextView tvLabel1, @NonNull TextView tvLabel10,
            @NonNull TextView tvLabel11, @NonNull TextView tvLabel12, @NonNull TextView tvLabel13,
            @NonNull TextView tvLabel14, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
            @NonNull TextView tvLabel4, @NonNull TextView tvLabel5, @NonNull TextView tvLabel6,
            @NonNull TextView tvLabel7, @NonNull TextView tvLabel8, @NonNull TextView tvLabel9) {
        // Only stores references; the constructor does no lookups or checks of its own and relies
        // on bind having rejected nulls.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.et10 = et10;
        this.et11 = et11;
        this.et12 = et12;
        this.et13 = et13;
        this.et4 = et4;
        this.et5 = et5;
        this.ibClear6 = ibClear6;
        this.ibClear7 = ibClear7;
        this.ibClear8 = ibClear8;
        this.ibClear9 = ibClear9;
        this.sn0 = sn0;
        this.sn1 = sn1;
        this.sn14 = sn14;
        this.sn2 = sn2;
        this.sn3 = sn3;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.tv9 = tv9;
        this.tvLabel0 = tvLabel0;
        this.tvLabel1 = tvLabel1;
        this.tvLabel10 = tvLabel10;
        this.tvLabel11 = tvLabel11;
        this.tvLabel12 = tvLabel12;
        this.tvLabel13 = tvLabel13;
        this.tvLabel14 = tvLabel14;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
        this.tvLabel9 = tvLabel9;
    }

    /**
     * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers get
     * the concrete root class without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root comes back detached and without container-derived
        // LayoutParams, and the caller must place it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root rather than
        // parent; parent is still used to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_advanced_search, parent, false);
        // Attaching requires a non-null parent; addView places the root after any children the
        // parent already has.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree carries these ids, since findViewById also checks rootView
     * itself; each result is cast to its local variable's type, so a view of another class fails
     * with ClassCastException before the null check.
     */
    @NonNull
    public static ActivityAdvancedSearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from this labelled block skips the return and lands on the error path with id
        // still holding the lookup that failed; completing every lookup returns from inside the
        // block, so the code after it runs only on failure.
        missingId: {
            // Lookups run in field-name order and stop at the first miss, so if both btn_back and
            // et_4 were absent, only btn_back would be reported.
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_search;
            Button btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.et_10;
            EditText et10 = rootView.findViewById(id);
            if (et10 == null) {
                break missingId;
            }

            id = R.id.et_11;
            EditText et11 = rootView.findViewById(id);
            if (et11 == null) {
                break missingId;
            }

            id = R.id.et_12;
            EditText et12 = rootView.findViewById(id);
            if (et12 == null) {
                break missingId;
            }

            id = R.id.et_13;
            EditText et13 = rootView.findViewById(id);
            if (et13 == null) {
                break missingId;
            }

            id = R.id.et_4;
            EditText et4 = rootView.findViewById(id);
            if (et4 == null) {
                break missingId;
            }

            id = R.id.et_5;
            EditText et5 = rootView.findViewById(id);
            if (et5 == null) {
                break missingId;
            }

            id = R.id.ib_clear_6;
            ImageButton ibClear6 = rootView.findViewById(id);
            if (ibClear6 == null) {
                break missingId;
            }

            id = R.id.ib_clear_7;
            ImageButton ibClear7 = rootView.findViewById(id);
            if (ibClear7 == null) {
                break missingId;
            }

            id = R.id.ib_clear_8;
            ImageButton ibClear8 = rootView.findViewById(id);
            if (ibClear8 == null) {
                break missingId;
            }

            id = R.id.ib_clear_9;
            ImageButton ibClear9 = rootView.findViewById(id);
            if (ibClear9 == null) {
                break missingId;
            }

            id = R.id.sn_0;
            Spinner sn0 = rootView.findViewById(id);
            if (sn0 == null) {
                break missingId;
            }

            id = R.id.sn_1;
            Spinner sn1 = rootView.findViewById(id);
            if (sn1 == null) {
                break missingId;
            }

            // Sorted by name, sn_14 is looked up before sn_2 because '1' precedes '2'; the order
            // only affects which missing id is reported first.
            id = R.id.sn_14;
            Spinner sn14 = rootView.findViewById(id);
            if (sn14 == null) {
                break missingId;
            }

            id = R.id.sn_2;
            Spinner sn2 = rootView.findViewById(id);
            if (sn2 == null) {
                break missingId;
            }

            id = R.id.sn_3;
            Spinner sn3 = rootView.findViewById(id);
            if (sn3 == null) {
                break missingId;
            }

            id = R.id.tv_6;
            TextView tv6 = rootView.findViewById(id);
            if (tv6 == null) {
                break missingId;
            }

            id = R.id.tv_7;
            TextView tv7 = rootView.findViewById(id);
            if (tv7 == null) {
                break missingId;
            }

            id = R.id.tv_8;
            TextView tv8 = rootView.findViewById(id);
            if (tv8 == null) {
                break missingId;
            }

            id = R.id.tv_9;
            TextView tv9 = rootView.findViewById(id);
            if (tv9 == null) {
                break missingId;
            }

            id = R.id.tv_label_0;
            TextView tvLabel0 = rootView.findViewById(id);
            if (tvLabel0 == null) {
                break missingId;
            }

            id = R.id.tv_label_1;
            TextView tvLabel1 = rootView.findViewById(id);
            if (tvLabel1 == null) {
                break missingId;
            }

            // tv_label_10 through tv_label_14 likewise fall between tv_label_1 and tv_label_2 in
            // this sequence.
            id = R.id.tv_label_10;
            TextView tvLabel10 = rootView.findViewById(id);
            if (tvLabel10 == null) {
                break missingId;
            }

            id = R.id.tv_label_11;
            TextView tvLabel11 = rootView.findViewById(id);
            if (tvLabel11 == null) {
                break missingId;
            }

            id = R.id.tv_label_12;
            TextView tvLabel12 = rootView.findViewById(id);
            if (tvLabel12 == null) {
                break missingId;
            }

            id = R.id.tv_label_13;
            TextView tvLabel13 = rootView.findViewById(id);
            if (tvLabel13 == null) {
                break missingId;
            }

            id = R.id.tv_label_14;
            TextView tvLabel14 = rootView.findViewById(id);
            if (tvLabel14 == null) {
                break missingId;
            }

            id = R.id.tv_label_2;
            TextView tvLabel2 = rootView.findViewById(id);
            if (tvLabel2 == null) {
                break missingId;
            }

            id = R.id.tv_label_3;
            TextView tvLabel3 = rootView.findViewById(id);
            if (tvLabel3 == null) {
                break missingId;
            }

            id = R.id.tv_label_4;
            TextView tvLabel4 = rootView.findViewById(id);
            if (tvLabel4 == null) {
                break missingId;
            }

            id = R.id.tv_label_5;
            TextView tvLabel5 = rootView.findViewById(id);
            if (tvLabel5 == null) {
                break missingId;
            }

            id = R.id.tv_label_6;
            TextView tvLabel6 = rootView.findViewById(id);
            if (tvLabel6 == null) {
                break missingId;
            }

            id = R.id.tv_label_7;
            TextView tvLabel7 = rootView.findViewById(id);
            if (tvLabel7 == null) {
                break missingId;
            }

            id = R.id.tv_label_8;
            TextView tvLabel8 = rootView.findViewById(id);
            if (tvLabel8 == null) {
                break missingId;
            }

            id = R.id.tv_label_9;
            TextView tvLabel9 = rootView.findViewById(id);
            if (tvLabel9 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; a different root class
            // throws ClassCastException here even after every child was found.
            return new ActivityAdvancedSearchBinding((LinearLayout) rootView, btnBack, btnSearch,
                    et10, et11, et12, et13, et4, et5, ibClear6, ibClear7, ibClear8, ibClear9, sn0,
                    sn1, sn14, sn2, sn3, tv6, tv7, tv8, tv9, tvLabel0, tvLabel1, tvLabel10,
                    tvLabel11, tvLabel12, tvLabel13, tvLabel14, tvLabel2, tvLabel3, tvLabel4,
                    tvLabel5, tvLabel6, tvLabel7, tvLabel8, tvLabel9);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example one ending in id/sn_14, so the message identifies the view in the layout XML
        // rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // half-bound object; nothing here catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
