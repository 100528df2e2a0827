/*
 * Hosts two fragments in one container and switches between them with a tab bar, so only the
 * selected one is visible. onCreate builds both fragments, reuses any the fragment manager already
 * holds under the tags "tab0" and "tab1", and adds the rest in one transaction. It then shows
 * index 0, and each later tab selection calls showFragmentByIndex with the tab's position, which
 * shows one fragment and hides the other.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.ActivationCodeFragment;
import com.quarania.kscecs.mine.sub.ActivationExchangeCodeFragment;
import com.google.android.material.tabs.TabLayout;

public class ActivationActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    private Fragment[] fragments;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        fragments = new Fragment[]{
                new ActivationCodeFragment(),
                new ActivationExchangeCodeFragment()};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A fragment found under its tag is put into the array in place of the new instance,
            // so show and hide act on the fragment the manager knows and the container never gets
            // a second copy of it.
            Fragment restored = getFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.lo_fragment_container, fragments[i], "tab" + i);
            }
        }
        transaction.commit();

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);
        // Index 0 is shown directly rather than waiting for a tab event, so the first fragment is
        // visible from the start even though both were added.
        showFragmentByIndex(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showFragmentByIndex(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Uses one transaction that shows the fragment at showIndex and hides every other one; for
     * example, index 1 hides fragment 0 and shows fragment 1, and an index outside the array hides
     * both.
     */
    private void showFragmentByIndex(int showIndex) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (showIndex == i) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
