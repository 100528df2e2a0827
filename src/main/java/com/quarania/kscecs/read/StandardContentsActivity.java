/*
 * Shows a table of contents built from the chapter list passed in the intent. When the user picks
 * a chapter, it is returned under DATA_RESULT_CHAPTER with RESULT_OK and the screen closes. A
 * missing or empty list shows an error toast and finishes without setting a result.
 */
package com.quarania.kscecs.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.book_read.BookContentsAdapter;
import com.quarania.kscecs.model.Chapter;

import java.util.ArrayList;

public class StandardContentsActivity extends BaseActivity {
    public static final String EXTRA_PARCELABLE_ARRAY_LIST_CHAPTERS = "chapters";
    public static final String DATA_RESULT_CHAPTER = "chapter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_contents);

        ArrayList<Chapter> chapters = getIntent().getParcelableArrayListExtra(EXTRA_PARCELABLE_ARRAY_LIST_CHAPTERS);
        if (chapters == null || chapters.isEmpty()) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's click callback produces the activity result, so choosing a row ends this
        // screen at once.
        BookContentsAdapter adapter = new BookContentsAdapter(0, chapters,
                data -> {
                    Intent intent = new Intent();
                    intent.putExtra(DATA_RESULT_CHAPTER, data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
        recyclerView.setAdapter(adapter);
    }
}
