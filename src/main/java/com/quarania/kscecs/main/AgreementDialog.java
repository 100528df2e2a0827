/*
 * Shows the user agreement and privacy policy text in a dialog that cannot be cancelled, so the
 * user must choose to agree or to disagree. The two bracketed titles in the text are coloured and
 * made tappable, and each opens WebActivity on a URL from RequestHelper. Disagreeing dismisses the
 * dialog and finishes the host activity. Agreeing saves isHaveInitApp in SPAppInfoEntity and then
 * calls the optional OnQuery2EnterAppListener.
 */
package com.quarania.kscecs.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.local.SPAppInfoEntity;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.WebActivity;

/**
 * Function:隐私政策对话框
 */
public class AgreementDialog extends Dialog {

    private Activity activity;
    private TextView mAgreementText, mNotAgreeTextView, mAgreeTextView;
    /**
     * Markers searched for in the dialog_agreementInfo string. Only the first occurrence of each
     * is styled, and the string must contain both for the span ranges to be valid.
     */
    private final String AGREEMENT_FLAG1 = "《用户协议》", AGREEMENT_FLAG2 = "《隐私政策》";
    private OnQuery2EnterAppListener onQuery2EnterAppListener;

    public AgreementDialog(Activity activity) {
        super(activity, R.style.style_dialog_agreement);
        setContentView(R.layout.dialog_agreement);
        // The host activity is kept to read the string resource, to launch the web pages and to be
        // finished on refusal.
        this.activity = activity;
        // The back key and taps outside the dialog do not close it; only the two buttons do.
        setCancelable(false);
    }

    /**
     * Returns this so the call can be chained after the constructor. The listener is optional,
     * because the agree handler skips the call when it is null.
     */
    public AgreementDialog setOnQuery2EnterAppListener(OnQuery2EnterAppListener onQuery2EnterAppListener) {
        this.onQuery2EnterAppListener = onQuery2EnterAppListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAgreementText = (TextView) findViewById(R.id.mAgreementText);
        mNotAgreeTextView = (TextView) findViewById(R.id.mNotAgreeTextView);
        mAgreeTextView = (TextView) findViewById(R.id.mAgreeTextView);

        String mAgreementString = activity.getString(R.string.dialog_agreementInfo);
        // Each span runs from its marker's first index for the marker's length. For example, a
        // six-character marker found at index 10 covers 10 up to 16, with 16 excluded.
        int index1 = mAgreementString.indexOf(AGREEMENT_FLAG1);
        int index2 = mAgreementString.indexOf(AGREEMENT_FLAG2);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, RequestHelper.getUserAgreementUrl());
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, RequestHelper.getPrivacyAgreementUrl());
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(mAgreementString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#14c0d8"));
        style.setSpan(foregroundColorSpan, index1, index1 + AGREEMENT_FLAG1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan, index2, index2 + AGREEMENT_FLAG2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan, index1, index1 + AGREEMENT_FLAG1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, index2, index2 + AGREEMENT_FLAG2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementText.setText(style);

        mNotAgreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Refusal also finishes the host activity, so the user leaves that screen instead
                // of going on.
                activity.finish();
            }
        });
        mAgreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The flag is committed before the listener runs, so code in enterApp already sees
                // the choice as saved.
                SPAppInfoEntity entity = SPAppInfoEntity.getInstance();
                entity.isHaveInitApp = true;
                entity.commit();
                if (onQuery2EnterAppListener != null) {
                    onQuery2EnterAppListener.enterApp();
                }
            }
        });
    }

    /**
     * Called after the user agrees and the choice has been saved.
     */
    public interface OnQuery2EnterAppListener {
        void enterApp();
    }
}
