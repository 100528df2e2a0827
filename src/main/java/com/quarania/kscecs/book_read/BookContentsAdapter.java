/*
 * Renders a chapter tree as nested RecyclerViews. Each row shows one title, indented by one space
 * per depth level, and holds a child list whose adapter is another instance of this class. Each
 * holder creates its child adapter once, at depth+1 with the shared listener. Every bind then
 * refills that adapter through setData with the chapter's children, so nesting goes as deep as the
 * children do. A title tap reports the chapter at the holder's current position in the adapter
 * that owns the holder.
 */
package com.quarania.kscecs.book_read;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Chapter;

import java.util.ArrayList;
import java.util.Collections;

public class BookContentsAdapter extends RecyclerView.Adapter<BookContentsAdapter.MyHolder> {
    private ArrayList<Chapter> data;
    private int depth;//多级标题的深度
    private OnChapterClickListener onChapterClickListener;

    //私有构造防止外部调用
    private BookContentsAdapter(int depth, OnChapterClickListener onChapterClickListener) {
        data = new ArrayList<>();
        this.depth = depth;
        this.onChapterClickListener = onChapterClickListener;
    }

    public BookContentsAdapter(int depth, ArrayList<Chapter> data, OnChapterClickListener onChapterClickListener) {
        this.depth = depth;
        this.data = data == null ? new ArrayList<>() : data;
        this.onChapterClickListener = onChapterClickListener;
    }

    /**
     * Replaces the list with a new one filled from the array. A null or empty array gives an empty
     * list, so a chapter without children renders an empty nested list.
     */
    public void setData(int depth, Chapter[] data) {
        this.depth = depth;
        this.data = new ArrayList<>();
        if (data != null && data.length > 0) {
            Collections.addAll(this.data, data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BookContentsAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_standard_contents, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookContentsAdapter.MyHolder holder, int position) {
        Chapter chapter = data.get(position);
        // Example: depth 2 and title "Intro" give "  Intro".
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            prefix.append(" ");
        }
        prefix.append(chapter.getTitle());
        holder.textView.setText(prefix);
        ((BookContentsAdapter) holder.recyclerView.getAdapter()).setData(depth + 1, chapter.getChildren());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final RecyclerView recyclerView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // The child adapter takes this adapter's depth at creation time, and every bind sets
            // it to depth+1 again.
            recyclerView.setAdapter(new BookContentsAdapter(depth + 1, onChapterClickListener));

            textView.setOnClickListener(v -> {
                if (onChapterClickListener == null) {
                    return;
                }
                // The position is read at click time rather than captured at bind, because holders
                // are recycled. NO_POSITION means the holder no longer maps to an item, and the
                // click is dropped.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                onChapterClickListener.onChapterClick(data.get(pos));
            });
        }
    }

    @FunctionalInterface
    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);
    }
}
