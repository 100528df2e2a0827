/*
 * Shows a book's table of contents as a nested list and hands the chosen chapter back to the
 * screen that started it. The chapters arrive as a parcelable list with a book id. Tapping a
 * chapter first requests that chapter's detail for the current user. If the server answers with
 * sub-code 10, a purchase prompt appears, which can lead on to the cart screen. Otherwise the
 * tapped chapter is put into the result intent under DATA_RESULT_CHAPTER and the screen closes,
 * and ReadBookActivity reads that extra in onActivityResult.
 */
package com.quarania.kscecs.book_read;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Chapter;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.OtherParams;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class BookContentsActivity extends BaseActivity {
    public static final String DATA_RESULT_CHAPTER = "chapter";
    public static final String EXTRA_PARCELABLE_ARRAY_LIST_CHAPTERS = "chapters";
    public static final String EXTRA_STRING_BOOK_ID = "bookId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_contents);

        ArrayList<Chapter> chapters = getIntent().getParcelableArrayListExtra(EXTRA_PARCELABLE_ARRAY_LIST_CHAPTERS);
        String bookId = getIntent().getStringExtra(EXTRA_STRING_BOOK_ID);
        // Both extras are required. A missing or empty chapter list, or an empty book id, ends the
        // screen with a toast before any view is wired, so the adapter never receives an empty
        // tree.
        if (chapters == null || chapters.isEmpty() || TextUtils.isEmpty(bookId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Depth 0 marks the top level. The same listener is passed down to every nested adapter,
        // so a tap at any depth ends up in this lambda.
        recyclerView.setAdapter(new BookContentsAdapter(0, chapters, chapter -> {
            LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
            RequestHelper.app_request.request("book/searchBookChapterDetailApp", new OtherParams.Builder()
                    .setBookId(bookId).setChapterId(chapter.getChapterId()).setUserId(User.getInstance().getUserId()).build(), Chapter.class,
                    (subCode, subMsg, data) -> {
                loadingDialog.dismiss();
                // The detail request serves as an access check. On sub-code 10 the purchase prompt
                // shows and no result is set, so the reader stays on its current chapter. Every
                // other sub-code falls through and returns the chapter.
                if (subCode == 10) {
                    //购买逻辑
                    new AlertDialog.Builder(this).setMessage(R.string.book_purchase_tip)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) ->
                                    PubMethods.buyBook(this, bookId,
                                            () ->
                                                    startActivity(new Intent(this, MyCartActivity.class)))).show();
                    return;
                }
                // The result carries the tapped tree node, not the fetched data. The reader then
                // uses its id, title and anchor id.
                Intent data2 = new Intent();
                data2.putExtra(DATA_RESULT_CHAPTER, chapter);
                setResult(RESULT_OK, data2);
                finish();
            });
        }));
    }
}
