/*
 * Shows one book's details, fetched by the id passed in the launch Intent, and lets the user
 * favorite it, add it to the cart, open the reader or open a related book's page. onCreate wires
 * the views and starts two independent requests: getData fills the page and then asks for playback
 * access to choose between try/buy and view buttons, and getCartNum fills the cart badge. Buying,
 * reading and favoriting send a logged-out user to LoginActivity first, and a successful login or
 * cart return reruns both requests. The favorite state lives in favorIv's tag, and each successful
 * toggle is handed back as the activity result.
 */
package com.quarania.kscecs.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.book_read.ReadBookActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.BookDetailEntity;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

public class BookDetailActivity extends BaseActivity
        implements BookAdapter3.OnBookClickListener, View.OnClickListener {

    /**
     * Request codes for onActivityResult; both successful results lead to the same refresh.
     */
    private static final int REQUEST_LOGIN = 77;

    /**
     * Extras placed in the result after a successful favorite toggle, naming the book and its new
     * state.
     */
    public static final String RESULT_DATA_STRING_BOOK_ID = "bookId";
    public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";

    private static final int REQUEST_CART = 7;
    public static final String EXTRA_STRING_BOOK_ID = "bookId";

    /**
     * Launches the page for bookId; a null context throws a RuntimeException before any Intent is
     * built.
     */
    public static void start(Context context, String bookId) {
        if (context == null) {
            throw new RuntimeException("上下文环境必填");
        }
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_STRING_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    private String bookId;
    private ImageView favorIv;
    private TextView cartNumTv;
    /**
     * Set from the detail response; while true, the favorite button does nothing.
     */
    private boolean offShelves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        // Without a book id nothing can be loaded, so the page shows an error toast and closes;
        // the return keeps the wiring and requests from running on a finishing activity.
        bookId = getIntent().getStringExtra(EXTRA_STRING_BOOK_ID);
        if (TextUtils.isEmpty(bookId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        favorIv = findViewById(R.id.iv_favorite);
        findViewById(R.id.btn_add_to_favorites).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        cartNumTv = findViewById(R.id.tv_cart_num);
        findViewById(R.id.btn_try).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        introTv = findViewById(R.id.tv_intro);
        introIv = findViewById(R.id.iv_arrow_intro);
        findViewById(R.id.btn_intro).setOnClickListener(this);
        bookContentsTv = findViewById(R.id.tv_book_contents);
        bookContentsIv = findViewById(R.id.iv_arrow_book_contents);
        findViewById(R.id.btn_book_contents).setOnClickListener(this);

        // getData and getCartNum run with no ordering between them; each callback updates only its
        // own views.
        getData();
        getCartNum();
    }

    /**
     * Assigned in onCreate before any click can reach visibleAnimate.
     */
    private ImageView introIv, bookContentsIv;
    private TextView introTv, bookContentsTv;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_to_favorites:
                changeFavoriteState();
                break;
            case R.id.btn_book_contents:
                visibleAnimate(bookContentsTv, bookContentsIv);
                break;
            case R.id.btn_buy:
                // Buying needs a user; after login the page reloads through REQUEST_LOGIN, but the
                // user must tap buy again.
                if (!User.getInstance().isLoggedIn()) {
                    startActivityForResult(new Intent(
                            this, LoginActivity.class), REQUEST_LOGIN);
                    return;
                }
                // On success the cart count is fetched again so the badge shows the new item.
                PubMethods.buyBook(this, bookId, false, () -> {
                    Toast.makeText(this, R.string.add_to_cart_succeeded,
                            Toast.LENGTH_SHORT).show();
                    getCartNum();
                });
                break;
            case R.id.btn_cart:
                // Returning with RESULT_OK from the cart reloads details and count, since purchase
                // state may have changed.
                startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_CART);
                break;
            case R.id.btn_intro:
                visibleAnimate(introTv, introIv);
                break;
            // Both buttons open the reader with the same extra; which one is visible is decided by
            // the playback-access request in getData.
            case R.id.btn_try:
            case R.id.btn_view:
                if (!User.getInstance().isLoggedIn()) {
                    startActivityForResult(new Intent(
                            this, LoginActivity.class), REQUEST_LOGIN);
                    return;
                }
                Intent intent = new Intent(this, ReadBookActivity.class);
                intent.putExtra("bookId", bookId);
                startActivity(intent);
                break;
        }
    }

    // Toggles the section text and rotates its arrow
    private void visibleAnimate(TextView tv, ImageView iv) {
        // rotation() sets an absolute angle, so repeated toggles alternate between 90 and 270
        // degrees instead of accumulating.
        if (tv.getVisibility() != View.VISIBLE) {
            tv.setVisibility(View.VISIBLE);
            iv.animate().rotation(90)
                    .setDuration(200).start();
        } else {
            tv.setVisibility(View.GONE);
            iv.animate().rotation(270)
                    .setDuration(200).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches reload because after login the user id changes the favorite flag, the
        // access check and the cart count.
        if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
            getData();
            getCartNum();
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
            getCartNum();
        }
    }

    /**
     * Called by BookAdapter3 for a related book; opens another detail page on top of this one
     * rather than reusing it.
     */
    @Override
    public void onBookClick(Book book) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra(EXTRA_STRING_BOOK_ID, book.getBookId());
        startActivity(intent);
    }

    private void getData() {
        // Sends an empty userId when logged out, so the favorite flag and the follow-up access
        // check are made without a user.
        RequestHelper.app_request.request(
                "book/searchBookDetailApp",
                new ParamHelper()
                        .put("userId", User.getInstance().isLoggedIn()
                                ? User.getInstance().getUserId() : "")
                        .put("bookId", bookId)
                        .getMap(),
                BookDetailEntity.class,
                (code, msg, object) -> {
                    // A failed request leaves the page as it was and only shows the server
                    // message.
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Assigns and tests in one step: offShelves is stored for changeFavoriteState,
                    // and the mark is made visible only for an off-shelf book.
                    if (offShelves = object.isOff()) {
                        findViewById(R.id.tv_off_mark).setVisibility(View.VISIBLE);
                    }
                    Glide.with(this)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.drawable.image_default)
                                    .error(R.drawable.image_failed))
                            .load(object.getFileAddress())
                            .into((ImageView) findViewById(R.id.iv_cover));
                    ((TextView) findViewById(R.id.tv_name)).setText(object.getBookName());
                    // With no title the placeholder text is shown and the standard number is left
                    // empty, matching the rows in BookAdapter.
                    boolean emptyTitle = TextUtils.isEmpty(object.getTitle());
                    ((TextView) findViewById(R.id.tv_standard)).setText(getString(
                            R.string.label_related_standard_and_no__with_params,
                            emptyTitle ? "无" : object.getTitle(),
                            emptyTitle ? "" : object.getStandardNo()));
                    String author = getString(R.string.label_author) + object.getBookAuthor();
                    ((TextView) findViewById(R.id.tv_author)).setText(author);
                    String price = object.getBookPrice();
                    // A null price gives numLength 0, which skips both spans.
                    int numLength = price == null ? 0 : price.length();
                    SpannableStringBuilder text = new SpannableStringBuilder(
                            getString(R.string.price_unit) + price);
                    if (numLength > 0) {
                        // The red span starts one character before the number, so it also covers
                        // the last character of the price unit label: with price "25.00" and text
                        // length L, red covers L-6 to L while the 1.5x size covers L-5 to L.
                        text.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(this, R.color.text_red)),
                                text.length() - numLength - 1, text.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        text.setSpan(new RelativeSizeSpan(1.5f),
                                text.length() - numLength, text.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) findViewById(R.id.tv_price)).setText(text);
                    String publisher = getString(R.string.label_publisher) + object.getPublisherName();
                    ((TextView) findViewById(R.id.tv_publisher)).setText(publisher);
                    String date = getString(R.string.label_publish_date) + object.getPubDate();
                    ((TextView) findViewById(R.id.tv_date)).setText(date);
                    String isbn = getString(R.string.label_isbn) + object.getBiblioId();
                    ((TextView) findViewById(R.id.tv_isbn)).setText(isbn);
                    String serial = getString(R.string.label_zd_no_) + object.getSubscriptionsNo();
                    ((TextView) findViewById(R.id._no_)).setText(serial);

                    // The width of one CJK character in the intro's font is passed to both the
                    // intro and catalog formatters, so both use the same measurement.
                    introTv.setText(object.getBookContent(introTv.getPaint().measureText("中")));

                    bookContentsTv.setText(Tools.transHtmlContent(
                            introTv.getPaint().measureText("中"),
                            object.getBookCnCatalog()));

                    // The related row appears only when the list is non-empty; a new BookAdapter3
                    // is set on each load.
                    if (object.getRelatedReadingEntities() != null
                            && object.getRelatedReadingEntities().size() > 0) {
                        findViewById(R.id.lo_related).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = findViewById(R.id.recycler_view);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                        recyclerView.setAdapter(new BookAdapter3(object.getRelatedReadingEntities(), this));
                    }

                    favorIv.setImageResource(object.isFavorite()
                            ? R.drawable.favorite_s : R.drawable.favorite_u);
                    // The tag holds a Boolean that changeFavoriteState reads back as the current
                    // state.
                    favorIv.setTag(object.isFavorite());

                    // Chained inside the detail callback, so the buttons are chosen only after
                    // details have loaded; fileType is sent as the fixed value 2.
                    RequestHelper.app_request.request(
                            "common/searchPlaybackAddressApp",
                            new ParamHelper()
                                    .put("fileType", 2)
                                    .put("fileId", bookId)
                                    .put("userId", User.getInstance().isLoggedIn()
                                            ? User.getInstance().getUserId() : "")
                                    .getMap(),
                            VideoInfoEntity.class,
                            (code1, msg1, object1) -> {
                                // A success code is taken as access to the book, so the reader
                                // button replaces try and buy; any other code shows try and buy
                                // and hides the reader button.
                                if (code1 == 0) {
                                    findViewById(R.id.btn_try).setVisibility(View.GONE);
                                    findViewById(R.id.btn_buy).setVisibility(View.GONE);
                                    findViewById(R.id.btn_view).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.btn_try).setVisibility(View.VISIBLE);
                                    findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
                                    findViewById(R.id.btn_view).setVisibility(View.GONE);
                                }
                            });
                });
    }

    private void getCartNum() {
        // Logged-out users trigger no request, and the badge keeps whatever it showed before.
        if (!User.getInstance().isLoggedIn()) {
            return;
        }
        RequestHelper.app_request.request(
                "homePage/searchUserNumApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                MineCountEntity.class,
                (code, msg, object) -> {
                    // Errors are dropped without a toast, unlike getData.
                    if (code != 0) {
                        return;
                    }
                    int shoppingNum = object.getShoppingNum();
                    cartNumTv.setText(String.valueOf(shoppingNum));
                    // The badge is hidden at zero and shown for any positive count.
                    if (shoppingNum > 0) {
                        cartNumTv.setVisibility(View.VISIBLE);
                    } else {
                        cartNumTv.setVisibility(View.GONE);
                    }
                });
    }

    private void changeFavoriteState() {
        // Ignored for off-shelf books; offShelves stays false until the details load.
        if (offShelves) {
            return;
        }
        // A missing tag, as before details load, counts as not favorited.
        boolean isFavorite = favorIv.getTag() != null &&
                (boolean) favorIv.getTag();
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(
                    this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // The server message is shown for both success and failure.
        RequestHelper.OnResponseListener<Object> listener = (code, msg, object) -> {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            if (code != 0) {
                return;
            }
            // Uses the state captured before the request, so the icon, the tag and the result all
            // flip from that value.
            boolean isFavor = !isFavorite;

            favorIv.setImageResource(isFavor ? R.drawable.favorite_s : R.drawable.favorite_u);
            favorIv.setTag(isFavor);

            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA_STRING_BOOK_ID, bookId);
            intent.putExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE, isFavor);
            // setResult is called again on each toggle, so the caller receives only the last
            // state.
            setResult(RESULT_OK, intent);

        };
        // The current state picks the endpoint: a favorited book is removed from the collection,
        // otherwise it is added.
        if (isFavorite) {
            RequestHelper.app_request.request(
                    "personalCenter/removeBookCollectApp",
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("bookId", bookId)
                            .getMap(),
                    Object.class, listener);
        } else {
            RequestHelper.app_request.request(
                    "personalCenter/createBookCollectApp",
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("bookId", bookId)
                            .getMap(),
                    Object.class, listener);
        }
    }

}
