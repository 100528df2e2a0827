/*
 * Shows a drop-down list of text choices anchored below a view, optionally with icons and with
 * greyed, unselectable entries. Every show overload forwards to the six-argument one, which builds
 * a RecyclerView over SelectionAdapter, measures it to size a PopupWindow and shows the popup. A
 * row click goes from MyHolder to the adapter's listener, which passes the position and text to
 * the caller and then dismisses the popup.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;

public class SimpleSelectPopupWindow {
    public static void show(Context context, View anchor, @NonNull int[] resIds, OnSelectListener listener) {
        // Resource ids are resolved to strings first, so the selection callback receives the
        // resolved string text.
        String[] texts = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            texts[i] = context.getString(resIds[i]);
        }
        show(context, anchor, texts, null, null, listener);
    }

    public static void show(Context context, View anchor, @NonNull String[] texts, OnSelectListener listener) {
        show(context, anchor, texts, null, null, listener);
    }

    public static void show(Context context, View anchor, @NonNull String[] texts, boolean[] disableSelection, OnSelectListener listener) {
        show(context, anchor, texts, null, disableSelection, listener);
    }

    public static void show(Context context, View anchor, @NonNull String[] texts, @DrawableRes int[] iconResIds, OnSelectListener listener) {
        show(context, anchor, texts, iconResIds, null, listener);
    }

    public static void show(Context context, View anchor, @NonNull String[] texts, @DrawableRes int[] iconResIds, boolean[] disableSelection, OnSelectListener listener) {
        RecyclerView content = new RecyclerView(context);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setLayoutManager(new LinearLayoutManager(context));

        SelectionAdapter adapter = new SelectionAdapter(texts, iconResIds, disableSelection);
        content.setAdapter(adapter);

        // Measuring with UNSPECIFIED in both directions gives the list's natural size, which
        // becomes the popup's fixed width and height because the list has no parent yet.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(content, width, height);
        popupWindow.setTouchable(true);
        // Focusable and outside-touchable with a background drawable, so a touch outside or a back
        // press dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent_black)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        // listener is called without a null check, so every caller must supply one; the popup is
        // dismissed after the callback returns.
        adapter.setOnSelectListener((position, text) -> {
            listener.onSelect(position, text);
            popupWindow.dismiss();
        });

        popupWindow.showAsDropDown(anchor);
    }

    public interface OnSelectListener {
        void onSelect(int position, String selectString);
    }

    static class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.MyHolder> {
        private final String[] texts;
        private final int[] iconResIds;
        private final boolean[] disableSelections;
        private OnSelectListener onSelectListener;

        /**
         * Arrays are kept by reference; texts decides the row count, while icons and disabled
         * flags are matched to rows by position.
         */
        SelectionAdapter(String[] texts, int[] iconResIds, boolean[] disableSelections) {
            this.texts = texts;
            this.iconResIds = iconResIds;
            this.disableSelections = disableSelections;
        }

        void setOnSelectListener(OnSelectListener listener) {
            this.onSelectListener = listener;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_with_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Rows past the end of a shorter icon array show no icon.
            if (iconResIds != null && position < iconResIds.length) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(iconResIds[position]);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }

            holder.textView.setText(texts[position]);

            // A non-null disableSelections must be at least as long as texts because it is indexed
            // directly; both branches reset clickability and colour because holders are reused.
            if (disableSelections != null && disableSelections[position]) {
                // A non-clickable item view does not deliver clicks, so the holder's listener
                // never fires for disabled rows.
                holder.itemView.setClickable(false);
                holder.textView.setTextColor(Color.GRAY);
            } else {
                holder.itemView.setClickable(true);
                holder.textView.setTextColor(Color.WHITE);
            }
        }

        @Override
        public int getItemCount() {
            return texts.length;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;
            final TextView textView;

            MyHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_icon);
                textView = itemView.findViewById(R.id.tv_text);
                itemView.setOnClickListener(v -> {
                    // The NO_POSITION check skips clicks that arrive while the holder has no
                    // layout position; the text comes from the adapter's array at the same index.
                    int which = getLayoutPosition();
                    if (which != RecyclerView.NO_POSITION && onSelectListener != null) {
                        onSelectListener.onSelect(which, texts[which]);
                    }
                });
            }
        }
    }
}
