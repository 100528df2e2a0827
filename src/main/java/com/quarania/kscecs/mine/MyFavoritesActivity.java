/*
 * Hosts the favorites screen: a tab bar where each tab position maps to one favorites list
 * fragment, and selecting a tab swaps that fragment into a single container. Fragments are cached
 * per position only through weak references, so one that is still reachable is reused and one that
 * has been collected is built again. The first tab is shown from a posted call after the tab view
 * is set up, and later switches come from the tab listener.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.FavoriteAudiosFragment;
import com.quarania.kscecs.mine.sub.FavoriteBIMVideosFragment;
import com.quarania.kscecs.mine.sub.FavoriteBooksFragment;
import com.quarania.kscecs.mine.sub.FavoriteClassVideosFragment;
import com.quarania.kscecs.mine.sub.FavoriteLessonPackageFragment;
import com.quarania.kscecs.mine.sub.FavoriteLessonVideosFragment;
import com.quarania.kscecs.mine.sub.FavoriteMaterialsFragment;
import com.quarania.kscecs.mine.sub.FavoriteStandardContentFragment;
import com.quarania.kscecs.mine.sub.FavoriteStandardsFragment;
import com.quarania.kscecs.mine.sub.FavoriteTrainAudiosFragment;
import com.quarania.kscecs.mine.sub.FavoriteTrainPackageFragment;
import com.quarania.kscecs.mine.sub.FavoriteVideosFragment;
import com.quarania.kscecs.mylibrary.CustomTab;

import java.lang.ref.WeakReference;

public class MyFavoritesActivity extends BaseActivity implements CustomTab.OnTabListener {
    private CustomTab mCustomTab;
    /**
     * One slot per tab, allocated in change from the tab count; a slot stays null until that tab
     * is first opened, and its referent can be cleared once the fragment is replaced and
     * collected.
     */
    private WeakReference<Fragment>[] weakReferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        mCustomTab = findViewById(R.id.tab_layout);
        mCustomTab.setOnTabListener(this);
        // Posted rather than called directly so the first switch runs after the tab view has been
        // processed, when getTabCount can size the cache array.
        mCustomTab.post(() -> change(0));
    }

    /**
     * Shows the fragment for a tab position, reusing the cached instance when its weak reference
     * still holds one and otherwise creating and caching a new one. For example, opening tab 3,
     * then 0, then 3 again reuses the tab-3 fragment only if it was not collected in between.
     */
    private void change(int position) {
        if (weakReferences == null) {
            weakReferences = new WeakReference[mCustomTab.getTabCount()];
        }
        Fragment fragment = null;
        if (weakReferences[position] != null) {
            fragment = weakReferences[position].get();
        }
        // Positions outside 0 to 11 match no case, so fragment stays null and the container is
        // left as it was.
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new FavoriteStandardsFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 1:
                    fragment = new FavoriteBooksFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 2:
                    fragment = new FavoriteVideosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 3:
                    fragment = new FavoriteAudiosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 4:
                    fragment = new FavoriteMaterialsFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 5:
                    fragment = new FavoriteLessonVideosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 6:
                    fragment = new FavoriteBIMVideosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 7:
                    fragment = new FavoriteTrainAudiosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 8:
                    fragment = new FavoriteClassVideosFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 9:
                    fragment = new FavoriteTrainPackageFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 10:
                    fragment = new FavoriteStandardContentFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
                case 11:
                    fragment = new FavoriteLessonPackageFragment();
                    weakReferences[position] = new WeakReference<>(fragment);
                    break;
            }
        }
        // replace removes whatever fragment is in the container, so at most one favorites list is
        // attached at a time.
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.lo_fragment_container, fragment).commit();
        }
    }

    /**
     * Every tab selection is passed to change with the tab's position.
     */
    @Override
    public void onTabClick(int position, boolean positive) {
        change(position);
    }
}
