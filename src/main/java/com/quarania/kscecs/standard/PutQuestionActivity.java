/*
 * Lets a logged-in user ask a paid question about one standard. On start it fetches the standard's
 * specialists and price options: the first specialist is preselected and its card filled, and the
 * prices fill a spinner. The user can swap the specialist through SelectSpecialistActivity, open
 * the chosen one's profile, or enter a custom price instead of a listed one. Submitting validates
 * the form and asks for confirmation showing the price. It then creates an order and hands the
 * order id to PayOrderActivity before closing.
 */
package com.quarania.kscecs.standard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.PayOrderActivity;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.PutQuestionInfoEntity;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.specialist.SpecialistDetailActivity;

import java.util.ArrayList;

/**
 * 提问界面
 */
public class PutQuestionActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_STRING_STANDARD_ID = "standardId";

    /**
     * Request code that onActivityResult matches for the specialist picker's result.
     */
    private static final int REQUEST_SELECT_SPECIALIST = 77;

    private TextView nameTv, introTv;
    private ImageView avatarIv;
    /**
     * Id of the specialist the question goes to. It is set from the first fetched specialist or
     * from the picker, and putQuestion requires it.
     */
    private String specialistId;
    private RadioGroup typeRg;// 问题类型
    private EditText questionEt;
    private Spinner priceSn;
    private CheckBox inputCb;
    private EditText inputEt;
    // 默认提问专家是第一个专家
    private ArrayList<Specialist> specialists;
    /**
     * Required intent extra, sent with both the info request and the order request.
     */
    private String standardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_question);
        standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_select_specialist).setOnClickListener(this);
        findViewById(R.id.lo_specialist).setOnClickListener(this);
        avatarIv = findViewById(R.id.iv_avatar);
        nameTv = findViewById(R.id.tv_name);
        introTv = findViewById(R.id.tv_intro);

        typeRg = findViewById(R.id.rg_question_type);

        priceSn = findViewById(R.id.sn_fee);
        inputCb = findViewById(R.id.cb_input);
        // The lambda reads the inputEt field when it runs, and by then the next line has assigned
        // it. Checking the box enables the custom price field, and unchecking disables it.
        inputCb.setOnCheckedChangeListener((buttonView, isChecked) -> inputEt.setEnabled(isChecked));
        inputEt = findViewById(R.id.et_fee);

        questionEt = findViewById(R.id.et_question);
        questionEt.setFilters(Tools.byte4TextAndLengthFilter(100));
        findViewById(R.id.btn_put_question).setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select_specialist) {
            // The picker is given only the fetched list, so it can open only after getData
            // succeeds with at least one specialist.
            if (specialists == null || specialists.isEmpty()) {
                // 没有任何提问专家
                Toast.makeText(this, R.string.no_specialist, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, SelectSpecialistActivity.class);
            intent.putExtra("specialists", specialists);
            startActivityForResult(intent, REQUEST_SELECT_SPECIALIST);
        } else if (v.getId() == R.id.lo_specialist) {
            Intent intent = new Intent(this, SpecialistDetailActivity.class);
            // Opens the profile of whichever specialist is currently selected.
            intent.putExtra("specialistId", specialistId);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_put_question) {
            putQuestion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_SPECIALIST && resultCode == RESULT_OK) {
            // The picker returns the chosen Specialist under specialistForSelect, and the card is
            // refilled the same way as for the default specialist.
            Specialist item = data.getParcelableExtra("specialistForSelect");
            Glide.with(avatarIv).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher)).load(item.getExpertHeadPath()).into(avatarIv);
            nameTv.setText(item.getExpertName());
            introTv.setText(item.getExpertIntroduce());
            specialistId = item.getExpertId();
        }
    }

    private void getData() {
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "read/askExpertApp",
                new ParamHelper()
                        .put("standardId", standardId)
                        .getMap(),
                PutQuestionInfoEntity.class,
                (code, msg, re) -> {
                    loadingDialog.dismiss();
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // A null or empty list leaves the specialist card untouched and specialistId
                    // unset, so a later submit stops at the select-specialist prompt.
                    specialists = re.getExpert();
                    if (specialists != null && !specialists.isEmpty()) {
                        findViewById(R.id.lo_specialist).setVisibility(View.VISIBLE);
                        Specialist item = specialists.get(0);
                        Glide.with(avatarIv).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher)).load(item.getExpertHeadPath()).into(avatarIv);
                        nameTv.setText(item.getExpertName());
                        introTv.setText(item.getExpertIntroduce());
                        specialistId = item.getExpertId();
                    }
                    ArrayList<PutQuestionInfoEntity.Price> list = re.getMoney();
                    if (list != null && !list.isEmpty()) {
                        // Only the money text of each price entry is kept. The spinner shows these
                        // strings, and putQuestion sends the selected one unchanged.
                        String[] prices = new String[list.size()];
                        for (int i = 0; i < list.size(); ++ i) {
                            prices[i] = list.get(i).getMoney();
                        }
                        priceSn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, prices));
                    }
                }
        );
    }

    private void putQuestion() {
        // Checks run in order: question type, question text, specialist, price, then login. The
        // first failure stops the submit.
        if (typeRg.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, R.string.select_question_type, Toast.LENGTH_SHORT).show();
            return ;
        }
        if (questionEt.getText().length() == 0) {
            questionEt.setError(getString(R.string.input_question_content));
            questionEt.requestFocus();
            return ;
        }
        if (TextUtils.isEmpty(specialistId)) {
            Toast.makeText(this, R.string.please_select_specialists, Toast.LENGTH_SHORT).show();
            return ;
        }
        String price;
        if (inputCb.isChecked()) {
            price = inputEt.getText().toString();
            if (price.length() == 0) {
                inputEt.setError(getString(R.string.input_price));
                inputEt.requestFocus();
                return ;
            }
            float typedPrice;
            try {
                typedPrice = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                inputEt.setError(getString(R.string.input_price));
                inputEt.requestFocus();
                return ;
            }
            // Custom prices below 10 are refused: "9.5" fails and "10" passes. The typed text is
            // sent, not the parsed float, so "10.00" goes out as "10.00".
            if (typedPrice < 10) {
                inputEt.setError(getString(R.string.price_at_least_10));
                inputEt.requestFocus();
                return ;
            }
        } else {
            // With the box unchecked, the spinner's selected price string is used.
            price = (String) priceSn.getSelectedItem();
        }
        if (!User.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The confirmation message includes the chosen price, and only the positive button sends
        // the order.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.put_question_alert, price))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
                    // userId is checked against login again at send time, and an empty string is
                    // sent if the user is no longer logged in. questionDirection is "1" when the
                    // first type radio is checked and "2" for any other choice.
                    RequestHelper.app_request.request(
                            "read/buildOrderApp",
                            new ParamHelper()
                                    .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                                    .put("standardId", standardId)
                                    .put("expertId", specialistId)
                                    .put("questionPrice", price)
                                    .put("questionDesc", questionEt.getText().toString())
                                    .put("questionDirection", typeRg.getCheckedRadioButtonId() == R.id.rb_question_type_0 ? "1" : "2")
                                    .getMap(),
                            String.class,
                            (code, msg, orderId) -> {
                                // The response body is the new order id, as a string.
                                loadingDialog.dismiss();
                                if (code != 0) {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(this, R.string.put_question_succeeded, Toast.LENGTH_SHORT).show();
                                // After success the order id is passed to PayOrderActivity and
                                // this screen closes, so going back does not return to the filled
                                // form.
                                Intent intent = new Intent(this, PayOrderActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                finish();
                            }
                    );
                })
                .show();
    }
}
