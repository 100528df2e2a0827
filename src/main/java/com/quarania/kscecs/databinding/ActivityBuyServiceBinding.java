/*
 * Ties the activity_buy_service layout to typed references. Either inflate overload loads the
 * layout and passes its root to bind, or a caller passes a tree inflated elsewhere straight to
 * bind. bind finds eleven child views by id under the root and builds the object only when all of
 * them are present, so callers get a complete binding or an exception. The views then sit in final
 * fields, and callers read them without repeating the lookups.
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
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityBuyServiceBinding implements ViewBinding {
    /**
     * Outer view of the bound tree; every other field is found somewhere beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnBuyMonth;

    @NonNull
    public final Button btnBuyYear;

    @NonNull
    public final ImageView ivMonth;

    @NonNull
    public final ImageView ivYear;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvPriceMonth;

    @NonNull
    public final TextView tvPriceYear;

    @NonNull
    public final TextView tvTipMonth;

    @NonNull
    public final TextView tvTipYear;

    @NonNull
    public final TextView tvYear;

    /**
     * Private, so bind is the only code that creates an instance, and it passes only views it has
     * already checked. The arguments are positional and several share a type; tvPriceMonth and
     * tvPriceYear are both TextView, so swapping them in the call at the end of bind would compile
     * yet wire the wrong views.
     */
    private ActivityBuyServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull Button btnBuyMonth, @NonNull Button btnBuyYear, @NonNull ImageView ivMonth,
            @NonNull ImageView ivYear, @NonNull TextView tvMonth, @NonNull TextView tvPriceMonth,
            @NonNull TextView tvPriceYear, @NonNull TextView tvTipMonth, @NonNull TextView tvTipYear,
            @NonNull TextView tvYear) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBuyMonth = btnBuyMonth;
        this.btnBuyYear = btnBuyYear;
        this.ivMonth = ivMonth;
        this.ivYear = ivYear;
        this.tvMonth = tvMonth;
        this.tvPriceMonth = tvPriceMonth;
        this.tvPriceYear = tvPriceYear;
        this.tvTipMonth = tvTipMonth;
        this.tvTipYear = tvTipYear;
        this.tvYear = tvYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBuyServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_width and layout_height attributes are not turned into
        // layout params, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBuyServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for the parent's type.
        // Attaching is left to the next step because LayoutInflater returns the parent, not the
        // layout's root, when it attaches; bind needs the root itself.
        View root = inflater.inflate(R.layout.activity_buy_service, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, as the cast in the return demands; any other type ends in a
     * ClassCastException even if every child is found.
     */
    @NonNull
    public static ActivityBuyServiceBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's resource id.
        int id;
        missingId: {
            // Views are checked in this fixed order, so only the first missing one is reported: if
            // btn_back and tv_year are both absent, the message names btn_back. Each assignment
            // from findViewById also casts to the local's type, so a view with the right id but
            // another class throws ClassCastException instead of the missing-view error.
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_buy_month;
            Button btnBuyMonth = rootView.findViewById(id);
            if (btnBuyMonth == null) {
                break missingId;
            }

            id = R.id.btn_buy_year;
            Button btnBuyYear = rootView.findViewById(id);
            if (btnBuyYear == null) {
                break missingId;
            }

            id = R.id.iv_month;
            ImageView ivMonth = rootView.findViewById(id);
            if (ivMonth == null) {
                break missingId;
            }

            id = R.id.iv_year;
            ImageView ivYear = rootView.findViewById(id);
            if (ivYear == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = rootView.findViewById(id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_price_month;
            TextView tvPriceMonth = rootView.findViewById(id);
            if (tvPriceMonth == null) {
                break missingId;
            }

            id = R.id.tv_price_year;
            TextView tvPriceYear = rootView.findViewById(id);
            if (tvPriceYear == null) {
                break missingId;
            }

            id = R.id.tv_tip_month;
            TextView tvTipMonth = rootView.findViewById(id);
            if (tvTipMonth == null) {
                break missingId;
            }

            id = R.id.tv_tip_year;
            TextView tvTipYear = rootView.findViewById(id);
            if (tvTipYear == null) {
                break missingId;
            }

            id = R.id.tv_year;
            TextView tvYear = rootView.findViewById(id);
            if (tvYear == null) {
                break missingId;
            }

            return new ActivityBuyServiceBinding((LinearLayout) rootView, btnBack, btnBuyMonth,
                    btnBuyYear, ivMonth, ivYear, tvMonth, tvPriceMonth, tvPriceYear, tvTipMonth,
                    tvTipYear, tvYear);
        }
        // Turns the numeric id into a readable resource name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
