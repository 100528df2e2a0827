/*
 * Lists the signed-in user's attachments from the personalCenter/searchStandardFileListApp
 * endpoint, with pull-to-refresh and load-more paging. All paths share pageIndex as the page
 * counter. The first load and each refresh set it to 1 and replace the rows, while load-more
 * increments it before requesting and appends the results. The swipe layout's spinner is the
 * loading indicator for every request, and the download button only shows a tip dialog.
 */
package com.quarania.kscecs.mine;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.PurchasedAttachmentAdapter;
import com.quarania.kscecs.model.Attachment;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.AttachmentListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyAttachmentsActivity extends BaseActivity implements PurchasedAttachmentAdapter.OnAttachmentClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<PurchasedAttachmentAdapter> adapterWrapper;
    /**
     * Last page asked for; a failed later page steps it back so the same page is asked for again.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attachments);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The pre-increment means pageIndex already holds the new page number when getData sends
        // it.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new PurchasedAttachmentAdapter(this), recyclerView, () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });
        // Queues the first load on the UI thread to run after onCreate, so page 1 loads without a
        // swipe.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });
    }

    @Override
    public void onDownloadClick(Attachment attachment) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.materials_download_tip)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The spinner stays on until the reply arrives. A successful reply passes the total row count
     * to the wrapper, then page 1 replaces the rows and any other page is appended.
     */
    private void getData(int requestPageIndex) {
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request(
                "personalCenter/searchStandardFileListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", requestPageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                AttachmentListEntity.class,
                (code, message, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: load-more set pageIndex to 3 and page 3 fails, so pageIndex
                        // drops to 2 and the next load-more asks for 3 again. If a refresh reset
                        // it to 1 in the meantime, it is left alone.
                        if (requestPageIndex > 1 && pageIndex == requestPageIndex) pageIndex--;
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Attachment> list = data.getRecords();
                    if (requestPageIndex == 1) adapterWrapper.getSrcAdapter().setData(list);
                    else adapterWrapper.getSrcAdapter().addData(list);
                });
    }
}
