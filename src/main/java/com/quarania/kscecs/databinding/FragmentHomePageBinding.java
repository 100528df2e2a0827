/*
 * Binds the fragment_home_page layout, whose root is a FrameLayout, to fifteen typed child
 * references: an AdPagerView, five LinearLayout containers, a search EditText, four RecyclerViews,
 * a scroll view, a swipe-to-refresh container, a title bar and a CustomTabLayout. Callers get an
 * instance only through inflate or bind. inflate creates the tree and passes its root to bind,
 * which resolves every child before the constructor runs. If any lookup fails, bind throws rather
 * than return a partial binding, so code holding an instance can use each public field without
 * null checks.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.AdPagerView;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

public final class FragmentHomePageBinding implements ViewBinding {
    /**
     * Root of the inflated tree; it is private and exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AdPagerView apvHomePage;

    /**
     * The five btn fields are typed as LinearLayout containers, not Button widgets, so only View
     * and LinearLayout methods are available on them without a cast.
     */
    @NonNull
    public final LinearLayout btnAdvancedSearch;

    @NonNull
    public final LinearLayout btnAnnouncement;

    @NonNull
    public final LinearLayout btnBooks;

    @NonNull
    public final LinearLayout btnInterpretation;

    @NonNull
    public final LinearLayout btnNewStandards;

    @NonNull
    public final EditText etSearch;

    /**
     * The four RecyclerViews are only looked up here; this class sets no adapter or layout manager
     * on any of them, so the caller must do that.
     */
    @NonNull
    public final RecyclerView rvBookResources;

    @NonNull
    public final RecyclerView rvNewStandards;

    @NonNull
    public final RecyclerView rvSpecialistInterpretation;

    @NonNull
    public final RecyclerView rvStandardAnnouncement;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final CustomTabLayout tlHomePage;

    /**
     * The constructor only stores references. Several neighbouring parameters share a type (five
     * LinearLayouts, four RecyclerViews), so a swapped argument in the call at the end of bind
     * would still compile while binding the wrong view.
     */
    private FragmentHomePageBinding(@NonNull FrameLayout rootView,
                                    @NonNull AdPagerView apvHomePage,
                                    @NonNull LinearLayout btnAdvancedSearch,
                                    @NonNull LinearLayout btnAnnouncement,
                                    @NonNull LinearLayout btnBooks,
                                    @NonNull LinearLayout btnInterpretation,
                                    @NonNull LinearLayout btnNewStandards,
                                    @NonNull EditText etSearch,
                                    @NonNull RecyclerView rvBookResources,
                                    @NonNull RecyclerView rvNewStandards,
                                    @NonNull RecyclerView rvSpecialistInterpretation,
                                    @NonNull RecyclerView rvStandardAnnouncement,
                                    @NonNull NestedScrollView scrollView,
                                    @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                    @NonNull FrameLayout titleBar,
                                    @NonNull CustomTabLayout tlHomePage) {
        this.rootView = rootView;
        this.apvHomePage = apvHomePage;
        this.btnAdvancedSearch = btnAdvancedSearch;
        this.btnAnnouncement = btnAnnouncement;
        this.btnBooks = btnBooks;
        this.btnInterpretation = btnInterpretation;
        this.btnNewStandards = btnNewStandards;
        this.etSearch = etSearch;
        this.rvBookResources = rvBookResources;
        this.rvNewStandards = rvNewStandards;
        this.rvSpecialistInterpretation = rvSpecialistInterpretation;
        this.rvStandardAnnouncement = rvStandardAnnouncement;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleBar = titleBar;
        this.tlHomePage = tlHomePage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Covariant override: returns FrameLayout rather than the plain View declared by
        // ViewBinding, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no container to resolve
        // against and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the inflater only uses parent for layout
        // parameters; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or
            // addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomePageBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each of the fifteen lookups that fails stores its ID and breaks straight
        // to the throw after the block, and the return inside is reached only when all fifteen
        // succeed.
        missingId:
        {
            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth in the layout.
            AdPagerView apvHomePage = rootView.findViewById(R.id.apv_home_page);
            if (apvHomePage == null) {
                id = R.id.apv_home_page;
                break missingId;
            }
            LinearLayout btnAdvancedSearch = rootView.findViewById(R.id.btn_advanced_search);
            if (btnAdvancedSearch == null) {
                id = R.id.btn_advanced_search;
                break missingId;
            }
            LinearLayout btnAnnouncement = rootView.findViewById(R.id.btn_announcement);
            if (btnAnnouncement == null) {
                id = R.id.btn_announcement;
                break missingId;
            }
            LinearLayout btnBooks = rootView.findViewById(R.id.btn_books);
            if (btnBooks == null) {
                id = R.id.btn_books;
                break missingId;
            }
            LinearLayout btnInterpretation = rootView.findViewById(R.id.btn_interpretation);
            if (btnInterpretation == null) {
                id = R.id.btn_interpretation;
                break missingId;
            }
            LinearLayout btnNewStandards = rootView.findViewById(R.id.btn_new_standards);
            if (btnNewStandards == null) {
                id = R.id.btn_new_standards;
                break missingId;
            }
            EditText etSearch = rootView.findViewById(R.id.et_search);
            if (etSearch == null) {
                id = R.id.et_search;
                break missingId;
            }
            // Example: if the first seven lookups succeed and rv_book_resources is absent, id
            // becomes R.id.rv_book_resources, control jumps past the return, and the remaining
            // seven lookups are never attempted.
            RecyclerView rvBookResources = rootView.findViewById(R.id.rv_book_resources);
            if (rvBookResources == null) {
                id = R.id.rv_book_resources;
                break missingId;
            }
            RecyclerView rvNewStandards = rootView.findViewById(R.id.rv_new_standards);
            if (rvNewStandards == null) {
                id = R.id.rv_new_standards;
                break missingId;
            }
            RecyclerView rvSpecialistInterpretation = rootView.findViewById(R.id.rv_specialist_interpretation);
            if (rvSpecialistInterpretation == null) {
                id = R.id.rv_specialist_interpretation;
                break missingId;
            }
            RecyclerView rvStandardAnnouncement = rootView.findViewById(R.id.rv_standard_announcement);
            if (rvStandardAnnouncement == null) {
                id = R.id.rv_standard_announcement;
                break missingId;
            }
            NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                id = R.id.scroll_view;
                break missingId;
            }
            // The same R.id.swipe_refresh_layout constant is also used by the book and media list
            // bindings; the search is scoped to this root, so the lookups cannot clash.
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                id = R.id.swipe_refresh_layout;
                break missingId;
            }
            FrameLayout titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                id = R.id.title_bar;
                break missingId;
            }
            CustomTabLayout tlHomePage = rootView.findViewById(R.id.tl_home_page);
            if (tlHomePage == null) {
                id = R.id.tl_home_page;
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a FrameLayout, and the
            // arguments must stay in constructor order.
            return new FragmentHomePageBinding((FrameLayout) rootView, apvHomePage, btnAdvancedSearch,
                    btnAnnouncement, btnBooks, btnInterpretation, btnNewStandards, etSearch,
                    rvBookResources, rvNewStandards, rvSpecialistInterpretation,
                    rvStandardAnnouncement, scrollView, swipeRefreshLayout, titleBar, tlHomePage);
        }
        // The numeric ID is turned into its resource name so the message identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
