/*
 * Shows one standards organisation's name, introduction and related standards. They are fetched by
 * organisation id, with the standard id sent alongside. A missing organisation id closes the
 * screen before any request is made. Related standards appear in a 4-column grid, and tapping one
 * opens that standard's detail screen.
 */
package com.quarania.kscecs.standard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.OrganizationEntity;

import java.util.ArrayList;

/**
 * 标准相关机构信息界面
 */
public class OrganizationDetailActivity extends BaseActivity
    implements StandardAdapter2.OnStandardClickListener {

    /**
     * This extra is optional: getData reads it and sends it as-is, and only the organisation id is
     * checked.
     */
    public static final String EXTRA_STRING_STANDARD_ID     = "standardId";
    public static final String EXTRA_STRING_ORGANIZATION_ID = "organizationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        String organizationId = getIntent().getStringExtra(EXTRA_STRING_ORGANIZATION_ID);
        if (TextUtils.isEmpty(organizationId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        getData(organizationId);
    }

    @Override
    public void onStandardClick(Standard item) {
        // getData flags related standards as third-party, so taps here pass true.
        StandardDetailActivity.start(this, item.getStandardId(), item.isThirdParty());
    }

    private void getData(String organizationId) {
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "standard/searchOutStandardInstitutionApp",
                new ParamHelper()
                        .put("organizationId", organizationId)
                        .put("standardId", getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID))
                        .getMap(),
                OrganizationEntity.class,
                (code, msg, re) -> {
                    dialog.dismiss();
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // The name and the introduction are each shown after their label string in a
                    // single TextView.
                    String text = getString(R.string.label_organization_name) + re.getReleaseName();
                    ((TextView) findViewById(R.id.tv_name)).setText(text);
                    text = getString(R.string.label_brief_introduction) + Tools.transHtmlContent(re.getReleaseAbstract());
                    ((TextView) findViewById(R.id.tv_intro)).setText(text);
                    ArrayList<Standard> list = re.getRelevantStdMechanismList();
                    // Every related standard is marked third-party before the adapter is built, so
                    // onStandardClick forwards that flag. A null list skips the loop and is handed
                    // to the adapter unchanged.
                    if (list != null){
                        for (Standard standard : list) {
                            standard.setThirdParty(true);
                        }
                    }
                    RecyclerView rv = findViewById(R.id.rv_related);
                    rv.setLayoutManager(new GridLayoutManager(this, 4));
                    rv.setAdapter(new StandardAdapter2(re.getRelevantStdMechanismList(), this));
                }
        );
    }
}
