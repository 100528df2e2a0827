/*
 * Builds a hub screen from one request to "expert/expertInterpretationApp" and fills nine lists:
 * new specialists, recommended video and audio, interpreted standards, three topic groups,
 * standard classes and recommended Q&A. The activity is the click listener for every adapter it
 * creates, and each callback opens a detail screen, passing the item's id, or the item itself, as
 * an intent extra. getData runs once in onCreate and again when a login started with REQUEST_LOGIN
 * returns RESULT_OK, so the lists are rebuilt with the user's id. The response also supplies the
 * topic type keys that the three "more" buttons pass on, so those buttons send null until a load
 * succeeds with a non-empty group.
 */
package com.quarania.kscecs.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.SearchResultActivity;
import com.quarania.kscecs.main.sub.SpecialistQAAdapter;
import com.quarania.kscecs.main.sub.SpecialistQADetailActivity;
import com.quarania.kscecs.media.AudioAdapter2;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.model.SpecialTopic;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.model.StandardClass;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.InterpretationEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.SpecialTopicAdapter;
import com.quarania.kscecs.special_topic.SpecialTopicDetailActivity;
import com.quarania.kscecs.special_topic.SpecialTopicListActivity;
import com.quarania.kscecs.standard.StandardAdapter3;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.quarania.kscecs.standard_class.StandardClassActivity;
import com.quarania.kscecs.standard_class.StandardClassAdapter;
import com.quarania.kscecs.standard_class.StandardClassListActivity;

