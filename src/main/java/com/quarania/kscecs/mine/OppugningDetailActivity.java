/*
 * Shows the details of one oppugning record whose id arrives as an intent extra. onCreate checks
 * the id, then loads the record once from the server while a loading dialog is shown. The reply
 * state decides the text, color and background of the status label, and the remaining fields are
 * copied into text views.
 */
package com.quarania.kscecs.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Oppugning;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.User;

public class OppugningDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers must pass the record id.
     */
    public static final String EXTRA_STRING_ID = "oppugningId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oppugning_detail);

        // 获取传入的参数
        String oppugningId = getIntent().getStringExtra(EXTRA_STRING_ID);
        // A null or empty id ends the activity at once, before the back button is wired or any
        // request is sent.
        if (TextUtils.isEmpty(oppugningId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // 获取数据
        getData(oppugningId);
    }

    /**
     * 获取数据
     *
     * @param oppugningId 质疑Id
     */
    private void getData(String oppugningId) {
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        // The record id is sent under the questionId parameter, together with the current user's
        // id.
        RequestHelper.app_request.request("personalCenter/searchMyOppugnDetailApp", new ParamHelper()
                .put("questionId", oppugningId)
                .put("userId", User.getInstance().getUserId())
                .getMap(), Oppugning.class, (code, msg, data) -> {
            // Dismissed before the code check, so the dialog also closes when the request fails.
            loadingDialog.dismiss();
            if (code != 0) {
                // On failure the activity stays open with its fields unfilled.
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            TextView tvState = findViewById(R.id.tv_state);
            // Replied records get the replied text, the question_state_0 color and
            // bg_standard_state_1; all others get the un-replied text, question_state_1 and
            // bg_standard_state_2.
            tvState.setText(getText(data.isReplied() ? R.string.replied : R.string.un_replied));
            tvState.setTextColor(ContextCompat.getColor(this, data.isReplied() ? R.color.question_state_0 : R.color.question_state_1));
            tvState.setBackgroundResource(data.isReplied() ? R.drawable.bg_standard_state_1 : R.drawable.bg_standard_state_2);
            ((TextView) findViewById(R.id.tv_standard)).setText(String.format(getString(R.string.params_with_space), data.getTitle(), data.getStandardNo()));
            ((TextView) findViewById(R.id.tv_person)).setText(data.getQuestionUserName());
            ((TextView) findViewById(R.id.tv_file)).setText(data.getFileName());
            ((TextView) findViewById(R.id.tv_phone)).setText(data.getQuestionHandlePhone());
            ((TextView) findViewById(R.id.tv_mail)).setText(data.getQuestionHandleMail());
            ((TextView) findViewById(R.id.tv_reason)).setText(data.getQuestionReason());
            ((TextView) findViewById(R.id.tv_reply)).setText(data.getQuestionHandleOpinion());
        });
    }
}
