/*
 * Binds each redeem-code record to the item layout. The record's UI getters supply the type icon
 * and name, the status text, the cover image, the code and the bind and end times.
 */
package com.quarania.kscecs.mine.sub;

import android.graphics.Color;
import android.widget.TextView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.ActivationExchangeCodeInfo;
import com.quarania.kscecs.util.listview.BaseQuickRecyclerViewAdapter;
import com.quarania.kscecs.util.listview.BaseViewHolder;

public class ActivationExchangeCodeListAdapter extends BaseQuickRecyclerViewAdapter<ActivationExchangeCodeInfo> {

    public ActivationExchangeCodeListAdapter() {
        super(R.layout.item_activation_exchange_code);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivationExchangeCodeInfo item) {
        TextView mTypeNameTextView = (TextView) holder.getView(R.id.mTypeNameTextView);
        // The type icon is drawn at the left of the text, with no drawables on the other sides.
        mTypeNameTextView.setCompoundDrawablesWithIntrinsicBounds(item.getUITypeIcon(), 0, 0, 0);
        mTypeNameTextView.setText(item.getUITypeName());
        TextView mStatusTextView = (TextView) holder.getView(R.id.mStatusTextView);
        mStatusTextView.setText(item.getUIStatusName());

        // Overdue items get the first status colour and all others get the second. Both branches
        // set the colour, so a recycled view never keeps an earlier one.
        if (item.isOverdue()) {
            mStatusTextView.setTextColor(Color.parseColor("#737373"));
        } else {
            mStatusTextView.setTextColor(Color.parseColor("#2798FE"));
        }

        holder.setImageUrl(R.id.mCoverImageView, item.getUICoverUrl())
                .setText(R.id.mCodeTextView, item.getUIRedeemCode())
                .setText(R.id.mBindTimeTextView, item.getUIBindTime())
                .setText(R.id.mEndTimeTextView, item.getExpirationTime());
    }
}
