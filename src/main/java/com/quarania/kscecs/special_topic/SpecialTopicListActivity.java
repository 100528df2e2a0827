/*
 * Lists the special topics of one training-topic type, with a header title, both supplied through
 * start(). onCreate makes one request while a loading dialog is shown, and a successful response
 * attaches a SpecialTopicAdapter. Tapping a topic opens SpecialTopicDetailActivity with that topic
 * as a Parcelable extra.
 */
package com.quarania.kscecs.special_topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.SpecialTopic;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;

public class SpecialTopicListActivity extends BaseActivity implements SpecialTopicAdapter.OnSpecialTopicClickListener {
    private static final String Key_trainingTopicType = "trainingTopicType";
    private static final String Key_titleName = "titleName";

    /**
     * The type and title are stored under private keys. onCreate reads the title back, and getData
     * reads the type.
     */
    public static void start(Context context, String trainingTopicType, String titleName) {
        Intent intent = new Intent(context, SpecialTopicListActivity.class);
        intent.putExtra(Key_trainingTopicType, trainingTopicType);
        intent.putExtra(Key_titleName, titleName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic_list);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(Key_titleName));
        getData();
    }

    private void getData() {
        // The callback dismisses the dialog before checking the result code, so it closes on both
        // success and failure.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("expert/searchStandardTrainAllApp",
                new ParamHelper().put("trainingTopicType", getIntent().getStringExtra(Key_trainingTopicType)).getMap(),
                SpecialTopic[].class, (resultCode, msg, data) -> {
                    loadingDialog.dismiss();
                    if (resultCode != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The list is set up only after a successful response. A null array still
                    // gives an empty list, because the adapter replaces null with a zero-length
                    // array.
                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(new SpecialTopicAdapter(data, this));
                });
    }

    @Override
    public void onSpecialTopicClick(SpecialTopic specialTopic) {
        Intent intent = new Intent(this, SpecialTopicDetailActivity.class);
        // SpecialTopicDetailActivity reads the topic under this key and closes with an error toast
        // if it is missing.
        intent.putExtra(SpecialTopicDetailActivity.EXTRA_PARCELABLE_SPECIAL_TOPIC, specialTopic);
        startActivity(intent);
    }

}
