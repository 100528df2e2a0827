/*
 * Builds an advanced search form for standards and passes the entered criteria to a results
 * screen. On creation it wires four date fields to a picker and to clear buttons, and gives four
 * category spinners a single "全部" entry. It then calls getData, which loads the real options for
 * those spinners one request at a time. Each loaded array is kept in classifications at the same
 * index as its spinner, so onClick can map a spinner position back to a category id. onClick reads
 * every field into a SearchParams and starts AdvancedSearchedStandardsActivity with it.
 */
package com.quarania.kscecs.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Classification;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.standard.AdvancedSearchedStandardsActivity;

/**
 * 高级检索
 */
public class AdvancedSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category spinners in request order: slot k is filled from the reply for id "k+1", and
     * onClick maps slots 0 to 3 to the pro, manage, object and hot classify filters.
     */
    private Spinner[] classificationSps;
    /**
     * Options returned for each spinner slot. A slot stays null until its request returns data,
     * and onClick then sends no category for it.
     */
    private Classification[][] classifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        classificationSps = new Spinner[]{
                findViewById(R.id.sn_0),
                findViewById(R.id.sn_1),
                findViewById(R.id.sn_2),
                findViewById(R.id.sn_3)
        };
        // Placeholder adapter, so each spinner shows "全部" before a server reply or without one.
        // Position 0 keeps that same entry once real data arrives.
        for (Spinner classificationSp : classificationSps) {
            classificationSp.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, new String[]{"全部"}));
        }

        classifications = new Classification[4][];

        // tv_6 to tv_9 hold the release start and end dates and the material start and end dates.
        // Clicking one hands that view to Tools.selectDate, and its clear button empties it, so an
        // empty string reaches SearchParams when no date is chosen.
        TextView tv6 = findViewById(R.id.tv_6);
        tv6.setOnClickListener(v -> Tools.selectDate(AdvancedSearchActivity.this, (TextView) v));
        TextView tv7 = findViewById(R.id.tv_7);
        tv7.setOnClickListener(v -> Tools.selectDate(AdvancedSearchActivity.this, (TextView) v));
        TextView tv8 = findViewById(R.id.tv_8);
        tv8.setOnClickListener(v -> Tools.selectDate(AdvancedSearchActivity.this, (TextView) v));
        TextView tv9 = findViewById(R.id.tv_9);
        tv9.setOnClickListener(v -> Tools.selectDate(AdvancedSearchActivity.this, (TextView) v));

        findViewById(R.id.ib_clear_6).setOnClickListener(v -> tv6.setText(""));
        findViewById(R.id.ib_clear_7).setOnClickListener(v -> tv7.setText(""));
        findViewById(R.id.ib_clear_8).setOnClickListener(v -> tv8.setText(""));
        findViewById(R.id.ib_clear_9).setOnClickListener(v -> tv9.setText(""));

        findViewById(R.id.btn_search).setOnClickListener(this);

        // Starts the chained load with the counter at 0. The one-element array lets every callback
        // advance the same index that the next call reads.
        getData(new String[]{"1", "2", "3", "4"}, new int[]{0});
    }

    // 搜索
    @Override
    public void onClick(View v) {
        SearchParams params = new SearchParams();
        int i;
        if (classifications[0] != null) {
            // Position 0 is the "全部" entry, so the list index is one less. Position 3 picks
            // classifications[0][2], and position 0 gives -1, which leaves this filter unset.
            i = classificationSps[0].getSelectedItemPosition() - 1;
            if (i >= 0) {
                params.setProClassifySecond(classifications[0][i].getClassificationId());
            }
        }
        if (classifications[1] != null) {
            i = classificationSps[1].getSelectedItemPosition() - 1;
            if (i >= 0) {
                params.setManageClassifySecond(classifications[1][i].getClassificationId());
            }
        }
        if (classifications[2] != null) {
            i = classificationSps[2].getSelectedItemPosition() - 1;
            if (i >= 0) {
                params.setObjectClassifySecond(classifications[2][i].getClassificationId());
            }
        }
        if (classifications[3] != null) {
            i = classificationSps[3].getSelectedItemPosition() - 1;
            if (i >= 0) {
                params.setHotClassifySecond(classifications[3][i].getClassificationId());
            }
        }
        params.setStandardTitle(((EditText) findViewById(R.id.et_4)).getText().toString());
        params.setStandardNo(((EditText) findViewById(R.id.et_5)).getText().toString());
        params.setStandardReleaseStartDate(((TextView) findViewById(R.id.tv_6)).getText().toString());
        params.setStandardReleaseEndDate(((TextView) findViewById(R.id.tv_7)).getText().toString());
        params.setStandardMaterialStartDate(((TextView) findViewById(R.id.tv_8)).getText().toString());
        params.setStandardMaterialEndDate(((TextView) findViewById(R.id.tv_9)).getText().toString());
        params.setIssuedDep(((EditText) findViewById(R.id.et_10)).getText().toString());
        params.setProposeDep(((EditText) findViewById(R.id.et_11)).getText().toString());
        params.setCompileDep(((EditText) findViewById(R.id.et_12)).getText().toString());
        params.setDraftPerson(((EditText) findViewById(R.id.et_13)).getText().toString());
        // The state spinner's position is used as the code itself: position 0 sends nothing, and
        // position 2 sends "2".
        i = ((Spinner) findViewById(R.id.sn_14)).getSelectedItemPosition();
        if (i > 0) {
            params.setStandardState(String.valueOf(i));
        }
        Intent intent = new Intent(this, AdvancedSearchedStandardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("searchParam", params);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Fetches the options for splcIds[index[0]], fills that spinner, then calls itself for the
     * next id, so the four requests run one after another and not at once. A reply with a null
     * result leaves that slot null and its placeholder in place, but the chain still moves on to
     * the next id.
     */
    private void getData(String[] splcIds, int[] index) {
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("common/searchClassificationApp",
                new ParamHelper().put("searchClassificationId", splcIds[index[0]])
                        .getMap(), Classification[].class, (httpCode, message, result) -> {
                    // Each request opens its own loading dialog, so each reply closes that dialog
                    // before the next call opens another.
                    dialog.dismiss();
                    if (result != null) {
                        classifications[index[0]] = result;
                        // Prepends "全部", which shifts list positions by one: three results give
                        // four entries, with result[0] at position 1.
                        String[] data = new String[1 + result.length];
                        data[0] = "全部";
                        for (int i = 1; i < data.length; i++) {
                            data[i] = result[i - 1].getClassificationName();
                        }
                        if (index[0] < classificationSps.length) {
                            classificationSps[index[0]].setAdapter(new ArrayAdapter(AdvancedSearchActivity.this,
                                    R.layout.simple_spinner_item, data));
                        }
                    }
                    // The counter advances whether or not the reply had data. The chain stops once
                    // it reaches splcIds.length, which is 4 here.
                    index[0]++;
                    if (index[0] < splcIds.length) {
                        getData(splcIds, index);
                    }
                });
    }
}
