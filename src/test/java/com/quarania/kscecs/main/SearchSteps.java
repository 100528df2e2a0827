package com.quarania.kscecs.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.standard.StandardAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** What the search, list and announcement tests share: the search screen, its tabs, list rows, started screens. */
public final class SearchSteps {
    private SearchSteps() {
    }

    /** SearchResultActivity as its starters open it (a null keyword or tab 0: left out). */
    public static SearchResultActivity open(String keyword, int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        if (keyword != null) i.putExtra("searchContent", keyword);
        if (tab > 0) i.putExtra("toLabelIndex", tab);
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        TestUtil.settle();
        return a;
    }

    /** The view of a tab's fragment (tab order). */
    public static View tabView(Activity a, int tab) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : a.getFragmentManager().getFragments()) if (f.getId() == R.id.lo_fragment_container) tabs.add(f);
        return tabs.get(tab).getView();
    }

    public static RecyclerView list(Activity a, int tab) {
        return list(tabView(a, tab));
    }

    public static RecyclerView tab(SearchResultActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        TestUtil.settle();
        return list(a, tab);
    }

    /** Types a keyword into the search box and searches by the button or the keyboard's search key. */
    public static void search(Activity a, String keyword, boolean button) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(keyword);
        if (button) a.findViewById(R.id.btn_search).performClick();
        else et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.settle();
    }

    public static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    /** Rows loaded (without the load-more footer). */
    public static int count(RecyclerView rv) {
        return ((LoadMoreAdapterWrapper<?>) rv.getAdapter()).getSrcAdapter().getItemCount();
    }

    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestUtil.settle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** One view's text in every loaded row. */
    public static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) out.add(text(row(rv, i), id));
        return out;
    }

    /** The standards a StandardAdapter list shows, by id. */
    public static List<String> standardIds(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) {
            out.add(((StandardAdapter) ((LoadMoreAdapterWrapper<?>) rv.getAdapter()).getSrcAdapter()).getDataId(i));
        }
        return out;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** How many keyword hits the text view shows highlighted. */
    public static int marks(View row, int id) {
        CharSequence t = ((TextView) row.findViewById(id)).getText();
        return ((Spanned) t).getSpans(0, t.length(), BackgroundColorSpan.class).length;
    }

    public static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the row (nearest view with a click listener) showing the text. */
    public static void clickRow(View root, String text) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        TestUtil.settle();
    }

    /** Scrolls to the footer and waits for the next page. */
    public static void loadMore(RecyclerView rv, int expected) {
        rv.scrollToPosition(count(rv));
        TestUtil.waitFor(expected + " rows", () -> count(rv) == expected);
        TestUtil.settle();
    }

    /** The screen the activity started last, of this class. */
    public static Intent started(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The screen the activity started for a result last, of this class. */
    public static Intent startedForResult(Activity a, Class<?> cls) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return r.intent;
    }

    public static void result(Activity a, Intent request, int code, Intent data) {
        shadowOf(a).receiveResult(request, code, data);
        TestUtil.settle();
    }

    /** Opens the detail a list started for a result, toggles its favourite there and hands its result back. */
    public static void favouriteInDetail(Activity list, Intent request, Supplier<Activity> open) {
        Activity d = open.get();
        TestUtil.settle();
        d.findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        result(list, request, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }
}
