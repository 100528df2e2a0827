/*
 * Shows one specialist's home page: avatar, name, introduction and a list of media. The data comes
 * from "expert/searchExpertHomePageApp", using the specialist id from the launching intent and the
 * user id when logged in. Play and favorite taps from the list first require a login, started with
 * REQUEST_LOGIN so that a successful login reloads the page. Videos (type "2") open
 * VideoDetailActivity directly, while other media go through PubMethods.mediaPlay. The adapter is
 * recreated on every load and kept in a field so favorite results can update it in place.
 */
package com.quarania.kscecs.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.SpecialistDetailEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

public class SpecialistDetailActivity extends BaseActivity
        implements SpecialistDetailAdapter.OnMediaClickListener {
    private static final int REQUEST_LOGIN = 77;
    /**
     * Intent key under which callers such as InterpretationActivity pass the specialist id.
     * Without a non-empty value the screen closes at once.
     */
    public static final String EXTRA_STRING_SPECIALIST_ID = "specialistId";

    private SpecialistDetailAdapter adapter;
    private String specialistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_detail);

        specialistId = getIntent().getStringExtra(EXTRA_STRING_SPECIALIST_ID);
        // The return stops onCreate after finish(), so no views are wired and no request is sent
        // with an empty id.
        if (TextUtils.isEmpty(specialistId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onMediaPlayClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(SpecialistDetailActivity.this,
                    LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        if (TextUtils.equals(media.getAudioVideoType(), "2")) {
            // 视频直接跳转到播放界面
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", media.getAudioVideoId());
            startActivity(intent);
        } else {
            // Non-video media go through mediaPlay with the same request code, and the runnable
            // opens the cart.
            PubMethods.mediaPlay(this, media, REQUEST_LOGIN, () -> {
                startActivity(new Intent(this, MyCartActivity.class));
            });
        }
    }

    @Override
    public void onMediaFavorClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(SpecialistDetailActivity.this,
                    LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // The favorite type comes from each item's collect type, so one list can hold items of
        // different favorite kinds.
        PubMethods.changeFavoriteState(
                Constants.FavoriteType.getByCode(media.getCollectType()),
                media.getAudioVideoId(), (code, msg, item) -> {
                    if (code != 0) {
                        EasyToast.getDEFAULT().show(msg);
                        return;
                    }
                    // The flag is flipped first so the adapter receives the new state. For
                    // example, an item that was a favorite becomes false, and the adapter is told
                    // false.
                    media.setFavorite(!media.isFavorite());
                    adapter.changeFavorState(media.getAudioVideoId(), media.isFavorite());
                });
    }

    @Override
    public void onMediaClick(Media media) {
        // A tap on a row opens only videos; any other type does nothing here and is started
        // through the play callback instead.
        if ("2".equals(media.getAudioVideoType())) {
            Intent intent = new Intent(SpecialistDetailActivity.this, VideoDetailActivity.class);
            intent.putExtra("videoId", media.getAudioVideoId());
            startActivity(intent);
        }
    }

    private void getData() {
        final LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("expert/searchExpertHomePageApp",
                new ParamHelper().put("userId",
                        User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .put("expertId", specialistId)
                        .getMap(),
                SpecialistDetailEntity.class, (code, msg, data) -> {
            dialog.dismiss();
            // On an error code only a toast is shown, and the header and list keep whatever they
            // held.
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }

            Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                    .load(data.getExpertHead()).into((ImageView) findViewById(R.id.iv_avatar));
            ((TextView) findViewById(R.id.tv_name)).setText(data.getExpertName());
            ((TextView) findViewById(R.id.tv_intro)).setText(Tools.transHtmlContent(data.getExpertIntroduce()));

            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Reassigning the field on each load keeps the favorite callback pointed at the
            // adapter that is currently attached.
            recyclerView.setAdapter(adapter = new SpecialistDetailAdapter(data.getStandardList(), this));
        });
    }
}
