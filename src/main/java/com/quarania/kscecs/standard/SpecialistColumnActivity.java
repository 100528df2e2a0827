/*
 * Shows the specialist columns of one standard: each expert with their videos and audios, loaded
 * from the server by the standard id. onCreate checks the id, builds the list around
 * SpecialistColumnAdapter and calls getData, and the adapter reports taps back through
 * OnItemClickListener. Favour and play taps first require a login. Coming back from login or from
 * the cart with RESULT_OK loads the data again. The adapter is the shared state: getData replaces
 * its whole data, while a favour change flips matching audios in place.
 */
package com.quarania.kscecs.standard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.SpecialistColumnEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.specialist.SpecialistDetailActivity;
import com.quarania.kscecs.util.EasyToast;

/**
 * 专家专栏
 */
public class SpecialistColumnActivity extends BaseActivity implements SpecialistColumnAdapter.OnItemClickListener {
    /**
     * Extra holding the standard id; an empty or missing value closes the screen before any
     * request is made.
     */
    public static final String EXTRA_STRING_STANDARD_ID = "standardId";
    /**
     * Request code for the login screen, also handed to PubMethods.mediaPlay, so any RESULT_OK
     * under this code reloads the list.
     */
    private static final int REQUEST_LOGIN = 77;
    /**
     * Request code for the cart, which is opened from the buy callback of mediaPlay.
     */
    private static final int REQUEST_BUY = 7;

    private String standardId;

    private SpecialistColumnAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_column);

        standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setColor(ContextCompat.getColor(this, R.color.grey_0))
                .build());
        recyclerView.setAdapter(adapter = new SpecialistColumnAdapter(this));

        // The first load runs only after the adapter is set, because the response callback writes
        // into it.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after login so the request carries the user's id instead of an empty string.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == REQUEST_BUY && resultCode == RESULT_OK) {
            // Back from the cart: the list is read again, so what was bought shows as the server
            // has it (the audio was put in the cart, not made a favourite).
            getData();
        }
    }

    @Override
    public void onMediaFavorClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // The media's collect type picks the favourite kind, and on success only the affected
        // items are flipped rather than the whole list being reloaded.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(media.getCollectType()), media.getAudioVideoId(),
                (errorCode, errorMessage, obj) -> {
                    if (errorCode == 0) {
                        // The new state is the opposite of media.isFavorite() as read when the
                        // callback runs, and changeFavorState sets it on every audio with this id.
                        adapter.changeFavorState(media.getAudioVideoId(), !media.isFavorite());
                    } else {
                        EasyToast.getDEFAULT().show(errorMessage);
                    }
                });
    }

    @Override
    public void onMediaPlayClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // Type "2" is a video and opens its detail screen directly; any other type goes to
        // mediaPlay, whose buy callback opens the cart.
        if (TextUtils.equals(media.getAudioVideoType(), "2")) { // 视频
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", media.getAudioVideoId());
            startActivity(intent);
        } else {
            PubMethods.mediaPlay(this, media, REQUEST_LOGIN, () -> { // 购买
                startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_BUY);
            });
        }
    }

    @Override
    public void onMediaClick(Media media) {
        if ("2".equals(media.getAudioVideoType())) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", media.getAudioVideoId());
            startActivity(intent);
        }
    }

    @Override
    public void onSpecialistClick(Specialist specialist) {
        Intent intent = new Intent(this, SpecialistDetailActivity.class);
        // The expert id is what the detail screen receives, under the "specialistId" key.
        intent.putExtra("specialistId", specialist.getExpertId());
        startActivity(intent);
    }

    private void getData() {
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // userId is an empty string when no one is logged in, so guests still get the list.
        ParamHelper params = new ParamHelper()
                .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                .put("standardId", standardId);
        RequestHelper.app_request.request("standard/searchFamousExpertApp", params.getMap(), SpecialistColumnEntity.class,
                (errorCode, errorMessage, obj) -> {
                    // Dismissed before the error check so the dialog closes on failure as well as
                    // on success.
                    dialog.dismiss();
                    if (errorCode != 0) {
                        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // setData treats a null array as empty, so a missing list clears the rows
                    // instead of failing.
                    adapter.setData(obj.getList());
                });
    }

}
