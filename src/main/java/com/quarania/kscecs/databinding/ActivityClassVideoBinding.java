/*
 * Connects the activity_class_video layout to 21 typed view references, held in public final
 * fields beside a private LinearLayout root. Control runs from either inflate overload into bind,
 * or straight into bind for a tree inflated elsewhere. bind resolves each id in turn under the
 * root and calls the private constructor only when all 21 are found. A missing id ends bind with a
 * NullPointerException that names it, so callers get a complete binding or none.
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

public final class ActivityClassVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnCart;

    /**
     * Typed as LinearLayout, as is btnShowAllIntro, so only View methods such as
     * setOnClickListener apply to either. Changing the element type in the layout means changing
     * this field, the constructor parameter and the lookup together.
     */
    @NonNull
    public final LinearLayout btnShowAllAuthorIntro;

    @NonNull
    public final LinearLayout btnShowAllIntro;

    @NonNull
    public final Button btnView;

    /**
     * A ConstraintLayout positioning helper. It is still a required lookup, so removing it from
     * the layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageButton ibAddToFavorites;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivShowAll;

    @NonNull
    public final ImageView ivShowAllAuthorIntro;

    @NonNull
    public final TextView mShareTextView;

    /**
     * Only looked up here; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvRelated;

    @NonNull
    public final TextView tvAuthorIntro;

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
    public final TextView tvShowAllAuthorIntro;

    @NonNull
    public final TextView tvStandard;

    /**
     * Twenty-two positional parameters, ten of them TextView and three ImageButton, so the
     * compiler cannot catch two same-typed views swapped in the call at the end of bind. Keep the
     * parameter list, these assignments and that call in the same order.
     */
    private ActivityClassVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ImageButton btnCart, @NonNull LinearLayout btnShowAllAuthorIntro,
            @NonNull LinearLayout btnShowAllIntro, @NonNull Button btnView,
            @NonNull Guideline guideline, @NonNull ImageButton ibAddToFavorites,
            @NonNull ImageView ivCover, @NonNull ImageView ivShowAll,
            @NonNull ImageView ivShowAllAuthorIntro, @NonNull TextView mShareTextView,
            @NonNull RecyclerView rvRelated, @NonNull TextView tvAuthorIntro,
            @NonNull TextView tvCartNum, @NonNull TextView tvIntro, @NonNull TextView tvName,
            @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvShowAll,
            @NonNull TextView tvShowAllAuthorIntro, @NonNull TextView tvStandard) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCart = btnCart;
        this.btnShowAllAuthorIntro = btnShowAllAuthorIntro;
        this.btnShowAllIntro = btnShowAllIntro;
        this.btnView = btnView;
        this.guideline = guideline;
        this.ibAddToFavorites = ibAddToFavorites;
        this.ivCover = ivCover;
        this.ivShowAll = ivShowAll;
        this.ivShowAllAuthorIntro = ivShowAllAuthorIntro;
        this.mShareTextView = mShareTextView;
        this.rvRelated = rvRelated;
        this.tvAuthorIntro = tvAuthorIntro;
        this.tvCartNum = tvCartNum;
        this.tvIntro = tvIntro;
        this.tvName = tvName;
        this.tvOffMark = tvOffMark;
        this.tvPrice = tvPrice;
        this.tvShowAll = tvShowAll;
        this.tvShowAllAuthorIntro = tvShowAllAuthorIntro;
        this.tvStandard = tvStandard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClassVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its layout attributes and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClassVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params, but attaching is left to the next step.
        // LayoutInflater returns the parent when it attaches, and bind needs the layout's own
        // root.
        View root = inflater.inflate(R.layout.activity_class_video, parent, false);
        // A true attachToParent with a null parent fails here, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere, as long as its root is a LinearLayout and holds every id
     * below. Otherwise bind throws before any binding exists.
     */
    @NonNull
    public static ActivityClassVideoBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's resource id.
        int id;
        missingId: {
            // The lookup order fixes which id is reported: if btn_cart and tv_standard are both
            // missing, only btn_cart is named.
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

            id = R.id.btn_show_all_author_intro;
            LinearLayout btnShowAllAuthorIntro = rootView.findViewById(id);
            if (btnShowAllAuthorIntro == null) {
                break missingId;
            }

            id = R.id.btn_show_all_intro;
            LinearLayout btnShowAllIntro = rootView.findViewById(id);
            if (btnShowAllIntro == null) {
                break missingId;
            }

            id = R.id.btn_view;
            Button btnView = rootView.findViewById(id);
            if (btnView == null) {
                break missingId;
            }

            // Each findViewById result is cast to the local's declared type on assignment, so a
            // view of the wrong class under a valid id throws ClassCastException rather than the
            // missing-view NullPointerException.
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

            id = R.id.iv_show_all;
            ImageView ivShowAll = rootView.findViewById(id);
            if (ivShowAll == null) {
                break missingId;
            }

            id = R.id.iv_show_all_author_intro;
            ImageView ivShowAllAuthorIntro = rootView.findViewById(id);
            if (ivShowAllAuthorIntro == null) {
                break missingId;
            }

            // The id is used exactly as the layout declares it. Renaming it there without changing
            // this reference leaves R.id without the name, and the code no longer compiles.
            id = R.id.mShareTextView;
            TextView mShareTextView = rootView.findViewById(id);
            if (mShareTextView == null) {
                break missingId;
            }

            id = R.id.rv_related;
            RecyclerView rvRelated = rootView.findViewById(id);
            if (rvRelated == null) {
                break missingId;
            }

            id = R.id.tv_author_intro;
            TextView tvAuthorIntro = rootView.findViewById(id);
            if (tvAuthorIntro == null) {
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

            id = R.id.tv_show_all;
            TextView tvShowAll = rootView.findViewById(id);
            if (tvShowAll == null) {
                break missingId;
            }

            id = R.id.tv_show_all_author_intro;
            TextView tvShowAllAuthorIntro = rootView.findViewById(id);
            if (tvShowAllAuthorIntro == null) {
                break missingId;
            }

            id = R.id.tv_standard;
            TextView tvStandard = rootView.findViewById(id);
            if (tvStandard == null) {
                break missingId;
            }

            // Reached only after all 21 lookups succeed. The cast still fails if the layout's
            // outer element is not a LinearLayout.
            return new ActivityClassVideoBinding((LinearLayout) rootView, btnBack, btnCart,
                    btnShowAllAuthorIntro, btnShowAllIntro, btnView, guideline, ibAddToFavorites,
                    ivCover, ivShowAll, ivShowAllAuthorIntro, mShareTextView, rvRelated,
                    tvAuthorIntro, tvCartNum, tvIntro, tvName, tvOffMark, tvPrice, tvShowAll,
                    tvShowAllAuthorIntro, tvStandard);
        }
        // Converts the int id into a resource name of the form package:id/entry, so the message
        // names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