public class InterpretationActivity extends BaseActivity implements
        SpecialistAdapter2.OnSpecialistClickListener, VideoAdapter2.OnMediaClickListener, StandardAdapter3.OnStandardClickListener,
        SpecialistQAAdapter.OnQaClickListener, SpecialTopicAdapter.OnSpecialTopicClickListener, AudioAdapter2.OnMediaClickListener,
        StandardClassAdapter.OnClassClickListener {
    /**
     * Request code for logins started from the play and favorite callbacks. It is also handed to
     * PubMethods.mediaPlay, and a RESULT_OK with this code reloads the page.
     */
    private static final int REQUEST_LOGIN = 77;

    /**
     * Kept so the favorite callback can update the audio list in place. It is assigned only inside
     * a successful getData, which is also the only place the audio list gets an adapter.
     */
    private AudioAdapter2 audioAdapter;
    /**
     * Topic type keys taken from the first item of each topic group in the response. They stay
     * null until such an item arrives, and a later response with an empty group leaves the earlier
     * value in place.
     */
    private String trainingTopicType2Standard, trainingTopicType2Law, trainingTopicType2Bim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpretation);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        findViewById(R.id.btn_all_specialists).setOnClickListener(v -> {
            startActivity(new Intent(this, SpecialistListActivity.class));
        });

        findViewById(R.id.btn_more_recommended_qa).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("toLabelIndex", 5);
            startActivity(intent);
        });

        // Each "more" button passes the stored topic type along with the section title. A tap
        // before the data arrives passes null.
        findViewById(R.id.btn_more_topic2Standard).setOnClickListener(v -> {
            SpecialTopicListActivity.start(this, trainingTopicType2Standard,
                    getString(R.string.interpretation_topic2Standard));
        });
        findViewById(R.id.btn_more_topic2Law).setOnClickListener(v -> {
            SpecialTopicListActivity.start(this, trainingTopicType2Law,
                    getString(R.string.interpretation_topic2Law));
        });
        findViewById(R.id.btn_more_topic2Bim).setOnClickListener(v -> {
            SpecialTopicListActivity.start(this, trainingTopicType2Bim,
                    getString(R.string.interpretation_topic2Bim));
        });

        findViewById(R.id.btn_more_standard_class).setOnClickListener(v -> {
            startActivity(new Intent(this, StandardClassListActivity.class));
        });

        getData();
    }

    @Override
    public void onSpecialistClick(Specialist data) {
        Intent intent = new Intent(InterpretationActivity.this,
                SpecialistDetailActivity.class);
        intent.putExtra(SpecialistDetailActivity.EXTRA_STRING_SPECIALIST_ID, data.getExpertId());
        startActivity(intent);
    }

    @Override
    public void onStandardClick(Standard standard) {
        StandardDetailActivity.start(this, standard.getStandardId(), standard.isThirdParty());
    }

    @Override
    public void onSpecialTopicClick(SpecialTopic data) {
        Intent intent = new Intent(InterpretationActivity.this,
                SpecialTopicDetailActivity.class);
        intent.putExtra("specialTopic", data);
        startActivity(intent);
    }

    /**
     * Opening a Q&A is gated on login. The login here is started without a request code, so coming
     * back from it does not rerun getData.
     */
    @Override
    public void onQaClick(QA data) {
        if (!User.getInstance().isLoggedIn()) {
            startActivity(new Intent(InterpretationActivity.this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(InterpretationActivity.this, SpecialistQADetailActivity.class);
        intent.putExtra("qaId", data.getAskAnswerId());
        startActivity(intent);
    }

    @Override
    public void onMediaClick(Media data) {
        Intent intent = new Intent(InterpretationActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoId", data.getAudioVideoId());
        startActivity(intent);
    }

    @Override
    public void onClassClick(StandardClass data) {
        Intent intent = new Intent(InterpretationActivity.this, StandardClassActivity.class);
        intent.putExtra("standardId", data.getStandardId());
        startActivity(intent);
    }

    /**
     * Opens the class video screen, sending the class id under the "videoId" key.
     */
    @Override
    public void onVideoClick(ClassVideo data) {
        Intent intent = new Intent(InterpretationActivity.this, ClassVideoActivity.class);
        intent.putExtra("videoId", data.getClassId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * Logged-out users are sent to login for a result, so the page reloads with their id
     * afterwards. Logged-in users play through PubMethods.mediaPlay.
     */
    @Override
    public void onMediaPlayClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // The type is set to "1", whatever the item held before, before the item is handed to
        // mediaPlay.
        media.setAudioVideoType("1");
        // The runnable opens the cart; when it runs is decided inside PubMethods.mediaPlay.
        PubMethods.mediaPlay(this, media, REQUEST_LOGIN, () -> {
            startActivity(new Intent(this, MyCartActivity.class));
        });
    }

    @Override
    public void onMediaFavorClick(Media media) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // The favorite type is fixed to AUDIO_TOPIC here, and the result is applied only to the
        // audio adapter.
        PubMethods.changeFavoriteState(Constants.FavoriteType.AUDIO_TOPIC, media.getAudioVideoId(), (code, msg, data) -> {
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // media.isFavorite() still holds the state from before the change. If it is true, the
            // "removed" message shows and the adapter is told false; if it is false, the "added"
            // message shows and the adapter gets true.
            Toast.makeText(this, media.isFavorite() ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            audioAdapter.changeFavorState(media.getAudioVideoId(), !media.isFavorite());
        });
    }

    private void getData() {
        // The dialog is dismissed first in the callback so it closes on failure as well as on
        // success.
        final LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // A logged-out user sends an empty userId rather than leaving the key out.
        RequestHelper.app_request.request("expert/expertInterpretationApp",
                new ParamHelper().put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "").getMap(),
                InterpretationEntity.class, (code, msg, data) -> {
            dialog.dismiss();
            // A null payload is treated like an error code: the message is shown, and every list
            // keeps its previous adapter, or has none on the first load.
            if (code != 0 || data == null) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the first item of each group is read to get that group's key.
            if (data.topic2Standard != null && data.topic2Standard.length > 0) {
                trainingTopicType2Standard = data.topic2Standard[0].getTrainingTopicType();
            }
            if (data.topic2Law != null && data.topic2Law.length > 0) {
                trainingTopicType2Law = data.topic2Law[0].getTrainingTopicType();
            }
            if (data.topic2Bim != null && data.topic2Bim.length > 0) {
                trainingTopicType2Bim = data.topic2Bim[0].getTrainingTopicType();
            }

            RecyclerView recyclerView = findViewById(R.id.rv_new_specialists);
            // Specialists use a four-column grid; the video list below uses two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // Each load attaches new adapters instead of updating the old ones, so a reload after
            // login rebinds every list from the fresh response.
            recyclerView.setAdapter(new SpecialistAdapter2(data.getExpertNewList(), this));

            recyclerView = findViewById(R.id.rv_recommended_video);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(new VideoAdapter2(data.getAudioVideoNewList(), this));

            recyclerView = findViewById(R.id.rv_recommended_audio);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(audioAdapter = new AudioAdapter2(data.getAvNewList(), this));

            recyclerView = findViewById(R.id.rv_all_interpreted_standards);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // getData can run more than once on the same views. Without this count check, each
            // reload would add another divider decoration and the lines would stack.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                        .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp1))
                        .setColor(ContextCompat.getColor(this, R.color.grey_0)).build());
            }
            recyclerView.setAdapter(new StandardAdapter3(data.getStandardList(), this));

            recyclerView = findViewById(R.id.rv_topic2Standard);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SpecialTopicAdapter(data.topic2Standard, this));

            recyclerView = findViewById(R.id.rv_topic2Law);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SpecialTopicAdapter(data.topic2Law, this));

            recyclerView = findViewById(R.id.rv_topic2Bim);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SpecialTopicAdapter(data.topic2Bim, this));

            recyclerView = findViewById(R.id.rv_standard_class);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new StandardClassAdapter(data.getClassList(), this));

            recyclerView = findViewById(R.id.rv_recommended_qa);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SpecialistQAAdapter(data.getExpertAnswerList(), this));
        });
    }
}
