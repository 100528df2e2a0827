/*
 * Shows one question's details and lets the current user answer it with text or with a recorded
 * voice clip. The first extra picks the mode. A first answer queries one endpoint and shows the
 * time left. A follow-up queries another endpoint, shows the earlier answer time and lists past
 * answers through AnswerAdapter. Both answer paths end by posting submitMyAnswerApp, then return
 * RESULT_OK with the question id and finish. Voice answers are uploaded first, and the returned
 * file path is what gets submitted.
 */
package com.quarania.kscecs.mine.sub;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.quarania.kscecs.net.response_entity.FileUploadEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AnswerQuestionActivity extends BaseActivity implements View.OnClickListener, AnswerAdapter.OnAnswerListener {
    public static final String EXTRA_STRING_QUESTION_ID = "questionId";
    public static final String EXTRA_BOOLEAN_FIRST = "first";
    /**
     * Callers read the answered question's id from the result under the same key used for the
     * input extra.
     */
    public static final String RESULT_DATA_STRING_QUESTION_ID = EXTRA_STRING_QUESTION_ID;

    private String questionId;
    private boolean first;
    private AnswerAdapter answerAdapter;
    private VoicePlayer voicePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        // Without a question id nothing can be loaded, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(questionId = getIntent().getStringExtra(EXTRA_STRING_QUESTION_ID))) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A missing flag counts as a first answer.
        first = getIntent().getBooleanExtra(EXTRA_BOOLEAN_FIRST, true);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        Button btn_answer = findViewById(R.id.btn_answer);
        // The text button's label depends on whether this is a first answer or an added one.
        btn_answer.setText(first ? R.string.answer_question : R.string.add_answer_to_question);
        btn_answer.setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        // A recording dialog restored after the screen was recreated has lost its listener, so a
        // new one takes its place.
        DialogFragment restored = (DialogFragment) getFragmentManager().findFragmentByTag("AnswerWithVoiceDialog");
        if (restored != null) {
            restored.dismiss();
            answerWithVoice();
        }
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player created by onAudioClick when the screen is destroyed.
        if (voicePlayer != null) {
            voicePlayer.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_answer) {
            answerWithText();
        } else if (v.getId() == R.id.btn_record) {
            answerWithVoice();
        }
    }

    private void getData() {
        // The loading dialog is shown before the request and dismissed first thing in the shared
        // callback, whatever the outcome.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());

        // One listener serves both endpoints. It reads first again to choose the time label and to
        // decide whether to build the answer list.
        RequestHelper.OnResponseListener<Question> onResponseListener = (code, report, question) -> {
            loadingDialog.dismiss();
            if (code != 0) {
                Toast.makeText(AnswerQuestionActivity.this, report, Toast.LENGTH_SHORT).show();
                return;
            }
            // Labels are built by appending the server's value to a localized prefix string.
            String uiPutTimeText = getString(R.string.label_question_put_time)
                    + question.getExpertAskCreateDatetime();
            ((TextView) findViewById(R.id.tv_put_time)).setText(uiPutTimeText);

            // A first answer shows the remaining hours and minutes; an added answer shows when the
            // earlier answer was given.
            if (first) {
                ((TextView) findViewById(R.id.tv_left_time))
                        .setText(getString(R.string.label_time_left_with_params,
                                question.getSurplusTimeHour(),
                                question.getSurplusTimeMin()));
            } else {
                String uiLabel = getString(R.string.label_question_answer_time)
                        + question.getExpertAskReplyDatetime();
                ((TextView) findViewById(R.id.tv_left_time)).setText(uiLabel);
            }
            ((TextView) findViewById(R.id.tv_standard)).setText(
                    getString(R.string.label_related_standard_and_no__with_params,
                            question.getStandardName(), question.getStandardNo()));
            // A consult direction of 1 maps to question_type_0, and any other value maps to
            // question_type_1.
            final String uiType = getString(R.string.label_question_type) + getString(
                    question.getExpertConsultDirection() == 1 ? R.string.question_type_0
                            : R.string.question_type_1);
            ((TextView) findViewById(R.id.tv_type)).setText(uiType);
            final String uiStarter = getString(R.string.label_question_starter) + question.getUserName();
            ((TextView) findViewById(R.id.tv_starter)).setText(uiStarter);
            // The question body is rendered as HTML through PubMethods.handleHtml, the same helper
            // the answer rows use.
            PubMethods.handleHtml((WebView) findViewById(R.id.wv_content),
                    question.getExpertAskContent());

            // The answer list and answerAdapter exist only for added answers, so onAudioClick can
            // only be reached in that mode, after the data has arrived.
            if (!first) {
                RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AnswerQuestionActivity.this));
                mRecyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                        .setColor(ContextCompat.getColor(AnswerQuestionActivity.this, R.color.grey_0))
                        .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp1))
                        .setPosition(6).build());
                mRecyclerView.setAdapter(answerAdapter = new AnswerAdapter(question.getList(), AnswerQuestionActivity.this));
            }
        };

        // The two endpoints take the same parameters and differ only in path.
        if (first) {
            RequestHelper.app_request
                    .request("personalCenter/expertAnsweDetailApp", new ParamHelper()
                            .put("expertAskId", questionId).put("userId", User.getInstance().getUserId())
                            .put("identification", "1").getMap(), Question.class, onResponseListener);
        } else {
            RequestHelper.app_request
                    .request("personalCenter/myAnswerDetailApp", new ParamHelper()
                            .put("expertAskId", questionId).put("userId", User.getInstance().getUserId())
                            .put("identification", "1").getMap(), Question.class, onResponseListener);
        }
    }

    private void answerWithText() {
        // The dialog calls back only with non-empty text.
        AnswerWithTextDialog.show(this, content -> {
            LoadingDialog submitDialog = LoadingDialog.show(getFragmentManager());
            RequestHelper.app_request.request("personalCenter/submitMyAnswerApp", new ParamHelper()
                    .put("userId", User.getInstance().getUserId())
                    .put("expertAskId", questionId)
                    .put("expertAskReplyContent", content)
                    .getMap(), Object.class, (code, report, result) -> {
                submitDialog.dismiss();
                Toast.makeText(AnswerQuestionActivity.this, report, Toast.LENGTH_SHORT).show();
                // On failure the screen stays open with the server's message shown, and the user
                // can submit again.
                if (code == 0) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_DATA_STRING_QUESTION_ID, questionId);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        });
    }

    private void answerWithVoice() {
        // The recording dialog's callback is moved onto the UI thread before the confirmation
        // dialog is built, and nothing is uploaded until the user confirms.
        AnswerWithVoiceDialog.show(getFragmentManager(), path -> runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_to_send_voice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String tPath;
                    try {
                        // Only the file's base name is sent, URL-encoded for the multipart header.
                        // If UTF-8 were unsupported, the full path would be used instead.
                        tPath = URLEncoder.encode(new File(path).getName(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        tPath = path;
                    }

                    LoadingDialog uploadDialog = LoadingDialog.show(getFragmentManager());
                    // Uploading is the first step: the clip goes up as an audio/mpeg form part
                    // named file, and the reply is an array of upload entities.
                    RequestHelper.app_request.request("personalCenter/fileUploadApp",
                            MultipartBody.Part.createFormData("file", tPath,
                                    RequestBody.create(MediaType.parse("audio/mpeg"), new File(path))),
                            FileUploadEntity[].class, (code, report, entities) -> {
                                uploadDialog.dismiss();
                                // Upload errors are reported here; the submit step below has its
                                // own message.
                                if (code != 0) {
                                    Toast.makeText(AnswerQuestionActivity.this, report, Toast.LENGTH_SHORT).show();
                                }
                                // The second step runs only when the upload succeeded and returned
                                // at least one entity. The first entity's path and length are
                                // submitted as the answer, with a missing length sent as "0".
                                if (code == 0 && entities != null && entities.length > 0) {
                                    LoadingDialog submitDialog = LoadingDialog.show(getFragmentManager());
                                    RequestHelper.app_request.request(
                                            "personalCenter/submitMyAnswerApp", new ParamHelper()
                                                    .put("userId", User.getInstance().getUserId())
                                                    .put("expertAskId", questionId)
                                                    .put("expertAskReplyAudio", entities[0].getFilePath())
                                                    .put("expertAskReplyAudioLength",
                                                            (entities[0].getFileLength() == null
                                                                    ? "0" : entities[0].getFileLength())).getMap(),
                                            Object.class, (code1, report1, result1) -> {
                                                // This ends the same way as the text path: the
                                                // message is toasted and, on success, the question
                                                // id is returned and the screen closes.
                                                submitDialog.dismiss();
                                                Toast.makeText(AnswerQuestionActivity.this, report1, Toast.LENGTH_SHORT).show();
                                                if (code1 == 0) {
                                                    Intent data = new Intent();
                                                    data.putExtra(RESULT_DATA_STRING_QUESTION_ID, questionId);
                                                    setResult(RESULT_OK, data);
                                                    finish();
                                                }
                                            });
                                }
                            });
                }).show()));
    }

    @Override
    public void onAudioClick(int position, Question.Answer answer) {
        // Any earlier player is destroyed first, so a new tap replaces the clip that is currently
        // loading or playing.
        if (voicePlayer != null) {
            voicePlayer.onDestroy();
        }
        // Status callbacks are moved to the UI thread before they touch the adapter. DOWNLOADING
        // shows the spinner on the tapped row, PLAYING switches that row to the animation, and
        // FINISHED clears the marked row.
        voicePlayer = new VoicePlayer(status -> runOnUiThread(() -> {
            if (status == VoicePlayer.OnPlayListener.Status.DOWNLOADING) {
                answerAdapter.downloadAnimation(position);
            } else if (status == VoicePlayer.OnPlayListener.Status.PLAYING) {
                answerAdapter.playAnimation(position);
            } else if (status == VoicePlayer.OnPlayListener.Status.FINISHED) {
                answerAdapter.stopAnimation();
            }
        }));
        // The answer's audio value is passed to play, and the listener above reports its progress.
        voicePlayer.play(this, answer.getExpertAskReplyAudio());
    }
}
