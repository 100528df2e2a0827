/*
 * Robolectric tests that drive MainActivity against the seeded stub server, each starting from
 * TestUtil.resetApp(true) with no user signed in. A quick search from the home search field opens
 * SearchResultActivity. There the test checks the number of rows in each of the six tabs, the
 * standards tab's ids and the first title. It then checks that a new keyword refreshes the tab on
 * screen and reaches another tab once that tab is shown. The other tests tap the home shortcuts,
 * the buttons, the carousel pages and a new-standard row, and each must start its own screen. The
 * last test signs in first, and the community shortcut then opens the forum page with the user id.
 */
package com.quarania.kscecs.main;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.announcement.AnnouncementListActivity;
import com.quarania.kscecs.book.BookListActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;
import com.quarania.kscecs.pub.WebActivity;
import com.quarania.kscecs.specialist.InterpretationActivity;
import com.quarania.kscecs.standard.NewStandardsActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(AppTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        // Every count and id asserted below belongs to the seeded data this reset restores, so
        // each test starts from the same server state.
        TestUtil.resetApp(true);
    }

    @Test
    public void quickSearchFillsEveryTabAndANewKeywordReachesTheTabShown() {
        MainActivity m = TestUtil.startMain();
        EditText et = m.findViewById(R.id.et_search);
        et.setText("混凝土");
        // The keyboard's search action is sent straight to the field, not a tap on a button;
        // TestUtil.next then hands back the SearchResultActivity this started.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity a = TestUtil.next(m, SearchResultActivity.class);
        // standards, clauses, mandatory clauses, audio/video, books, Q&A: each tab loaded its matches at once
        int[] expected = {4, 15, 2, 8, 4, 3};
        // The index into expected is the tab position, 0 to 5, in the order the comment above
        // gives; the message names the tab that failed.
        for (int tab = 0; tab < expected.length; tab++) {
            assertEquals("tab " + tab, expected[tab], count(list(a, tab)));
        }
        RecyclerView standards = list(a, 0);
        // Only four standards match the first keyword, so this pins both which ones and their
        // order.
        assertEquals(Arrays.asList("5001", "5004", "5005", "5006"), standardIds(standards));
        assertEquals("混凝土结构设计规范 GB 50010-2010", text(row(standards, 0), R.id.tv_title));
        // The first row's title must report exactly one mark from marks() for the keyword.
        assertEquals(1, marks(row(standards, 0), R.id.tv_title));

        // a new keyword by the button reaches the tab shown; another tab gets it when shown
        search(a, "防火", true);
        // The standards variable is the list taken before the new search, so this shows the shown
        // tab's list was refilled in place, now with the single match 5002.
        assertEquals(Arrays.asList("5002"), standardIds(standards));
        // Tab 4 is books: showing it after the button search gives it the new keyword's three
        // matches.
        RecyclerView books = tab(a, 4);
        assertEquals(Arrays.asList("建筑防火设计手册", "防火门窗与防火分隔", "建筑电气防火"), column(books, R.id.tv_name));
        search(a, "抗震", false);
        // A search with the flag false, made while books is shown, refills the same books list
        // with the one match for the newer keyword.
        assertEquals(Arrays.asList("建筑抗震设计解析"), column(books, R.id.tv_name));
    }

    @Test
    public void homeShortcutsMoreButtonsCarouselAndListItemsOpenTheirScreens() {
        MainActivity m = TestUtil.startMain();
        CustomTabLayout tl = m.findViewById(R.id.tl_home_page);
        // Entries follow the order of the tab layout's children, 0 to 4; setUp signs no one in, so
        // child 3 starts LoginActivity instead of the forum.
        Class<?>[] tabs = {SearchResultActivity.class, InterpretationActivity.class, BookListActivity.class,
                LoginActivity.class, AnnouncementListActivity.class}; // the community asks to log in first
        for (int i = 0; i < tabs.length; i++) {
            tl.getChildAt(i).performClick();
            started(m, tabs[i]);
        }
        // The buttons and screens arrays are parallel: buttons[i] must start screens[i].
        int[] buttons = {R.id.btn_advanced_search, R.id.btn_new_standards, R.id.btn_books, R.id.btn_interpretation,
                R.id.btn_announcement};
        Class<?>[] screens = {AdvancedSearchActivity.class, NewStandardsActivity.class, BookListActivity.class,
                InterpretationActivity.class, AnnouncementListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            m.findViewById(buttons[i]).performClick();
            started(m, screens[i]);
        }
        // the carousel's three pages (types 4, 8 and 2 in the seeds)
        ViewPager pager = (ViewPager) ((ViewGroup) m.findViewById(R.id.apv_home_page)).getChildAt(0);
        // The pager is moved to page 1 without animation and settled so its neighbouring pages are
        // laid out, and the loop can click every page child.
        pager.setCurrentItem(1, false);
        TestUtil.settle();
        // A set is used because the order of the pager's children need not follow page order; only
        // the three outcomes are compared.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent s = shadowOf(m).getNextStartedActivity();
            // The key is the short class name plus the standardId extra, which is null for the two
            // pages that start screens with no such extra.
            opened.add(s.getComponent().getShortClassName() + " " + s.getStringExtra("standardId"));
        }
        assertEquals(new HashSet<>(Arrays.asList(".standard.NewStandardsActivity null",
                ".standard.StandardDetailActivity 5001", ".pub.BuyServiceActivity null")), opened);

        row(m.findViewById(R.id.rv_new_standards), 0).performClick(); // the newest: third-party
        Intent detail = started(m, StandardDetailActivity.class);
        assertEquals("5006", detail.getStringExtra("standardId"));
        // The default is false, so the assertion also fails when the extra is missing.
        assertTrue(detail.getBooleanExtra("thirdParty", false));
    }

    @Test
    public void communitySignsOnAndOpensTheForum() {
        // Signing in before the start makes shortcut 3 lead to the forum rather than to
        // LoginActivity.
        TestUtil.signIn("1001");
        MainActivity m = TestUtil.startMain();
        ((CustomTabLayout) m.findViewById(R.id.tl_home_page)).getChildAt(3).performClick();
        // The forum does not start straight from the click, so the test polls until a started
        // activity with a component is queued.
        TestUtil.waitFor("the forum", () -> shadowOf(m).peekNextStartedActivity().getComponent() != null);
        Intent web = started(m, WebActivity.class);
        // The forum address is the stub server's base URL plus the community path, with the
        // signed-in user's id as a query parameter.
        assertEquals(TestUtil.server().baseUrl() + "community/index.action?userId=1001", web.getStringExtra("url"));
    }
}
