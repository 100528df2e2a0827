/*
 * Shows newly published, newly effective and third-party standards in three 3-column grids, all
 * filled from one request, and opens the detail screen for a tapped standard. A loading dialog
 * covers the request and is dismissed before the result code is checked, so it closes on failure
 * too.
 */
package com.quarania.kscecs.standard;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.NewStandardsEntity;

public class NewStandardsActivity extends BaseActivity
        implements StandardAdapter2.OnStandardClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_standards);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        getData();
    }

    private void getData() {
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request(
                "standard/searchStandardNewListApp",
                NewStandardsEntity.class,
                (code, msg, re) -> {
                    loadingDialog.dismiss();
                    // On a non-zero code only the server message is shown, and the grids are left
                    // without adapters.
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each grid gets its own layout manager and adapter, and this activity is the
                    // click listener for all three.
                    RecyclerView refRv = findViewById(R.id.rv_new_published);
                    refRv.setLayoutManager(new GridLayoutManager(this, 3));
                    refRv.setAdapter(new StandardAdapter2(re.getNewList(), this));
                    refRv = findViewById(R.id.rv_new_effected);
                    refRv.setLayoutManager(new GridLayoutManager(this, 3));
                    refRv.setAdapter(new StandardAdapter2(re.getImplList(), this));
                    refRv = findViewById(R.id.rv_new_third_party_standards);
                    refRv.setLayoutManager(new GridLayoutManager(this, 3));
                    refRv.setAdapter(new StandardAdapter2(re.getOutList(), this));
                }
        );
    }

    @Override
    public void onStandardClick(Standard item) {
        // The item's own third-party flag is forwarded together with its id.
        StandardDetailActivity.start(this, item.getStandardId(), item.isThirdParty());
    }
}
