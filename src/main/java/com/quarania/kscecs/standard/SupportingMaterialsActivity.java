/*
 * Lists the supporting materials for one standard, grouped by expert, loaded from one endpoint
 * keyed by the standard id in the launching intent. The adapter reports clicks back here: a
 * specialist click opens that expert's detail, while download and favorite clicks first require
 * login. A successful login return reloads the whole list, because the request sends the user id
 * and the response depends on it. Favorite toggles update the adapter in place instead of
 * reloading.
 */
package com.quarania.kscecs.standard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.model.SupportingMaterials;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.specialist.SpecialistDetailActivity;

public class SupportingMaterialsActivity extends BaseActivity implements SupportingMaterialsAdapter.OnItemClickListener {

    /**
     * Only login is started for result, so this single code covers both the download and favorite
     * paths.
     */
    private static final int REQUEST_LOGIN = 77;
    public static final String EXTRA_STRING_STANDARD_ID = "standardId";

    private String standardId;
    private SupportingMaterialsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporting_materials);

        standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
        // Without a standard id there is nothing to query, so the activity shows an error and
        // closes; the return keeps getData from running.
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onSpecialistClick(String id) {
        Intent intent = new Intent(this, SpecialistDetailActivity.class);
        intent.putExtra("specialistId", id);
        startActivity(intent);
    }

    @Override
    public void onMaterialDownloadClick(Material material) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // The callback passed to downloadMaterial opens the user's cart screen.
        PubMethods.downloadMaterial(this, material.getInformationId(), material.getInformationName(), () -> {
            startActivity(new Intent(this, MyCartActivity.class));
        });
    }

    @Override
    public void onFavoriteClick(Material material) {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // One listener serves both add and remove. It shows the server message in either case and,
        // on success, sets the flag to the inverse of the value read when the user tapped.
        RequestHelper.OnResponseListener<Object> listener = (code, message, obj) -> {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (code != 0)
                return;

            adapter.changeFavorState(material.getInformationId(), !material.isFavorite());
        };

        // The current favorite flag decides the endpoint: a favorite is removed, anything else is
        // added.
        if (material.isFavorite()) {
            RequestHelper.app_request.request("personalCenter/removeInformationCollectApp", new ParamHelper().put("userId", User.getInstance().getUserId()).put("informationId", material.getInformationId()).getMap(), Object.class, listener);
        } else {
            RequestHelper.app_request.request("personalCenter/createInformationCollectApp", new ParamHelper()
                    .put("userId", User.getInstance().getUserId())
                    .put("informationId", material.getInformationId()).getMap(), Object.class, listener);
        }
    }

    private void getData() {
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("read/searchRelevantDataApp", new ParamHelper().put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "").put("standardId", standardId).getMap(), SupportingMaterials[].class, (code, message, obj) -> {
            // The dialog is dismissed before the result code is checked, so it closes on failure
            // as well as on success.
            loadingDialog.dismiss();

            if (code != 0) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // The adapter is built only after a successful response and is rebuilt on every
            // reload. Favorite clicks come through it, so it exists whenever the favorite listener
            // runs.
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SupportingMaterialsAdapter(obj, this);
            recyclerView.setAdapter(adapter);
        });
    }
}
