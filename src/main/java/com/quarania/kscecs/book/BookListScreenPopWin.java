/*
 * Popup that lists book classifications as single-choice tags and reports the chosen one.
 * Selecting a tag updates mBookListScreenItem, reset clears it, and confirm passes it, possibly
 * null, to the listener before dismissing. setDatas replaces the tags and clears any earlier
 * choice.
 */
package com.quarania.kscecs.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.quarania.kscecs.R;
import com.quarania.kscecs.book.tagview.FlowTagLayout;
import com.quarania.kscecs.book.tagview.TagAdapter;
import com.quarania.kscecs.net.response_entity.BookListScreenItem;
import com.quarania.kscecs.util.MyListUtil;
import com.tencent.liteav.demo.play.utils.DensityUtil;

import java.util.List;

public class BookListScreenPopWin extends PopupWindow {

    private Context mContext;
    private FlowTagLayout mFlowTagLayout;
    private TagAdapter<BookListScreenItem> mTagAdapter;
    /**
     * Currently chosen classification, or null when nothing is selected.
     */
    private BookListScreenItem mBookListScreenItem;

    private OnItemSelectedListener onItemSelectedListener;

    public BookListScreenPopWin(Context ctx) {
        mContext = ctx;
        initViews();
    }

    public BookListScreenPopWin setOnItemSelectedListener(OnItemSelectedListener iOnItemSelectedListener) {
        onItemSelectedListener = iOnItemSelectedListener;
        return this;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_book_list_screen, null);
        mFlowTagLayout = mContentView.findViewById(R.id.mFlowTagLayout);

        mContentView.findViewById(R.id.btn_reset).setOnClickListener((v) -> {
            clearSelection();
        });
        mContentView.findViewById(R.id.btn_confirm).setOnClickListener((v) -> {
            // Confirm reports the choice even when it is null, so the caller can drop its filter.
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(mBookListScreenItem);
            dismiss();
        });
        setContentView(mContentView);
        // Sizes the popup at 320 by 500 dp, converted to pixels.
        setWidth(DensityUtil.dip2px(mContext, 320));
        setHeight(DensityUtil.dip2px(mContext, 500));
        setOutsideTouchable(true);

        mTagAdapter = new TagAdapter<>(mContext);
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mFlowTagLayout.setAdapter(mTagAdapter);
        // Only the first selected index is used, mapped to its adapter item; an empty list means
        // the tag was unchecked.
        mFlowTagLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (MyListUtil.isNotEmptyList(selectedList)) {
                mBookListScreenItem = mTagAdapter.getItem(selectedList.get(0));
            } else {
                clearSelection();
            }
        });
    }

    private void clearSelection() {
        mBookListScreenItem = null;
        // Clears both the stored item and the checked tag in the layout, so the two stay in step.
        mFlowTagLayout.clearAllOption();
    }

    public void setDatas(List<BookListScreenItem> datas) {
        mTagAdapter.clearAndAddAll(datas);
        clearSelection();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BookListScreenItem bookListScreenItem);
    }
}
