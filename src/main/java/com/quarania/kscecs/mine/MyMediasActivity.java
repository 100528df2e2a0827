/*
 * Hosts four media list fragments behind a tab bar. All four are added to one container at
 * creation with tags tab0 to tab3, and then shown or hidden so only the selected one is visible.
 * Because they stay attached, each keeps its loaded list while hidden.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

public class MyMediasActivity extends BaseActivity implements CustomTab.OnTabListener {
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medias);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        CustomTab customTab = findViewById(R.id.tab_layout);
        customTab.setOnTabListener(this);

        // 加载Fragment
        fragments = new Fragment[4];
        fragments[0] = new MyVideosFragment();
        fragments[1] = new MyAudiosFragment();
        fragments[2] = new MyLessonVideosFragment();
        fragments[3] = new MyClassVideosFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the fragment manager already holds the tagged
            // fragments, so those are kept and the fresh instance for that slot is dropped instead
            // of adding a duplicate.
            Fragment restored = getFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.lo_fragment_container, fragments[i], "tab" + i);
            }
        }
        transaction.commit();

        change(0);
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        change(position);
    }

    /**
     * Shows the fragment at position and hides the other three in one transaction, so no fragment
     * is recreated.
     */
    private void change(int position) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
