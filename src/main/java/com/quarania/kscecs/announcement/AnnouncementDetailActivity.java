/*
 * Shows one announcement fetched from the server by the id passed in the intent. onCreate checks
 * the id, wires the back button and starts the request. The response callback fills the text
 * views, rewrites the date into a year-month-day form with Chinese unit characters, and reveals a
 * button that opens the linked standard when the announcement has one. A missing or empty id ends
 * the screen with a toast before any request is sent.
 */
package com.quarania.kscecs.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Announcement;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.standard.StandardDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公告详情
 */
public class AnnouncementDetailActivity extends BaseActivity {

    /**
     * The intent extra must hold a non-empty string, or the screen closes at once.
     */
    public static final String EXTRA_STRING_ANNOUNCEMENT_ID = "announcementId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);

        String announcementId = getIntent().getStringExtra(EXTRA_STRING_ANNOUNCEMENT_ID);
        // The return matters: after finish(), no views are wired and no request is made.
        if (TextUtils.isEmpty(announcementId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        getData(announcementId);
    }

    private void getData(String announcementId) {
        // Sends the id under "stdNoticeId" and parses the reply into an Announcement. The callback
        // receives a result code, a message and that object.
        RequestHelper.app_request.request(
                "notice/searchStdNoticeDetailApp",
                new ParamHelper().put("stdNoticeId", announcementId).getMap(),
                Announcement.class,
                (code, succMsg, announcement) -> {
                    // A non-zero code shows the server's message and leaves every field as the
                    // layout defines it.
                    if (code != 0) {
                        Toast.makeText(AnnouncementDetailActivity.this, succMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((TextView) findViewById(R.id.tv_department)).setText(announcement.getDepartmentName());
                    ((TextView) findViewById(R.id.tv_no_)).setText(getString(R.string.no__with_param, announcement.getStdNoticeNo()));
                    ((TextView) findViewById(R.id.tv_title)).setText(announcement.getStdNoticeHeadlines());
                    ((TextView) findViewById(R.id.tv_content)).setText(announcement.getStdNoticeContent());
                    ((TextView) findViewById(R.id.tv_department2)).setText(announcement.getDepartmentShortName());
                    String stdNoticeDate = announcement.getStdNoticeDate();
                    try {
                        // Reparses a yyyy-MM-dd string into the year-month-day form with Chinese
                        // unit characters. DateFormat.parse(String) reads from the start and may
                        // ignore trailing text, so a value with a time after the date still
                        // converts. On ParseException, the raw string is shown unchanged.
                        stdNoticeDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(stdNoticeDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ((TextView) findViewById(R.id.tv_date)).setText(stdNoticeDate);

                    // The button is only made visible, labelled and wired when a linked standard
                    // id is present. Otherwise it stays as the layout sets it.
                    if (!TextUtils.isEmpty(announcement.getStandardId())) {
                        Button button = findViewById(R.id.btn_standard);
                        button.setVisibility(View.VISIBLE);
                        button.setText(getString(R.string.label_related_standard_and_no__with_params, announcement.getTitle(), announcement.getStandardNo()));
                        button.setOnClickListener(v -> {
                            Intent intent = new Intent(AnnouncementDetailActivity.this, StandardDetailActivity.class);
                            // Passes the linked standard's id under the literal key "standardId".
                            intent.putExtra("standardId", announcement.getStandardId());
                            startActivity(intent);
                        });
                    }
                });
    }
}
