/*
 * Holds tag items in an internal list and builds one tag_item view per position, labelled with the
 * item's getShowTitle text. onlyAddAll appends items and clearAndAddAll replaces them, and each
 * notifies the attached view once.
 */
package com.quarania.kscecs.book.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarania.kscecs.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T extends ITagItemData> extends BaseAdapter implements OnInitSelectedPosition {

    private final List<T> mDataList;

    private final Context mContext;

    public TagAdapter(Context ctx) {
        mContext = ctx;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new tag_item view on every call and sets its text from the item's title.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView mTextView = view.findViewById(R.id.tv_tag);
        mTextView.setText(mDataList.get(position).getShowTitle());
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        // Clearing first and then delegating means a single notifyDataSetChanged covers both
        // steps.
        onlyAddAll(datas);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 == 0;
    }
}
