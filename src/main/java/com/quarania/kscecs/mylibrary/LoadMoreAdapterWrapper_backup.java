/*
 * Wraps another RecyclerView adapter so that an empty source shows one placeholder row, and a grey
 * load-more footer follows the source rows while enableLoadMore is on. The observer registered in
 * the constructor forwards each source change to this wrapper and keeps no state of its own. The
 * scroll listener is created only by getOnScrollListener and must be added to the RecyclerView by
 * the caller. It checks that the RecyclerView's adapter is this wrapper type, then calls
 * OnLoadMoreListener when the footer becomes the last visible row.
 */
package com.quarania.kscecs.mylibrary;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quarania.kscecs.R;

public class LoadMoreAdapterWrapper_backup<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {


    /**
     * Both extra row types are negative values. The source adapter must not return either value
     * from its own getItemViewType, or its rows would be treated as the placeholder or the footer.
     */
    public final static int TYPE_EMPTY = -98;
    public final static int TYPE_LOAD_MORE = -99;

    /**
     * The single switch for the footer row. getItemCount and the scroll listener read it, and only
     * enableLoadMore changes it.
     */
    private boolean enableLoadMore;

    private T srcAdapter;


    public LoadMoreAdapterWrapper_backup(T srcAdapter) {
        this.srcAdapter = srcAdapter;
        srcAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Equal counts mean the source was empty before this insert, so the placeholder
                // row is being replaced; a full refresh is used instead of a range insert.
                if (srcAdapter.getItemCount() == itemCount) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // At zero items the placeholder row takes over, and a range removal cannot express
                // that switch.
                if (srcAdapter.getItemCount() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * Only a real toggle sends a notification. Example: with 8 source items, enabling inserts the
     * footer at position 8 and disabling removes position 8. With an empty source nothing is sent,
     * because the single placeholder row is shown either way.
     */
    public void enableLoadMore(boolean enableLoadMore) {
        if (srcAdapter.getItemCount() > 0 && enableLoadMore && !this.enableLoadMore) {
            notifyItemInserted(srcAdapter.getItemCount());
        } else if (srcAdapter.getItemCount() > 0 && !enableLoadMore && this.enableLoadMore) {
            notifyItemRemoved(srcAdapter.getItemCount());
        }
        this.enableLoadMore = enableLoadMore;
    }

    public T getSrcAdapter() {
        return srcAdapter;
    }

    /**
     * Each call returns a new listener with its own loading latch. It must be added to the
     * RecyclerView whose adapter is this wrapper, because otherwise it returns without acting.
     */
    public static RecyclerView.OnScrollListener getOnScrollListener(OnLoadMoreListener onLoadMoreListener) {
        return new OnScrollListener(onLoadMoreListener);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView emptyView = new TextView(parent.getContext());
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setText(parent.getContext().getText(R.string.no_data_for_now));
            emptyView.setGravity(Gravity.CENTER);


            return new RecyclerView.ViewHolder(emptyView) {
            };
        } else if (viewType == TYPE_LOAD_MORE) {
            int padding = parent.getResources().getDimensionPixelOffset(R.dimen.dp10);

            TextView loadMoreView = new TextView(parent.getContext());
            loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer text is fixed here, and binding never changes it.
            loadMoreView.setText(parent.getContext().getText(R.string.load_more));
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setBackgroundColor(Color.rgb(240, 240, 240));
            loadMoreView.setPadding(padding, padding, padding, padding);

            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        } else {
            return srcAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder and footer views are fully set up when created, so binding them does
        // nothing; source rows keep their positions because the extra rows come after them or
        // replace an empty list.
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            return;
        } else if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        srcAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 0 source items give 1 placeholder row; 8 items with the footer enabled give 9
        // rows, with the footer at position 8.
        return srcAdapter.getItemCount() == 0 ? 1 : srcAdapter.getItemCount() + (enableLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // While the source is empty, every position is the placeholder. Otherwise, any position at
        // or beyond the source count is the footer.
        return srcAdapter.getItemCount() == 0 ? TYPE_EMPTY : (position < srcAdapter.getItemCount() ? srcAdapter.getItemViewType(position) : TYPE_LOAD_MORE);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_EMPTY && viewType != TYPE_LOAD_MORE) {
            srcAdapter.onViewAttachedToWindow(holder);
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the placeholder and the footer span every column.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder.getItemViewType() == TYPE_LOAD_MORE || holder.getItemViewType() == TYPE_EMPTY) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        srcAdapter.onAttachedToRecyclerView(recyclerView);

        // Only a layout manager already present at attach time gets this lookup. It replaces any
        // existing SpanSizeLookup, so source items take one span and the extra rows take the full
        // width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_LOAD_MORE || getItemViewType(position) == TYPE_EMPTY) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private static class OnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Set once a request is posted and cleared when a source row is last visible again, so one
         * arrival at the footer triggers one request.
         */
        private boolean loading;

        private OnLoadMoreListener onLoadMoreListener;

        public OnScrollListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!(recyclerView.getAdapter() instanceof LoadMoreAdapterWrapper_backup)) {
                return;
            }
            LoadMoreAdapterWrapper_backup adapter = (LoadMoreAdapterWrapper_backup) recyclerView.getAdapter();

            if (!adapter.enableLoadMore) return;

            // Stays -1 when the layout manager matches none of the checked types or nothing is
            // visible. For a staggered grid, the largest last-visible position across all spans is
            // used.
            int pos = -1;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                for (int i : positions) {
                    if (i > pos) pos = i;
                }
            }

            if (pos > 0) {
                int viewType = adapter.getItemViewType(pos);

                if (viewType == TYPE_LOAD_MORE && !loading) {
                    // The latch is set before posting so that scroll events arriving before the
                    // posted call runs do not queue a second request.
                    loading = true;
                    // 通过post在下一帧回调加载
                    recyclerView.post(() -> {
                        if (null != onLoadMoreListener) {
                            onLoadMoreListener.onLoadMore();
                        }
                    });

                } else if (viewType != TYPE_LOAD_MORE) {
                    loading = false;
                }
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
