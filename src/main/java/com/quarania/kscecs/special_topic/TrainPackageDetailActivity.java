/*
 * Shows one training package: it reads the package id from the launching intent, loads the package
 * detail from the server, and fills in the cover, titles, price, intro and favourite icon. It also
 * builds one tab for each non-empty video or audio list. Choosing a tab rebuilds the
 * RecyclerView's layout manager and adapter from the cached detail entity. Favourites, adding to
 * the cart and audio playback all check login first, and open the login screen for a result if
 * needed. Returning from login or the cart with RESULT_OK reloads both the detail and the cart
 * count, and the cart badge is also refreshed on every resume.
 */
package com.quarania.kscecs.special_topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.AudioItemBean;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.PackageItemBean;
import com.quarania.kscecs.net.response_entity.TrainPackageDetailEntity;
import com.quarania.kscecs.net.response_entity.VideoItemBean;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.MyListUtil;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

public class TrainPackageDetailActivity extends BaseActivity implements View.OnClickListener, CustomTab.OnTabListener,
                                                                        TopicDetailAudioAdapter.OnTopicDetailAudioClickListener,
                                                                        TrainPackageDetailVideoAdapter.OnVideoClickListener {
    /**
     * Intent extra key for the package id; onCreate shows a parameter error and finishes when this
     * extra is missing or empty.
     */
    public static final String EXTRA_STRING_topicPackageId = "topicPackageId";
    /**
     * Request code for the cart screen; a RESULT_OK answer reloads the detail and the cart count.
     */
    private static final int REQUEST_CART = 7;
    /**
     * Request code for every login launch here, and also the code handed to PubMethods.mediaPlay;
     * a RESULT_OK answer triggers the same reload as the cart code.
     */
    private static final int REQUEST_LOGIN = 77;
    private CustomTab mCustomTab;
    private RecyclerView recyclerView;
    private ImageButton favorIb;
    private TextView cartNumTv;
    private Button btnView;
    /**
     * Tabs in display order, so a tab index from CustomTab indexes this list directly; it is
     * cleared and rebuilt on every detail response.
     */
    private final ArrayList< LocalTopicDetailTabItemBean > mTabItemList = new ArrayList<>();
    private String topicPackageId;
    /**
     * Set from every detail response before its result code is checked; selectTabByIndex does
     * nothing while this is null.
     */
    private TrainPackageDetailEntity mTrainPackageDetailEntity;
    /**
     * Set only when the audio tab is selected; onAudioFavorClick uses it to flip the icon of a
     * single row.
     */
    private TopicDetailAudioAdapter audioAdapter;

    /**
     * When topicPackage is null the intent carries no id, so the started screen shows a parameter
     * error and closes at once.
     */
    public static void start( Context context, PackageItemBean topicPackage ) {
        Intent intent = new Intent( context, TrainPackageDetailActivity.class );
        if ( topicPackage != null ) {
            intent.putExtra( EXTRA_STRING_topicPackageId, topicPackage.topicPackageId );
        }
        context.startActivity( intent );
    }

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_train_package_detail );

        topicPackageId = getIntent().getStringExtra( EXTRA_STRING_topicPackageId );
        if ( TextUtils.isEmpty( topicPackageId ) ) {
            Toast.makeText( this, R.string.param_error, Toast.LENGTH_SHORT ).show();
            finish();
            return;
        }

        findViewById( R.id.btn_back ).setOnClickListener( v -> finish() );

        mCustomTab = findViewById( R.id.tab_layout );
        mCustomTab.setOnTabListener( this );

        recyclerView = findViewById( R.id.rv_related );
        favorIb = findViewById( R.id.ib_add_to_favorites );
        favorIb.setOnClickListener( this );
        findViewById( R.id.btn_cart ).setOnClickListener( this );
        cartNumTv = findViewById( R.id.tv_cart_num );
        btnView = findViewById( R.id.btn_view );
        btnView.setOnClickListener( this );

        // Called only after every view is looked up, because the response callback writes to those
        // views.
        getData();
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; it returns at once for a
        // logged-out user, leaving the badge unchanged.
        getCartNum();
    }

    @Override public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.ib_add_to_favorites:
                changeFavoriteState();
                break;

            case R.id.btn_cart:
                startActivityForResult( new Intent( this, MyCartActivity.class ), REQUEST_CART );
                break;

            case R.id.btn_view:
                add2Cart();
                break;
        }
    }

    /**
     * Login and cart results are handled alike: after login, getData sends the real userId instead
     * of an empty string, so favourite and purchase state can change.
     */
    @Override protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( requestCode == REQUEST_CART && resultCode == RESULT_OK ) {
            getData();
            getCartNum();
        } else if ( requestCode == REQUEST_LOGIN && resultCode == RESULT_OK ) {
            getData();
            getCartNum();
        }
    }

    /**
     * Only the index is used; the positive flag is ignored.
     */
    @Override public void onTabClick( int index, boolean positive ) {
        selectTabByIndex( index );
    }

    // 点击了收藏音频按钮
    @Override public void onAudioFavorClick( AudioItemBean audio ) {
        if ( !User.getInstance().isLoggedIn() ) {
            startActivityForResult( new Intent( this, LoginActivity.class ), REQUEST_LOGIN );
            return;
        }

        // The toast text comes from the audio's state before the change, so an audio that was a
        // favourite reports removal.
        PubMethods.changeFavoriteState( Constants.FavoriteType.AUDIO_TRAIN, audio.topicAudioId, ( code, msg, response ) -> {
            if ( code != 0 ) { Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show(); return; }
            Toast.makeText( this, audio.isFavorite() ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT ).show();

            if ( code == 0 ) {
                if (audioAdapter != null) {
                    // Flips the matching row by topicAudioId to the opposite of audio.isFavorite()
                    // as read inside the callback.
                    audioAdapter.changeFavorState(audio.topicAudioId, !audio.isFavorite());
                }
            }
        } );
    }

    // 点击了播放音频按钮
    @Override public void onAudioPlayClick( AudioItemBean audio ) {
        if ( !User.getInstance().isLoggedIn() ) {
            startActivityForResult( new Intent( this, LoginActivity.class ), REQUEST_LOGIN );
            return;
        }

        Media media = new Media();
        media.setAudioVideoType( "1" );
        media.setFileId( audio.fileId );
        media.setAudioVideoId( audio.topicAudioId );
        media.setCollectType( Constants.FavoriteType.AUDIO_TRAIN.getValue() );

        // REQUEST_LOGIN is the code that onActivityResult answers by reloading; the lambda opens
        // the cart screen whenever PubMethods calls it.
        PubMethods.mediaPlay( this, media, REQUEST_LOGIN, () -> startActivity( new Intent( this, MyCartActivity.class ) ) );
    }

    // 点击了视频
    @Override public void onVideoClick( VideoItemBean video ) {
        // A null item is ignored, so nothing is opened.
        if ( video == null ) return;
        Lesson lesson = new Lesson();
        lesson.topicVideoId = video.topicVideoId;
        lesson.videoType = video.videoType;
        lesson.topicTitle = video.topicTitle;
        lesson.topicVideoTitle = video.topicVideoTitle;
        lesson.collectType = Constants.FavoriteType.VIDEO_TRAIN.getValue();
        SpecialTopicVideoDetailActivity.start( this, lesson );
    }

    /**
     * Shows a loading dialog, then requests the detail; a logged-out user is sent as an empty
     * userId.
     */
    private void getData() {
        LoadingDialog progressDialog = LoadingDialog.show( getFragmentManager() );
        RequestHelper.app_request.request( "expert/searchTopicPackageDetailAPP",
                new ParamHelper()
                        .put( "userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "" )
                        .put( "topicPackageId", topicPackageId ).getMap(),
                TrainPackageDetailEntity.class, ( code, msg, response ) -> {
                    mTrainPackageDetailEntity = response;

                    // Dismissed before the code check, so the dialog also closes when the request
                    // fails.
                    progressDialog.dismiss();

                    if ( code != 0 ) {
                        Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show();
                        return;
                    }

                    // 已经购买，就不显示那个按钮了
                    btnView.setVisibility( "2".equals( response.isBuy ) ? View.GONE : View.VISIBLE );

                    // 封面图
                    Glide.with( this )
                            .setDefaultRequestOptions( new RequestOptions().placeholder( R.drawable.image_default ).error( R.drawable.image_failed ) )
                            .load( MyPathUtil.getFullImageUrl( response.coverAddress ) )
                            .into( (ImageView) findViewById( R.id.iv_cover ) );

                    // 专题名称
                    ( (TextView) findViewById( R.id.tv_topic ) ).setText( response.topicTitle );

                    // 标题
                    ( (TextView) findViewById( R.id.tv_title ) ).setText( response.topicPackageTitle );

                    // 价格
                    String priceStr = getString( R.string.price_unit ) + response.salePrice;
                    ( (TextView) findViewById( R.id.tv_price ) ).setText( priceStr );

                    // 简介
                    TextView tvIntro = findViewById( R.id.tv_intro );
                    // The measured width of one full-width character from the intro view's paint
                    // is passed to Tools.transHtmlContent, along with the label and intro joined
                    // together.
                    tvIntro.setText( Tools.transHtmlContent( tvIntro.getPaint().measureText( "中" ), getString( R.string.label_brief_introduction ) + response.topicPackageIntroduction ) );

                    // 是否已收藏
                    favorIb.setImageResource( response.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u );
                    // The tag holds the favourite flag that changeFavoriteState reads as the
                    // current state.
                    favorIb.setTag( response.isFavorite() );

                    // tab
                    mTabItemList.clear();
                    // The video tab is added before the audio tab, so with both lists present
                    // video is index 0 and audio index 1; with only audio present, audio is index
                    // 0. The types 0 and 1 are the cases switched on in selectTabByIndex.
                    if ( MyListUtil.isNotEmptyList( response.videoList ) ) {
                        LocalTopicDetailTabItemBean tabItemBean = new LocalTopicDetailTabItemBean();
                        tabItemBean.title = "培训视频";
                        tabItemBean.type = 0;
                        mTabItemList.add( tabItemBean );
                    }
                    if ( MyListUtil.isNotEmptyList( response.audioList ) ) {
                        LocalTopicDetailTabItemBean tabItemBean = new LocalTopicDetailTabItemBean();
                        tabItemBean.title = "培训音频";
                        tabItemBean.type = 1;
                        mTabItemList.add( tabItemBean );
                    }
                    String[] tabItems = new String[ mTabItemList.size() ];
                    for ( int i = 0; i < mTabItemList.size(); i++ ) {
                        tabItems[ i ] = mTabItemList.get( i ).title;
                    }
                    // Passes the currently selected position back in, so a reload after login or
                    // cart keeps the same tab index.
                    mCustomTab.setChildren( mCustomTab.getSelectedPosition(), tabItems );
                    // Fills the RecyclerView explicitly for that index; if it is beyond the new
                    // tab count, selectTabByIndex leaves the list as it was.
                    selectTabByIndex( mCustomTab.getSelectedPosition() );
                } );
    }

    /**
     * Fetches the user's counts and shows only the shopping number; a failed request is ignored
     * and the badge keeps its old value.
     */
    private void getCartNum() {
        if ( !User.getInstance().isLoggedIn() ) return;

        RequestHelper.app_request.request( "homePage/searchUserNumApp", new ParamHelper()
                .put( "userId", User.getInstance().getUserId() ).getMap(), MineCountEntity.class, ( code, msg, response ) -> {
            if ( code != 0 ) {
                return;
            }

            int cartNum = response.getShoppingNum();
            cartNumTv.setText( String.valueOf( cartNum ) );
            // A count of 0 hides the badge instead of showing "0".
            if ( cartNum > 0 ) {
                cartNumTv.setVisibility( View.VISIBLE );
            } else {
                cartNumTv.setVisibility( View.GONE );
            }
        } );
    }

    private void changeFavoriteState() {
        if ( !User.getInstance().isLoggedIn() ) {
            startActivityForResult( new Intent( this, LoginActivity.class ), REQUEST_LOGIN );
            return;
        }

        // With no tag yet (before any detail response) the package counts as not a favourite; the
        // value is captured before the request, so the toast and the new icon both use the state
        // at click time.
        boolean isFavorite = favorIb.getTag() != null && (boolean) favorIb.getTag();

        PubMethods.changeFavoriteState( Constants.FavoriteType.TRAIN_PACKAGE, topicPackageId, ( code, msg, response ) -> {
            if ( code != 0 ) { Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show(); return; }
            Toast.makeText( this, isFavorite ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT ).show();

            boolean newFavorite = !isFavorite;

            favorIb.setImageResource( newFavorite ? R.drawable.favorite_s : R.drawable.favorite_u );
            favorIb.setTag( newFavorite );
        } );
    }

    /**
     * Adds this package to the cart with its id and the TRAIN_PACKAGE item type; on success it
     * refreshes the badge, and btnView stays visible until the next detail load.
     */
    private void add2Cart() {
        if ( !User.getInstance().isLoggedIn() ) {
            startActivityForResult( new Intent( this, LoginActivity.class ), REQUEST_LOGIN );
            return;
        }

        LoadingDialog progressDialog = LoadingDialog.show( getFragmentManager() );
        RequestHelper.app_request.request( "trade/addShoppingcartApp", new ParamHelper()
                        .put( "userId", User.getInstance().getUserId() )
                        .put( "shoppingCartTypeId", topicPackageId )
                        .put( "shoppingCartType", Constants.ItemType.TRAIN_PACKAGE.getValue() )
                        .getMap(), Object.class, ( code, msg, response ) -> {
                    progressDialog.dismiss();
                    if ( code == 0 ) {
                        // 加入成功
                        Toast.makeText( this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT ).show();
                        getCartNum();
                    } else {
                        Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show();
                    }
                } );
    }

    /**
     * Returns early when no detail has arrived or when index is not below the tab count, for
     * example when both lists are empty and there are no tabs.
     */
    private void selectTabByIndex( int index ) {
        if ( mTrainPackageDetailEntity == null ) return;
        if ( index >= mTabItemList.size() ) return;

        switch ( mTabItemList.get( index ).type ) {
            case 0:// 视频
                // Videos use a two-column grid; a fresh adapter is created on each selection from
                // the cached list.
                recyclerView.setLayoutManager( new GridLayoutManager( this, 2 ) );
                recyclerView.setAdapter( new TrainPackageDetailVideoAdapter( mTrainPackageDetailEntity.videoList, this ) );
                break;

            case 1:// 音频
                // Audio uses a single-column list, and the new adapter is kept in audioAdapter so
                // favourite changes can update a row.
                recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
                recyclerView.setAdapter( audioAdapter = new TopicDetailAudioAdapter( mTrainPackageDetailEntity.audioList, this ) );
                break;
        }
    }
}
