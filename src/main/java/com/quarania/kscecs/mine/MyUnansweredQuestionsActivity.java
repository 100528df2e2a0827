/*
 * Lists the current user's unanswered questions page by page, with pull-to-refresh and load-more.
 * pageIndex is shared by the refresh listener, the load-more callback and the response handler. A
 * refresh resets it to 1, load-more raises it before the request, and a failed later page lowers
 * it again. Tapping a question opens AnswerQuestionActivity for a result, and a returned question
 * id removes that row from the list.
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
import com.quarania.kscecs.mine.sub.MyUnansweredQuestionAdapter;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.QuestionsEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyUnansweredQuestionsActivity extends BaseActivity implements MyUnansweredQuestionAdapter.OnQuestionClickListener {
    /**
     * Request code that ties onActivityResult to the answer screen started in onQuestionClick.
     */
    private static final int REQUEST_DETAIL = 77;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<MyUnansweredQuestionAdapter> adapterWrapper;

    /**
     * Last page requested: 1 after a refresh, raised by one on each load-more.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_unanswered_questions);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more increments pageIndex before calling getData, so when page 3 is requested,
        // pageIndex is already 3.
        adapterWrapper = new LoadMoreAdapterWrapper<>(new MyUnansweredQuestionAdapter(this), recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // The first load is posted to the refresh layout's queue instead of running directly
        // inside onCreate.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is used; the returned id is removed from the source
        // adapter without reloading the list.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            String questionId = data.getStringExtra("questionId");
            adapterWrapper.getSrcAdapter().removeData(questionId);
        }
    }

    @Override
    public void onQuestionClick(Question question) {
        Intent intent = new Intent(this, AnswerQuestionActivity.class);
        intent.putExtra("questionId", question.getExpertAskId());
        // Sends the id of the clicked question together with a first flag set to true.
        intent.putExtra("first", true);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    private void getData(final int pageNumber) {
        // Pull-to-refresh already shows the spinner; for the first load and for load-more it is
        // switched on here.
        if (!refreshLayout.isRefreshing()) { refreshLayout.setRefreshing(true); }
        RequestHelper.app_request.request("personalCenter/expertAnswerApp", new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageNumber).put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), QuestionsEntity.class,
                (code, msg, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: pageIndex is 3 and page 3 fails, so pageIndex goes back to 2
                        // and the next load-more asks for 3 again. Page 1 is never rolled back. If
                        // a refresh has reset pageIndex in the meantime, the numbers differ and
                        // pageIndex is left alone.
                        if (pageNumber > 1 && pageNumber == pageIndex) { pageIndex--; }
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The total row count from the response goes to the wrapper. Page 1 replaces
                    // the list, and any other page is appended.
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Question> folders = data.getRecords();
                    if (pageNumber == 1) {
                        adapterWrapper.getSrcAdapter().setData(folders);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(folders);
                    }
                });
    }
}
