/*
 * Shows search results for one keyword across six result fragments stacked in one container, with
 * a TabLayout choosing which fragment is visible. The keyword and classification ids come from the
 * launching Intent, and the search field and button replace the keyword and search again on the
 * selected tab. searchByType is the single path for both tab changes and new searches: it asks the
 * chosen fragment to search with the current keyword, then shows that fragment and hides the rest.
 */
package com.quarania.kscecs.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.main.sub.SearchBookListFragment;
import com.quarania.kscecs.main.sub.SpecialistQAListFragment;
import com.quarania.kscecs.main.sub.StandardArticleListFragment;
import com.quarania.kscecs.media.MediaListFragment;
import com.quarania.kscecs.standard.StandardListFragment;
import com.google.android.material.tabs.TabLayout;

public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener, TabLayout.OnTabSelectedListener {

    public static final String EXTRA_STRING_SEARCH_CONTENT = "searchContent";

    /**
     * Classification id array passed unchanged to every result fragment; if the extra is absent,
     * null is passed.
     */
    public static final String EXTRA_STRING_ARRAY_CLASSIFICATION_IDS = "classificationIds";
    /**
     * Tab to open first; it is clamped to the existing tabs and defaults to 0.
     */
    public static final String EXTRA_INT_TO_LABEL_INDEX = "toLabelIndex";


    /**
     * Indexed like the tabs and like the cases in searchByType, so this order must stay in step
     * with the tab layout.
     */
    private Fragment[] fragments;
    private String searchContent;

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        searchContent = getIntent().getStringExtra(EXTRA_STRING_SEARCH_CONTENT);
        EditText searchEt = findViewById(R.id.et_search);
        searchEt.setText(searchContent);
        searchEt.setOnEditorActionListener(this);
        findViewById(R.id.btn_search).setOnClickListener(v -> onEditorAction(searchEt, EditorInfo.IME_ACTION_SEARCH, null));
        // Every fragment gets the same keyword and classification ids; the two
        // StandardArticleListFragment instances differ only in their boolean flag.
        fragments = new Fragment[]{
                StandardListFragment.newInstance(searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS)),
                StandardArticleListFragment.newInstance(false, searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS)),
                StandardArticleListFragment.newInstance(true, searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS)),
                MediaListFragment.newInstance(searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS)),
                SearchBookListFragment.newInstance(searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS)),
                SpecialistQAListFragment.newInstance(searchContent, getIntent().getStringArrayExtra(EXTRA_STRING_ARRAY_CLASSIFICATION_IDS))
        };
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // After recreation the FragmentManager already holds fragments under the tags result0 to
        // result5, so those are reused and the new instances are dropped; adding them again would
        // stack duplicates in the container.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getFragmentManager().findFragmentByTag("result" + i);
            if (restored != null)
                fragments[i] = restored;
            else
                transaction.add(R.id.lo_fragment_container, fragments[i], "result" + i);
        }
        transaction.commit();

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);
        // Posted so it runs after layout, once the tabs exist; the index is clamped, so for
        // example 9 with six tabs becomes 5.
        tabLayout.post(() -> {
            int index = getIntent().getIntExtra(EXTRA_INT_TO_LABEL_INDEX, 0);
            if (index < 0)
                index = 0;
            if (index >= tabLayout.getTabCount())
                index = tabLayout.getTabCount() - 1;
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            // If the chosen tab is already selected, select() only reports a reselection, which is
            // ignored here, so searchByType is also called directly to load the first results.
            if (tab != null)
                tab.select();
            searchByType(index);
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search keyword is taken from the field here, for the search button too.
            searchContent = v.getText().toString();
            searchByType(tabLayout.getSelectedTabPosition());
        }
        // Returns true for every action, consuming it whether or not it was a search.
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        searchByType(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The clamped index only picks the fragment. The switch uses the raw type, so a value outside
     * 0 to 5 runs no search, and the loop below shows only a fragment whose index equals type.
     */
    private void searchByType(int type) {
        Fragment fragment;
        if (type < 0)
            fragment = fragments[0];
        else if (type >= fragments.length)
            fragment = fragments[fragments.length - 1];
        else
            fragment = fragments[type];
        switch (type) {
            case 0:
                ((StandardListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
            case 1:
                ((StandardArticleListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
            case 2:
                ((StandardArticleListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
            case 3:
                ((MediaListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
            case 4:
                ((SearchBookListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
            case 5:
                ((SpecialistQAListFragment) fragment).searchIfKeywordChange(searchContent);
                break;
        }
        // Showing one fragment and hiding the others keeps all six attached to the container, so a
        // tab's loaded results stay in place when the user switches away and back.
        FragmentTransaction ft=getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (type == i)
                ft.show(fragments[i]);
            else
                ft.hide(fragments[i]);
        }
        ft.commit();
    }


}
