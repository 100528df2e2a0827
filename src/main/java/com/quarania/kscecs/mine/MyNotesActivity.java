/*
 * Lists the user's notes in pages with pull-to-refresh and load-more, and lets each note be
 * opened, edited or swiped away. Tapping a row opens the standard reader at the note's chapter,
 * and returning from it reloads page 1. The edit button remembers the row position and opens the
 * note editor, whose result either deletes that row or replaces its content locally without a
 * reload. A swipe goes through the touch callback's dialog to onRemove, which deletes the note on
 * the server and then removes the row or restores it.
 */
package com.quarania.kscecs.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.NotesAdapter;
import com.quarania.kscecs.model.ReadStandardNoteInfo;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MyNoteInfo;
import com.quarania.kscecs.net.response_entity.MyNotesListResponse;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.ReadStandardActivity;
import com.quarania.kscecs.read.ReadStandardCreateNoteActivity;
import com.quarania.kscecs.util.EasyToast;

import java.util.List;

public class MyNotesActivity extends BaseActivity implements ItemTouchCallback.OnDialogListener {
    /**
     * Request codes that let onActivityResult tell the note editor apart from the reader; the
     * reader code is derived from the edit code so the two differ.
     */
    private static final int REQUEST_EditNote = 100;
    private static final int REQUEST_ReadStandard4EditNote = REQUEST_EditNote + 10;

    private final NotesAdapter notesAdapter = new NotesAdapter();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapterWrapper<NotesAdapter> adapterWrapper;
    private int pageIndex;
    /**
     * Adapter position of the note sent to the editor, read back when the editor returns; -1 until
     * an edit starts.
     */
    private int mEditNoteIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterWrapper = new LoadMoreAdapterWrapper<>(notesAdapter, recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);

        notesAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyNoteInfo item = notesAdapter.getItem(position);
            if (null == item) return;
            Intent intent = new Intent(this, ReadStandardActivity.class);
            intent.putExtra("standardId", item.standardId);
            intent.putExtra("chapterId", item.chapterId);
            // Started for a result so that returning from the reader triggers a reload of page 1.
            startActivityForResult(intent, REQUEST_ReadStandard4EditNote);
        });

        notesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyNoteInfo item = notesAdapter.getItem(position);
            if (null == item) return;
            int id = view.getId();
            // Only clicks on the edit view are handled; other child views of the row do nothing
            // here.
            if (id == R.id.mEditTextView) {
                mEditNoteIndex = position;
                // The editor takes a ReadStandardNoteInfo, so the fields it needs are copied from
                // the list item.
                ReadStandardNoteInfo info = new ReadStandardNoteInfo();
                info.noteId = item.noteId;
                info.content = item.content;
                info.userId = item.userId;
                info.standardId = item.standardId;
                info.chapterId = item.chapterId;
                ReadStandardCreateNoteActivity.startForResult(this, info, REQUEST_EditNote);
            }
        });

        // Swipe gestures on rows are routed through ItemTouchCallback, which reports removals to
        // onRemove through the dialog listener.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(ItemTouchCallback.getCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen change nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_EditNote == requestCode) {
            MyNoteInfo item = notesAdapter.getItem(mEditNoteIndex);
            if (null == item || null == data) return;
            // The editor reports deletion with IsDeleted; otherwise the new content in H5Info is
            // written into the item and only that row is redrawn.
            boolean isDeleted = data.getBooleanExtra("IsDeleted", false);
            if (isDeleted) {
                notesAdapter.delete(mEditNoteIndex);
            } else {
                item.content = data.getStringExtra("H5Info");
                notesAdapter.notifyItemChanged(mEditNoteIndex);
            }
        } else if (REQUEST_ReadStandard4EditNote == requestCode) {
            pageIndex = 1;
            getData(pageIndex);
        }
    }

    /**
     * Fetches one page of the user's notes; page 1 replaces the list through setNewData and later
     * pages append.
     */
    private void getData(int pageIndex) {
        RequestHelper.app_request.request("personalCenter/searchNotesListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("type", 2)
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE).getMap(), MyNotesListResponse.class, (code, message, response) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        EasyToast.getDEFAULT().show(message);
                        // A failed load-more steps pageIndex back only if it still points at the
                        // failed page; for example, a failed page 2 returns it to 1 so the next
                        // load-more retries page 2.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) {
                            this.pageIndex = pageIndex - 1;
                        }
                        return;
                    }
                    adapterWrapper.setMaxDataCount(response.rowCount);
                    List<MyNoteInfo> data = response.records;
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setNewData(data);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(data);
                    }

                });
    }

    /**
     * Called with the adapter position of a swiped note; a loading dialog stays up until the
     * server replies.
     */
    @Override
    public void onRemove(int position) {
        MyNoteInfo item = notesAdapter.getItem(position);
        if (null == item) return;
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("personalCenter/removeNoteApp", new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("type", 2)
                        .put("noteId", item.noteId).getMap(),
                Object.class, (code, message, o) -> {
                    dialog.dismiss();
                    // On success the row is removed; on failure the message is shown and the row
                    // is redrawn so the swiped item returns to view.
                    if (code == 0) {
                        notesAdapter.remove(position);
                    } else {
                        EasyToast.getDEFAULT().show(message);
                        notesAdapter.notifyItemChanged(position);
                    }
                });
    }
}
