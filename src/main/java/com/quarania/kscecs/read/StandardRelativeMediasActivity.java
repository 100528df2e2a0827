/*
 * Lists the videos, audio and class videos related to a standard, from one request keyed by
 * standard id and user id. Each non-empty list in the response makes its section and RecyclerView
 * visible. Video and audio entries are converted into Media objects whose type is "2" for video
 * and "1" for audio, and onMediaPlayClick routes by that type. Media clicks and video play clicks
 * open VideoDetailActivity. Audio play goes through PubMethods.mediaPlay, whose callback opens the
 * cart. Class clicks open ClassVideoActivity.
 */
package com.quarania.kscecs.read;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.media.AudioAdapter3;
import com.quarania.kscecs.media.ClassVideoAdapter;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ChapterDetailEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import java.util.ArrayList;

public class StandardRelativeMediasActivity extends BaseActivity
        implements VideoAdapter2.OnMediaClickListener, AudioAdapter3.OnMediaClickListener, ClassVideoAdapter.OnClassVideoClickListener {
    public static final String EXTRA_STRING_ID = "standardId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_relative_medias);

        final String standardId = getIntent().getStringExtra(EXTRA_STRING_ID);
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // The id is known to be non-empty here, because of the check above.
        getStateData(standardId);
    }

    private void getStateData(String standardId) {
        RequestHelper.app_request.request("stdRead/searchOtherRelationAVListApp",
                new ParamHelper().put("standardId", standardId).put("userId", User.getInstance().getUserId()).getMap(),
                ChapterDetailEntity.class,
                (code, msg, entity) -> {
                    // On a non-zero code only the message is shown, and no section is made
                    // visible.
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A null or empty video array leaves the video section as the layout defines
                    // it.
                    if (entity.getVideoList() != null && entity.getVideoList().length > 0) {
                        ArrayList<Media> list = new ArrayList<>();
                        for (ChapterDetailEntity.ChapterMedia videoInfo : entity.getVideoList()) {
                            Media media = new Media();
                            media.setAudioVideoId(videoInfo.getAudioVideoId());
                            // The display name comes from getAudioName for videos as well as for
                            // audio.
                            media.setAudioVideoName(videoInfo.getAudioName());
                            // Type "2" marks a video. onMediaPlayClick checks for it to open the
                            // detail screen instead of playing.
                            media.setAudioVideoType("2");
                            media.setVideoCoverPath(videoInfo.getCoverFileAddress());
                            media.setFileId(videoInfo.getFileId());
                            media.setAudioVideoPath(videoInfo.getFileAddress());

                            list.add(media);
                        }
                        findViewById(R.id.lo_video).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = findViewById(R.id.rv_video);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Videos and class videos use a two-column grid. Audio uses a
                        // single-column list.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                        recyclerView.setAdapter(new VideoAdapter2(list, this));
                    }
                    if (entity.getAudioList() != null && entity.getAudioList().length > 0) {
                        ArrayList<Media> list = new ArrayList<>();
                        for (ChapterDetailEntity.ChapterMedia audioInfo : entity.getAudioList()) {
                            Media media = new Media();
                            media.setAudioVideoId(audioInfo.getAudioVideoId());
                            media.setAudioVideoName(audioInfo.getAudioName());
                            // Type "1" marks audio. In onMediaPlayClick it goes through
                            // PubMethods.mediaPlay.
                            media.setAudioVideoType("1");
                            media.setVideoCoverPath(audioInfo.getCoverFileAddress());
                            media.setFileId(audioInfo.getFileId());
                            media.setAudioVideoPath(audioInfo.getFileAddress());

                            list.add(media);
                        }
                        findViewById(R.id.lo_audio).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = findViewById(R.id.rv_audio);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(new AudioAdapter3(list, this));
                    }
                    // The class list is a collection, not an array, and goes to its adapter
                    // without conversion.
                    if (entity.getClassList() != null && entity.getClassList().size() > 0) {
                        findViewById(R.id.lo_standard_class).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = findViewById(R.id.rv_standard_class);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                        recyclerView.setAdapter(new ClassVideoAdapter(entity.getClassList(), this));
                    }
                });
    }

    @Override
    public void onMediaClick(Media item) {
        // Opens the video detail screen for any media item, passing its audio/video id as
        // "videoId".
        Intent it = new Intent(this, VideoDetailActivity.class);
        it.putExtra("videoId", item.getAudioVideoId());
        startActivity(it);
    }

    @Override
    public void onMediaPlayClick(Media media) {
        // TextUtils.equals tolerates a null type, which then falls through to mediaPlay.
        if (TextUtils.equals(media.getAudioVideoType(), "2")) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", media.getAudioVideoId());
            startActivity(intent);
            return;
        }

        // The callback passed here opens the cart screen. This activity stays open.
        PubMethods.mediaPlay(this, media,
                () -> startActivity(new Intent(this, MyCartActivity.class)));
    }

    @Override
    public void onClassVideoClick(ClassVideo item) {
        Intent intent = new Intent(this, ClassVideoActivity.class);
        // The class id is passed under the "videoId" key that ClassVideoActivity receives.
        intent.putExtra("videoId", item.getClassId());
        startActivity(intent);
    }
}
