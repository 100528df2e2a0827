/*
 * Lists a user's orders. Each row shows the order number, a state name and colour, the date, a
 * total price, and a nested list of the order's items driven by its own OrderItemAdapter. setData
 * replaces the list, addData appends a page, and orderPaid marks one order paid and rebinds only
 * that row. Resource labels, state names and state colours are loaded once, on the first holder
 * creation. A tap on a nested item reaches OnOrderClickListener with both the enclosing order and
 * the item.
 */
package com.quarania.kscecs.mine.sub;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Order;
import com.quarania.kscecs.model.OrderItem;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyHolder> {
    /**
     * Never null. setData keeps the caller's list itself, so addData later appends to that same
     * list.
     */
    private ArrayList<Order> data = new ArrayList<>();
    private String noLabel, dateLabel;
    private String priceLabel;
    /**
     * Holds state names indexed by order state minus one. Filled on the first onCreateViewHolder.
     */
    private String[] stateArray;
    private int labelColor;
    /**
     * Read with the bounds of stateArray, so it needs at least as many entries as stateArray.
     */
    private int[] stateColorArray;
    private OnOrderClickListener onOrderClickListener;

    public OrdersAdapter(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    public void setData(ArrayList<Order> data) {
        this.data = data != null ? data : new ArrayList<Order>();
        notifyDataSetChanged();
    }

    /**
     * Ignores null or empty input. Otherwise it signals an insert starting at the old size: with
     * 10 orders and 5 new ones, positions 10 to 14 are inserted.
     */
    public void addData(ArrayList<Order> data) {
        if (data != null && !data.isEmpty()) {
            int size = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (noLabel == null) {
            noLabel = parent.getResources().getString(R.string.label_order_no_);
            dateLabel = parent.getResources().getString(R.string.label_order_date);
            priceLabel = parent.getResources().getString(R.string.total_price_unit_with_param);
            stateArray = parent.getResources().getStringArray(R.array.order_state);
            labelColor = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            stateColorArray = parent.getResources().getIntArray(R.array.order_state_color);
        }
        return new MyHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Order order = data.get(position);
        holder.noTv.setText(noLabel + order.getOrderNo());
        // Order states are 1-based indexes into the state arrays
        holder.stateTv.setText(order.getOrderState() > 0 && order.getOrderState() <= stateArray.length
                                       ? stateArray[order.getOrderState() - 1] : "");
        // An out-of-range state, such as 0, gets empty text and the plain label colour instead of
        // a state colour.
        holder.stateTv.setTextColor(order.getOrderState() > 0 && order.getOrderState() <= stateArray.length
                                            ? stateColorArray[order.getOrderState() - 1] : labelColor);
        holder.dateTv.setText(dateLabel + order.getOrderDatetime());

        SpannableStringBuilder builder =
                new SpannableStringBuilder(String.format(priceLabel, order.getOrderMoney()));
        // Colours the first three characters of the formatted total, and setSpan needs that string
        // to have at least three characters. The rest keeps the view's own colour.
        builder.setSpan(new ForegroundColorSpan(labelColor), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.priceTv.setText(builder);
        // The nested adapter turns a null child array into an empty one, so an order without items
        // shows an empty list.
        holder.itemAdapter.setData(order.getChildOrderEntities());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the order by id with TextUtils.equals, which treats two nulls as equal. It updates
     * only the first match and does nothing if no order matches.
     */
    public void orderPaid(String orderId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(orderId, data.get(i).getOrderId())) {
                data.get(i).setOrderPaid();
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface OnOrderClickListener {
        void onOrderItemClick(Order order, OrderItem orderItem);
    }

    /**
     * Each holder creates its nested RecyclerView and OrderItemAdapter once. Binding only swaps
     * the item array, so a recycled row reuses both.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final TextView noTv, dateTv, priceTv, stateTv;
        final OrderItemAdapter itemAdapter;

        public MyHolder(View view) {
            super(view);
            noTv = view.findViewById(R.id.tv_order_no_);
            dateTv = view.findViewById(R.id.tv_date);
            priceTv = view.findViewById(R.id.tv_price);
            stateTv = view.findViewById(R.id.tv_order_state);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            itemAdapter = new OrderItemAdapter(item -> {
                if (onOrderClickListener == null) {
                    return;
                }
                // Drops the click while the outer row has no adapter position, for example during
                // removal.
                if (getAdapterPosition() == -1) {
                    return;
                }
                // The order is looked up from the outer holder's position at tap time, which
                // matches the row the tapped item belongs to.
                onOrderClickListener.onOrderItemClick(data.get(getAdapterPosition()), item);
            });
            recyclerView.setAdapter(itemAdapter);
        }
    }
}
