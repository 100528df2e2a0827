/*
 * Shows a paged list of the questions the current user has answered. The first load, posted after
 * onCreate, and each pull-to-refresh request page 1. Scrolling to the end makes
 * LoadMoreAdapterWrapper request the next page after pageIndex has been incremented. A successful
 * page 1 replaces the rows, a later page is appended, and the total row count is passed to the
 * wrapper. A failure shows the server message and rolls pageIndex back. Tapping a question opens
 * either a detail screen or the answer screen, depending on its state.
 */
package com.quarania.kscecs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.AnswerQuestionActivity;
import com.quarania.kscecs.mine.sub.MyAnsweredQuestionAdapter;
import com.quarania.kscecs.mine.sub.MyQuestionDetailActivity;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.QuestionsEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyAnsweredQuestionsActivity extends BaseActivity implements MyAnsweredQuestionAdapter.OnQuestionClickListener{

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<MyAnsweredQuestionAdapter> adapterWrapper;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answered_questions);
        findViewById(R.id.btn_back).setOnClickListener((view) -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load-more callback pre-increments pageIndex, so pageIndex always names the page that
        // was last requested; getData relies on this when it rolls back after a failure.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new MyAnsweredQuestionAdapter(this), recyclerView, () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Posting the first load defers it until after onCreate returns and the layout is in
        // place.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    private void getData(int page) {
        // A pull gesture has already turned the spinner on, so it is only set here for loads
        // started in code.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("personalCenter/myAnswerApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", page)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                QuestionsEntity.class,
                (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // Rolls back only the page that is still current: if a load of page 3
                        // fails while pageIndex is 3, pageIndex becomes 2, so the next load-more
                        // asks for page 3 again. If a refresh has reset pageIndex to 1 in the
                        // meantime, the stale failure leaves it alone, and page 1 is never rolled
                        // back.
                        if (page > 1 && page == pageIndex) {
                            pageIndex--;
                        }
                        return;
                    }

                    // The wrapper's maximum is updated from the server's total row count on every
                    // successful page.
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Question> questions = entity.getRecords();
                    if (page == 1) {
                        adapterWrapper.getSrcAdapter().setData(questions);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(questions);
                    }
                }
        );
    }

    @Override
    public void onQuestionClick(Question question) {
        // An overtime question opens the detail screen with fromAnswer set to true; any other
        // state opens the answer screen with first set to false.
        if (question.getExpertAskState() == Question.STATE_OVERTIME) {
            Intent intent = new Intent(this, MyQuestionDetailActivity.class);
            intent.putExtra("questionId", question.getExpertAskId());
            intent.putExtra("fromAnswer", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AnswerQuestionActivity.class);
            intent.putExtra("questionId", question.getExpertAskId());
            intent.putExtra("first", false);
            startActivity(intent);
        }
    }
}
