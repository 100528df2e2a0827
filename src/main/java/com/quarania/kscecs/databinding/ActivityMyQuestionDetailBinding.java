/*
 * Holds typed references to the views of the activity_my_question_detail layout, so callers can
 * reach them without repeated lookups. A caller either calls inflate, which builds the layout and
 * hands the new root to bind, or calls bind directly on a root that already exists. bind looks up
 * each of the eleven required child views by id. It returns a binding holding all of them, or it
 * throws as soon as one is missing, so a returned binding never carries a null field. The root
 * must be a LinearLayout because bind casts it to that type.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityMyQuestionDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
     * than as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and is set once by the constructor. bind refuses to build a
     * binding while any of these views is missing, so callers can use them without null checks.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvAnswer;

    @NonNull
    public final TextView tvAnswerTime;

    @NonNull
    public final TextView tvContentLabel;

    @NonNull
    public final TextView tvPutTime;

    @NonNull
    public final TextView tvStandard;

    @NonNull
    public final TextView tvStarter;

    @NonNull
    public final TextView tvTo;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final WebView wvContent;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityMyQuestionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
                                            @NonNull RecyclerView recyclerView, @NonNull TextView tvAnswer,
                                            @NonNull TextView tvAnswerTime, @NonNull TextView tvContentLabel,
                                            @NonNull TextView tvPutTime, @NonNull TextView tvStandard,
                                            @NonNull TextView tvStarter, @NonNull TextView tvTo, @NonNull TextView tvType,
                                            @NonNull WebView wvContent) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.tvAnswer = tvAnswer;
        this.tvAnswerTime = tvAnswerTime;
        this.tvContentLabel = tvContentLabel;
        this.tvPutTime = tvPutTime;
        this.tvStandard = tvStandard;
        this.tvStarter = tvStarter;
        this.tvTo = tvTo;
        this.tvType = tvType;
        this.wvContent = wvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached anywhere and gets no layout params from
        // a container; the caller must add it to a window or view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. It still uses parent to build the root's
        // layout params, and the addView below does the attaching. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_my_question_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMyQuestionDetailBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Lookups run in a fixed order, and a break leaves id naming the view that failed. For
        // example, if both btn_back and tv_type were missing, the message would name only
        // btn_back, and tv_type would never be looked up. findViewById searches the root and all
        // its descendants, so each view may sit anywhere in the tree.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            TextView tvAnswer = rootView.findViewById(id);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_answer_time;
            TextView tvAnswerTime = rootView.findViewById(id);
            if (tvAnswerTime == null) {
                break missingId;
            }

            id = R.id.tv_content_label;
            TextView tvContentLabel = rootView.findViewById(id);
            if (tvContentLabel == null) {
                break missingId;
            }

            id = R.id.tv_put_time;
            TextView tvPutTime = rootView.findViewById(id);
            if (tvPutTime == null) {
                break missingId;
            }

            id = R.id.tv_standard;
            TextView tvStandard = rootView.findViewById(id);
            if (tvStandard == null) {
                break missingId;
            }

            id = R.id.tv_starter;
            TextView tvStarter = rootView.findViewById(id);
            if (tvStarter == null) {
                break missingId;
            }

            id = R.id.tv_to;
            TextView tvTo = rootView.findViewById(id);
            if (tvTo == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.wv_content;
            WebView wvContent = rootView.findViewById(id);
            if (wvContent == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast throws ClassCastException
            // if the given root is not a LinearLayout.
            return new ActivityMyQuestionDetailBinding((LinearLayout) rootView, btnBack, recyclerView, tvAnswer,
                    tvAnswerTime, tvContentLabel, tvPutTime, tvStandard, tvStarter, tvTo, tvType, wvContent);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, so the exception text shows which layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
