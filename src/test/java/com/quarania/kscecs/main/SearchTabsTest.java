/*
 * Covers the search result tabs other than standards: the clause and mandatory-clause lists with
 * their highlighted hits, favourites and per-standard inner search; book sorting, paging and
 * favourites; and specialist Q&A with its login gate and related questions. Each test opens the
 * screen with SearchSteps.open at a chosen keyword and tab, and the seeded server data fixes every
 * count. Results from login and detail screens are delivered by hand through result() or
 * favouriteInDetail, because the started screens are never run on their own.
 */
package com.quarania.kscecs.main;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.book.BookTests;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.sub.SpecialistQADetailActivity;
import com.quarania.kscecs.main.sub.StandardInnerSearchActivity;
import com.quarania.kscecs.read.ReadStandardActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The result tabs of the search: clauses and mandatory clauses, books, Q&A. */
@RunWith(AppTestRunner.class)
public class SearchTabsTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /** The inner search a clause row opens. */
    private static RecyclerView inner(SearchResultActivity a, RecyclerView rv) {
        // The inner search opened from the first row covers the standard that row belongs to.
        row(rv, 0).findViewById(R.id.ib_inner_search).performClick();
        return TestUtil.next(a, StandardInnerSearchActivity.class).findViewById(R.id.recycler_view);
    }

    @Test
    public void clausesShowTheirHitsFavouriteOpenAndSearchInsideTheStandard() {
        TestUtil.signIn("1001");
        SearchResultActivity a = open("混凝土", 1);
        RecyclerView rv = list(a, 1);
        assertEquals(15, count(rv));
        assertEquals("混凝土结构设计规范 GB 50010-2010", text(row(rv, 0), R.id.tv_title));
        // The keyword is highlighted once in the first clause's info text.
        assertEquals(1, marks(row(rv, 0), R.id.tv_info));

        row(rv, 0).findViewById(R.id.ib_add_to_favorites).performClick();
        TestUtil.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUtil.server().db.isFavorite("1001", "1", "5001"));
        // A clause favourite is stored against its standard, so every clause row of 5001 shows the
        // filled icon.
        assertEquals(R.drawable.favorite_s, icon(row(rv, 5), R.id.ib_add_to_favorites)); // every clause of 5001
        assertEquals(R.drawable.favorite_u, icon(row(rv, 6), R.id.ib_add_to_favorites)); // the first of 5005
        row(rv, 0).performClick();
        assertEquals("5001", started(a, StandardDetailActivity.class).getStringExtra("standardId"));

        RecyclerView in = inner(a, rv);
        assertEquals(7, count(in)); // the cover and six clauses
        assertEquals("混凝土结构设计规范 GB 50010-2010", text(row(in, 0), R.id.tv_standard));
        assertEquals("【强条】3.1.1", text(row(in, 5), R.id.tv_title));
        row(in, 5).performClick();
        // A clause row in the inner search opens the reader at that clause as its chapter.
        Intent read = started((Activity) in.getContext(), ReadStandardActivity.class);
        assertEquals("5001", read.getStringExtra("standardId"));
        assertEquals("3.1.1", read.getStringExtra("chapterId"));

        // the mandatory clauses, and inside the standard only those
        in = inner(a, tab(a, 2));
        assertEquals(3, count(in));
        assertEquals("【强条】3.1.2", text(row(in, 2), R.id.tv_title));
    }

    @Test
    public void afterALoginTheClauseListReloadsFromPageOne() {
        SearchResultActivity a = open(null, 1);
        RecyclerView rv = list(a, 1);
        // With no keyword, every clause is listed, 20 to a page, and loading more brings the total
        // to 23.
        assertEquals(20, count(rv));
        loadMore(rv, 23);
        row(rv, 0).findViewById(R.id.ib_add_to_favorites).performClick();
        Intent login = startedForResult(a, LoginActivity.class);
        TestUtil.signIn("1001");
        result(a, login, Activity.RESULT_OK, null);
        // After the login result, the list reloads from page one, dropping the second page.
        assertEquals(20, count(rv));
        // The click that prompted the login is not replayed, so nothing was favourited.
        assertFalse(TestUtil.server().db.isFavorite("1001", "1", "5001"));

        // the reader is for signed-in users
        TestUtil.resetApp(true);
        RecyclerView in = inner(a, rv);
        row(in, 1).performClick();
        started((Activity) in.getContext(), LoginActivity.class);
    }

    @Test
    public void booksSortLoadMoreFavouriteAndTakeTheDetailsResult() {
        TestUtil.signIn("1001");
        SearchResultActivity a = open(null, 4);
        View tab = tabView(a, 4);
        RecyclerView rv = list(tab);
        assertEquals(20, count(rv));
        // Tab 4 lists books: 20 on the first page, 24 in total.
        loadMore(rv, 24);

        clickRow(tab.findViewById(R.id.sort_tab_layout), "书名");
        // Changing the sort reloads from page one, so the count is back to 20.
        assertEquals(20, count(rv));
        assertEquals(Arrays.asList("地基与基础工程施工", "防火门窗与防火分隔", "钢结构设计与施工"), column(rv, R.id.tv_name).subList(0, 3));
        clickRow(tab.findViewById(R.id.sort_tab_layout), "书名");
        // A second click on the same sort reverses the order.
        assertEquals("装配式混凝土结构施工技术", column(rv, R.id.tv_name).get(0));
        clickRow(tab.findViewById(R.id.sort_tab_layout), "作者");
        assertEquals(Arrays.asList("建筑防火设计手册", "防火门窗与防火分隔"), column(rv, R.id.tv_name).subList(0, 2));

        row(rv, 0).findViewById(R.id.ib_add_to_favorites).performClick();
        TestUtil.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Book favourites are stored with kind "2", standard favourites with "1".
        assertTrue(TestUtil.server().db.isFavorite("1001", "2", "6002"));
        assertEquals(R.drawable.favorite_s, icon(row(rv, 0), R.id.ib_add_to_favorites));

        // the detail's favourite result updates the row
        row(rv, 0).performClick();
        Intent i = startedForResult(a, BookDetailActivity.class);
        assertEquals("6002", i.getStringExtra("bookId"));
        // The book detail is built through BookTests.afterAccessCheck before its favourite is
        // toggled.
        favouriteInDetail(a, i, () -> BookTests.afterAccessCheck(() -> Robolectric.buildActivity(BookDetailActivity.class, i).setup().get()));
        assertFalse(TestUtil.server().db.isFavorite("1001", "2", "6002"));
        assertEquals(R.drawable.favorite_u, icon(row(rv, 0), R.id.ib_add_to_favorites));
    }

    @Test
    public void answersSortAndOpenWithTheirRelatedQuestions() {
        SearchResultActivity a = open("防火", 5);
        View tab = tabView(a, 5);
        RecyclerView rv = list(tab);
        assertEquals(3, count(rv));
        assertEquals(1, marks(row(rv, 0), R.id.tv_question));
        clickRow(tab.findViewById(R.id.sort_tab_layout), "专家");
        // Sorting by specialist groups the two answers from the same specialist ahead of the
        // third.
        assertEquals(Arrays.asList("专家：李明", "专家：李明", "专家：王建"), column(rv, R.id.tv_specialist));

        row(rv, 0).performClick();
        // Opening an answer requires a session, so the first click starts login instead.
        started(a, LoginActivity.class);
        TestUtil.signIn("1001");
        row(rv, 0).performClick();
        SpecialistQADetailActivity d = TestUtil.next(a, SpecialistQADetailActivity.class);
        assertEquals("9503", d.getIntent().getStringExtra("qaId"));
        assertEquals("专家：李明", text(d.getWindow().getDecorView(), R.id.tv_specialist));
        RecyclerView related = d.findViewById(R.id.rv_related);
        assertEquals(Arrays.asList("住宅建筑每个单元的安全出口不少于几个？", "疏散楼梯间的防火门应向哪个方向开启？"),
                TestUtil.texts(related));
        row(related, 1).performClick();
        // A related question opens its own detail, here answer 9506.
        assertEquals("9506", TestUtil.next(d, SpecialistQADetailActivity.class).getIntent().getStringExtra("qaId"));
    }

    @Test
    public void answeredQuestionsPutToSpecialistsArePublicTheWaitingOnesNot() {
        for (String state : new String[]{"1", "0"}) { // answered, waiting
            // Adds one answered question (id 771) and one waiting question (id 770) with the same
            // standard and text.
            TestUtil.server().db.questions.add(JsonParser.parseString("{questionId: '77" + state + "', state: '" + state
                    + "', specialistId: '2003', standardId: '5003', expertAskContent: '框架柱的轴压比限值如何取？',"
                    + " list: [{expertAskReplyContent: '按抗震等级查表取值。'}]}").getAsJsonObject());
        }
        SearchResultActivity a = open("轴压比", 5);
        RecyclerView rv = list(a, 5);
        // Only the answered question is listed.
        assertEquals(Arrays.asList("专家：赵芳"), column(rv, R.id.tv_specialist));
        TestUtil.signIn("1002");
        row(rv, 0).performClick();
        SpecialistQADetailActivity d = TestUtil.next(a, SpecialistQADetailActivity.class);
        // The detail names the standard the question was put against, 5003.
        assertEquals("相关标准：建筑抗震设计规范 GB 50011-2010", text(d.getWindow().getDecorView(), R.id.tv_standard));
    }
}
