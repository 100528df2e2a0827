/*
 * Shows one question's detail and its answers, fetched by the id passed in the starting Intent.
 * onCreate checks the id, reads whether the screen was opened from the answering side, and calls
 * getData once; that flag picks both the request path and whether the asker or the expert is
 * shown. The response callback fills the header views, the HTML content and an AnswerAdapter list.
 * Audio taps from that list come back through onAudioClick, which runs a single VoicePlayer and
 * drives the adapter's row animations.
 */
package com.quarania.kscecs.mine.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.VoicePlayer;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

public class MyQuestionDetailActivity extends BaseActivity implements AnswerAdapter.OnAnswerListener {

    /**
     * Intent key for the question id; an empty or missing value ends the activity with a toast
     * before any request is sent.
     */
    public static final String EXTRA_STRING_QUESTION_ID = "questionId";
    /**
     * Intent key for the side flag, which defaults to false when absent.
     */
    public static final String EXTRA_BOOLEAN_FROM_ANSWER = "fromAnswer";
    private boolean fromAnswer;

    /**
     * At most one player exists at a time; it is replaced on each audio tap and released in
     * onDestroy.
     */
    private VoicePlayer voicePlayer;
    private AnswerAdapter answerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_detail);

        String questionId = getIntent().getStringExtra(EXTRA_STRING_QUESTION_ID);
        if (TextUtils.isEmpty(questionId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            // return stops onCreate here, so no back button handler is set and no request is made.
            return;
        }

        fromAnswer = getIntent().getBooleanExtra(EXTRA_BOOLEAN_FROM_ANSWER, false);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        getData(questionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null)
            voicePlayer.onDestroy();
    }

    private void getData(String questionId) {
        // The dialog is shown before the request and dismissed first in the callback, on both the
        // error and the success path.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.OnResponseListener<Question> onResponseListener = (code, msg, object) -> {
            loadingDialog.dismiss();

            // A nonzero code shows the server message and leaves the detail views unfilled.
            if (code != 0) {
                Toast.makeText(MyQuestionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                return;
            }

            String putTimeStr = getString(R.string.label_question_put_time) + object.getExpertAskCreateDatetime();
            ((TextView) findViewById(R.id.tv_put_time)).setText(putTimeStr);
            String answerTimeStr = getString(R.string.label_question_answer_time) + object.getExpertAskReplyDatetime();
            ((TextView) findViewById(R.id.tv_answer_time)).setText(answerTimeStr);
            ((TextView) findViewById(R.id.tv_standard)).setText(getString(R.string.label_related_standard_and_no__with_params, object.getStandardName(), object.getStandardNo()));
            // Consult direction 1 selects question_type_0; every other value selects
            // question_type_1.
            String typeStr = getString(R.string.label_question_type) + getString(object.getExpertConsultDirection() == 1 ? R.string.question_type_0 : R.string.question_type_1);
            ((TextView) findViewById(R.id.tv_type)).setText(typeStr);
            // Only one of the starter and to lines is made visible: the asker's name when opened
            // from the answering side, otherwise the expert's name.
            if (fromAnswer) {
                TextView tvStarter = findViewById(R.id.tv_starter);
                tvStarter.setText(getString(R.string.label_question_starter) + object.getUserName());
                tvStarter.setVisibility(View.VISIBLE);
            } else {
                TextView tvTo = findViewById(R.id.tv_to);
                tvTo.setText(getString(R.string.label_question_to) + object.getExpertName());
                tvTo.setVisibility(View.VISIBLE);
            }
            WebView wvContent = findViewById(R.id.wv_content);
            PubMethods.handleHtml(wvContent, object.getExpertAskContent());

            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                    .setColor(ContextCompat.getColor(this, R.color.grey_0))
                    .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp1))
                    .setPosition(6)
                    .build());
            // The adapter is created only here, after a successful response, and the activity
            // passes itself as the answer listener.
            answerAdapter = new AnswerAdapter(object.getList(), this);
            recyclerView.setAdapter(answerAdapter);
        };
        // Both branches send the same three parameters and the same callback; only the request
        // path depends on fromAnswer.
        if (fromAnswer)
            RequestHelper.app_request.request("personalCenter/expertAnsweDetailApp",
                    new ParamHelper()
                            .put("expertAskId", questionId)
                            .put("userId", User.getInstance().getUserId())
                            .put("identification", "1")
                            .getMap(), Question.class, onResponseListener);
        else
            RequestHelper.app_request.request("personalCenter/myQuestionDetailApp",
                    new ParamHelper()
                            .put("expertAskId", questionId)
                            .put("userId", User.getInstance().getUserId())
                            .put("identification", "1")
                            .getMap(), Question.class, onResponseListener);
    }

    @Override
    public void onAudioClick(int position, Question.Answer answer) {
        // Releasing the old player stops any audio still playing before a new one starts.
        if (voicePlayer != null)
            voicePlayer.onDestroy();
        // runOnUiThread moves each status onto the main thread before the adapter animates.
        // position is the tapped row, so downloading and playing animate that row, and finished
        // stops the animation.
        voicePlayer = new VoicePlayer(status -> runOnUiThread(() -> {
            if (status == VoicePlayer.OnPlayListener.Status.DOWNLOADING)
                answerAdapter.downloadAnimation(position);
            else if (status == VoicePlayer.OnPlayListener.Status.PLAYING)
                answerAdapter.playAnimation(position);
            else if (status == VoicePlayer.OnPlayListener.Status.FINISHED)
                answerAdapter.stopAnimation();
        }));
        voicePlayer.play(this, answer.getExpertAskReplyAudio());
    }

}
