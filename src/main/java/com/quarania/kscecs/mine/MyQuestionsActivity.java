/*
 * Lists the questions the user asked, with pull-to-refresh and scroll-to-load-more, and opens a
 * question's detail on tap. All loading goes through getData, which requests one page and hands
 * the rows to MyQuestionAdapter, replacing them for page 1 and appending otherwise. pageIndex is
 * the shared cursor: reset to 1 by the first load and by refresh, advanced by the wrapper's
 * load-more callback, and stepped back when a later page fails.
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
import com.quarania.kscecs.mine.sub.MyQuestionAdapter;
import com.quarania.kscecs.mine.sub.MyQuestionDetailActivity;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.QuestionsEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyQuestionsActivity extends BaseActivity implements MyQuestionAdapter.OnQuestionClickListener {

    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    private LoadMoreAdapterWrapper<MyQuestionAdapter> adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_questions);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each load-more callback bumps pageIndex before the call, so the pages requested run 2,
        // 3, 4 after the first.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new MyQuestionAdapter(this),
                recyclerView,
                () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Posted so the first load runs from the view's message queue after attachment rather than
        // during onCreate.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void onQuestionClick(Question question) {
        Intent intent = new Intent(this, MyQuestionDetailActivity.class);
        // The detail screen gets the ask id under "questionId" and fromAnswer set to false,
        // marking that it was opened from the user's own question list.
        intent.putExtra("questionId", question.getExpertAskId());
        intent.putExtra("fromAnswer", false);
        startActivity(intent);
    }

    private void getData(int pageIndex) {
        // Turns the spinner on unless a pull-to-refresh already did; the response callback turns
        // it off whether the call failed or not.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/myQuestionApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                QuestionsEntity.class,
                (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // A failed later page is given back only if pageIndex still names it, so
                        // the next scroll asks for the same page; after a refresh to 1 nothing
                        // changes.
                        if (pageIndex > 1 && MyQuestionsActivity.this.pageIndex == pageIndex)
                            MyQuestionsActivity.this.pageIndex = pageIndex - 1;
                        Toast.makeText(MyQuestionsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Question> records = entity.getRecords();
                    // Page 1 replaces the adapter's rows, other pages are appended.
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(records);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(records);
                    }
                });
    }
}
