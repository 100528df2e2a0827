/*
 * Wraps another RecyclerView adapter so that an empty source shows one placeholder row. When the
 * source has items, an optional footer row follows them, with text that switches between a
 * load-more and a no-more message. The constructor attaches a scroll listener to the given
 * RecyclerView and an observer to the source adapter. The observer mirrors source changes onto
 * this wrapper and updates the shared flags showBottom and noMoreData by comparing the source
 * count with maxDataCount. The scroll listener reads those flags and calls OnLoadMoreListener when
 * the footer becomes the last visible row. setMaxDataCount should be called before data arrives,
 * because the flags are only recomputed when the source reports a change.
 */
package com.quarania.kscecs.mylibrary;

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

public class LoadMoreAdapterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {

    /**
     * Both extra row types are negative values. The source adapter must not return either value
     * from its own getItemViewType, or its rows would be treated as the placeholder or the footer.
     */
    public final static int TYPE_EMPTY = -98;
    public final static int TYPE_LOAD_MORE = -99;

    /**
     * Decides whether getItemCount counts the footer row. It is set only in onChanged, as the
     * source count being below maxDataCount, and the scroll listener reads it directly.
     */
    private boolean showBottom;
    /**
     * Selects the footer text in onBindViewHolder and stops the scroll listener from requesting
     * more. It is recomputed on a full change and on every insert.
     */
    private boolean noMoreData;
    /**
     * Both texts are loaded from resources on the first onCreateViewHolder call, because the
     * constructor has no Context; null means they are not loaded yet.
     */
    private String textNoMore;
    private String textLoadMore;
    /**
     * Stays 0 until setMaxDataCount is called. With 0, any source count compares as complete, so
     * onChanged makes showBottom false and no footer appears.
     */
    private int maxDataCount;

    private T srcAdapter;


    /**
     * The wrapper must be the adapter actually set on rv, because the scroll listener ignores
     * scrolls whenever rv holds another adapter type.
     */
    public LoadMoreAdapterWrapper(T srcAdapter, RecyclerView rv, OnLoadMoreListener onLoadMoreListener) {
        this.srcAdapter = srcAdapter;
        rv.addOnScrollListener(new OnScrollListener(onLoadMoreListener));
        srcAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Example: maxDataCount 20 with 10 source items gives showBottom true and
                // noMoreData false, so a footer is added at position 10. With 20 items, the footer
                // is dropped.
                showBottom = srcAdapter.getItemCount() < maxDataCount;
                noMoreData = !showBottom;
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
                noMoreData = srcAdapter.getItemCount() >= maxDataCount;
                // The footer sits at the position equal to the source count, so rebinding that
                // position refreshes its text after noMoreData changes.
                notifyItemChanged(srcAdapter.getItemCount());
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

    // Set max data count for comparing the data source's count
    public void setMaxDataCount(int maxDataCount) {
        this.maxDataCount = maxDataCount;
    }

    public T getSrcAdapter() {
        return srcAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One null check covers both strings because they are always assigned together.
        if (textNoMore == null) {
            textNoMore = parent.getResources().getString(R.string.no_more);
            textLoadMore = parent.getResources().getString(R.string.load_more);
        }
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
            loadMoreView.setText(textLoadMore);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setPadding(padding, padding, padding, padding);

            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        } else {
            // Any other view type is a source type, so the source adapter creates the holder
            // itself.
            return srcAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder and footer holders never reach the source adapter. Source rows keep their
        // own positions because the extra rows either come after them or replace an empty list.
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(noMoreData ? textNoMore : textLoadMore);
            return;
        } else if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        srcAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 5 source items with showBottom true give 6 rows, with the footer at position 5;
        // the same 5 items with showBottom false give exactly 5.
        return srcAdapter.getItemCount() == 0 ? 1 : srcAdapter.getItemCount() + (showBottom ? 1 : 0);  // Never smaller than 1 in case 0 content nothing appear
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
        // existing SpanSizeLookup, so source items always take one span and the extra rows take
        // the full width.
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


    /**
     * The loading latch is set once a request is posted and stays set while the footer remains the
     * last visible row. It clears when a source row is last visible again, so each new arrival at
     * the footer can trigger another request.
     */
    private static class OnScrollListener extends RecyclerView.OnScrollListener {

        private boolean loading;

        private OnLoadMoreListener onLoadMoreListener;

        public OnScrollListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!(recyclerView.getAdapter() instanceof LoadMoreAdapterWrapper)) {
                return;
            }
            LoadMoreAdapterWrapper adapter = (LoadMoreAdapterWrapper) recyclerView.getAdapter();

            // Nothing is requested when there is no footer or when the source has reached
            // maxDataCount.
            if (!adapter.showBottom || adapter.noMoreData) return;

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
                    // The latch is set before posting so that further scroll events arriving
                    // before the posted call runs do not queue a second request.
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

    /**
     * Invoked through RecyclerView.post, so it runs on the UI thread after the scroll event that
     * reached the footer.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
