/*
 * Shows one expert question-and-answer record, fetched by the id in the launching intent, and lets
 * a tap on a related entry open another copy of this screen for that entry. onCreate checks the id
 * before any request is made. getData makes one request and fills the title, the expert, the
 * question and answer HTML views and the related list. onQaClick is the callback that the related
 * list's adapter calls.
 */
package com.quarania.kscecs.main.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.QAEntity;
import com.quarania.kscecs.pub.PubMethods;

public class SpecialistQADetailActivity extends BaseActivity implements SpecialistQAAdapter3.OnQaClickListener {
    /**
     * Intent extra key for the record id; both this screen and the list fragment use it to launch
     * the detail screen.
     */
    public static final String EXTRA_STRING_ID = "qaId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_qadetail);
        String stringId = getIntent().getStringExtra(EXTRA_STRING_ID);
        // A missing or empty id closes the screen with a message, so getData never runs without an
        // id.
        if (TextUtils.isEmpty(stringId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        getData(stringId);
    }

    private void getData(String stringId) {
        // The dialog stays up for the request and is dismissed first in the callback, whether the
        // request succeeded or failed.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("expert/searchAskAnswerDetailApp", new ParamHelper().put("askAnswerId", stringId).getMap(), QAEntity.class, (code, msg, data) -> {
            dialog.dismiss();
            // Any non-zero code counts as failure: the server message is shown and the views keep
            // their layout defaults.
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            ((TextView) findViewById(R.id.tv_standard)).setText(getString(R.string.label_related_standard_and_no__with_params, data.getTitle(), data.getStandardNo()));
            String specialistText = getString(R.string.label_specialist) + data.getExpertName();
            ((TextView) findViewById(R.id.tv_specialist)).setText(specialistText);
            PubMethods.handleHtml((WebView) findViewById(R.id.wv_question), data.getAskContent());
            PubMethods.handleHtml((WebView) findViewById(R.id.wv_answer), data.getAnswerContent());
            RecyclerView relatedRv = findViewById(R.id.rv_related);
            relatedRv.setLayoutManager(new LinearLayoutManager(this));
            // This activity is passed as the adapter's listener, so tapping a related entry
            // reaches onQaClick.
            relatedRv.setAdapter(new SpecialistQAAdapter3(data.getAskContents(), SpecialistQADetailActivity.this));
        });
    }

    @Override
    public void onQaClick(final QA qa) {
        // Each tap starts a new instance, so detail screens stack and Back returns to the previous
        // record.
        Intent intent = new Intent(this, SpecialistQADetailActivity.class);
        intent.putExtra(EXTRA_STRING_ID, qa.getAskAnswerId());
        startActivity(intent);
    }
}
