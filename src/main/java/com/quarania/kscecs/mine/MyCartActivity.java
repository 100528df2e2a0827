/*
 * Shows the signed-in user's shopping cart and turns the selected items into an order. Login comes
 * first: without it LoginActivity opens, and the cart closes if login is not completed. The
 * adapter reports quantity changes, selection changes and swipe removals back here. Each change is
 * sent to the server, and the select-all box and the count-and-price line are recomputed from
 * CartAdapter.getSelected. Confirm posts the selection to trade/createOrderApp and opens
 * PayOrderActivity; a paid order marks this screen's result OK and reloads the cart.
 */
package com.quarania.kscecs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.sub.CartAdapter;
import com.quarania.kscecs.model.Order;
import com.quarania.kscecs.model.ShoppingItem;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.CreateOrderBody;
import com.quarania.kscecs.pub.User;

public class MyCartActivity extends BaseActivity implements CartAdapter.OnCartActionListener,
        View.OnClickListener, ItemTouchCallback.OnDialogListener {

    /**
     * Request code for LoginActivity when the cart is opened while signed out.
     */
    private static final int REQUEST_LOGIN = 77;
    /**
     * Request code for PayOrderActivity, started after an order is created.
     */
    private static final int REQUEST_PAY = 7;

    private CheckBox allCb;
    private TextView totalTv;
    private CartAdapter cartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cartAdapter = new CartAdapter(this));
        // Swipe handling comes from ItemTouchCallback, with this activity as its dialog listener.
        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        allCb = findViewById(R.id.cb_all);
        allCb.setOnClickListener(this);
        totalTv = findViewById(R.id.tv_total);
        totalTv.setText(getTotalText(0, 0));
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // The cart request needs the user id, so a signed-out user is sent to log in first and the
        // load waits for that result.
        if (User.getInstance().isLoggedIn()) getData();
        else startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Leaving login without an OK result closes the cart, since there is no user to load
            // it for.
            if (resultCode == RESULT_OK) getData();
            else finish();
        } else if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // OK passes the payment on to whoever opened the cart. The cart is reloaded and the
            // total line goes back to zero while it does.
            setResult(RESULT_OK);
            getData();
            totalTv.setText(getTotalText(0, 0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_all) {
            // The box's new checked state is applied to every row before the total is recomputed.
            cartAdapter.selectAll(allCb.isChecked());
            CartAdapter.Selected selected = cartAdapter.getSelected();
            totalTv.setText(getTotalText(selected.getCount(), selected.getPrice()));
        } else if (v.getId() == R.id.btn_confirm) {
            createOrder();
        }
    }

    @Override
    public void onNumChange(ShoppingItem item) {
        // A failed update reloads the cart so the rows and the total match the saved quantities.
        RequestHelper.app_request.request(
                "trade/modifyshoppingCartNumApp",
                new ParamHelper()
                        .put("shoppingCartId", item.getShoppingCartId())
                        .put("shoppingCartNum", item.getShoppingCartNum())
                        .getMap(),
                Object.class,
                (code, message, data) -> {
                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // The reload's loading dialog can only be shown while the screen is started.
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
                        getData();
                        totalTv.setText(getTotalText(0, 0));
                    }
                });
    }

    /**
     * Tapping a row has no action on this screen.
     */
    @Override
    public void onItemClick(ShoppingItem item) {
    }

    @Override
    public void onDataChange() {
        // Called when the adapter's rows or selection change; the select-all box follows
        // isAllSelected and the total is rebuilt from the current selection.
        allCb.setChecked(cartAdapter.isAllSelected());
        CartAdapter.Selected selected = cartAdapter.getSelected();
        totalTv.setText(getTotalText(selected.getCount(), selected.getPrice()));
    }

    @Override
    public void onRemove(int position) {
        // The dialog stays up until the server answers. The row is looked up by position both for
        // its cart id now and for its removal later.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "trade/removeShoppingcartApp",
                new ParamHelper()
                        .put("shoppingCartId", cartAdapter.getDataId(position))
                        .getMap(),
                Object.class,
                (code, message, data) -> {
                    dialog.dismiss();
                    // On success the row is dropped and the select-all box and total are
                    // recomputed, since removing a selected row changes both.
                    if (code == 0) {
                        cartAdapter.removeData(position);
                        allCb.setChecked(cartAdapter.isAllSelected());
                        CartAdapter.Selected selected = cartAdapter.getSelected();
                        totalTv.setText(getTotalText(selected.getCount(), selected.getPrice()));
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // On failure the row is rebound so it is drawn again in place of the
                        // swiped view.
                        cartAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Formats count and price into the string resource and colours two parts red. The first runs
     * from index 4 up to, but not including, the first "件". The second runs from just after "合计："
     * (three characters, hence +3) to the end. Both offsets depend on that resource's wording.
     */
    private CharSequence getTotalText(int count, float price) {
        String text = getString(R.string.selected_count_and_price_with_params, count, price);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.text_red)),4, text.indexOf("件"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.text_red)), text.indexOf("合计：") + 3, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Shows a loading dialog while the cart is fetched. The reply is an array of items handed
     * straight to the adapter, and a failure leaves the current rows in place.
     */
    private void getData() {
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "trade/shoppingcartApp",
                new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(),
                ShoppingItem[].class,
                (code, message, data) -> {
                    dialog.dismiss();
                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cartAdapter.setData(data);
                });
    }

    private void createOrder() {
        // An empty selection is rejected before any dialog or request.
        if (cartAdapter.getSelected().getCount() == 0) {
            Toast.makeText(this, R.string.no_item_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        CartAdapter.Selected selected = cartAdapter.getSelected();
        CreateOrderBody body = new CreateOrderBody();
        body.setUserId(User.getInstance().getUserId());
        // The order total sent is the adapter's computed price for the selected items, and the
        // selected items become the child orders.
        body.setOrderMoney(selected.getPrice());
        body.setChildOrderEntities(selected.getItems());
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "trade/createOrderApp",
                body,
                Order.class,
                (code, message, data) -> {
                    dialog.dismiss();
                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the new order's id is passed on; the payment screen's OK result is
                    // handled in onActivityResult.
                    Intent intent = new Intent(this, PayOrderActivity.class);
                    intent.putExtra("orderId", data.getOrderId());
                    startActivityForResult(intent, REQUEST_PAY);
                });
    }
}
