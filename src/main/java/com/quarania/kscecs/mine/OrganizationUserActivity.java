/*
 * Shows the logged-in user's organization name, highlighted inside a tip string, and marks which
 * authority markers apply. The markers come from a comma-separated code list held on the User
 * singleton. Everything happens once in onCreate, with no further state kept.
 */
package com.quarania.kscecs.mine;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.pub.User;

/**
 * 机构用户
 */
public class OrganizationUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_user);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        String organizationName = User.getInstance().getOrganizationName();
        // Substituting an empty string keeps both the format argument and the length() call below
        // from getting null.
        if(organizationName == null)
            organizationName = "";
        // The colour span runs from index 12 to 12 plus the name length, so a 4-character name is
        // coloured over indices 12 to 16; an empty name gives a zero-length span.
        SpannableStringBuilder orgStr = new SpannableStringBuilder(getString(R.string.organization_tip_0, organizationName));
        orgStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorPrimary)),
                12, organizationName.length() + 12,
                Spanned.SPAN_MARK_MARK);
        ((TextView) findViewById(R.id.tv_organization)).setText(orgStr);

        String authorityStr = User.getInstance().getOrganizationAuthority();
        // A null or empty authority string leaves every marker unselected.
        if(TextUtils.isEmpty(authorityStr)) {
            return;
        }
        // For example "1,3,8" selects mark_0, mark_2 and mark_7. Codes outside 1 to 8, or codes
        // carrying spaces such as " 3", match no case and are ignored.
        String[] authorities = authorityStr.split(",");
        for(String authority : authorities) {
            switch (authority) {
                case "1":
                    findViewById(R.id.mark_0).setSelected(true);
                    break;
                case "2":
                    findViewById(R.id.mark_1).setSelected(true);
                    break;
                case "3":
                    findViewById(R.id.mark_2).setSelected(true);
                    break;
                case "4":
                    findViewById(R.id.mark_3).setSelected(true);
                    break;
                case "5":
                    findViewById(R.id.mark_4).setSelected(true);
                    break;
                case "6":
                    findViewById(R.id.mark_5).setSelected(true);
                    break;
                case "7":
                    findViewById(R.id.mark_6).setSelected(true);
                    break;
                case "8":
                    findViewById(R.id.mark_7).setSelected(true);
                    break;
            }
        }
    }

}
