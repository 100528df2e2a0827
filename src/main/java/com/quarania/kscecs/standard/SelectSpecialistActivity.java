/*
 * Shows a list of specialists handed in by the caller and returns the one tapped as this
 * activity's result. The list arrives as a parcelable array list extra. A tap sets RESULT_OK with
 * the chosen specialist under the result key and closes the screen, while the back button closes
 * it without setting any result.
 */
package com.quarania.kscecs.standard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.specialist.SpecialistAdapter;

import java.util.ArrayList;

/**
 * 选择专家
 */
public class SelectSpecialistActivity extends BaseActivity implements SpecialistAdapter.OnSpecialistClickListener {
    /**
     * Key under which the caller must put the ArrayList of Specialist; a missing or empty list
     * shows a parameter error and closes the screen at once.
     */
    public static final String EXTRA_PARCELABLE_ARRAY_LIST_SPECIALISTS = "specialists";
    /**
     * Key under which the chosen Specialist comes back in the result intent, always set together
     * with RESULT_OK.
     */
    public static final String RESULT_DATA_PARCELABLE_SPECIALIST_FOR_SELECT = "specialistForSelect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_specialist);
        ArrayList<Specialist> specialists = getIntent().getParcelableArrayListExtra(EXTRA_PARCELABLE_ARRAY_LIST_SPECIALISTS);
        if (specialists == null || specialists.isEmpty()) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the rest of onCreate from building a list on a screen that is
            // already finishing.
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView rv_specialists = findViewById(R.id.rv_specialists);
        rv_specialists.setLayoutManager(new LinearLayoutManager(this));
        rv_specialists.setAdapter(new SpecialistAdapter(specialists, this));
    }

    @Override
    public void onSpecialistClick(Specialist specialist) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_PARCELABLE_SPECIALIST_FOR_SELECT, specialist);
        setResult(RESULT_OK, intent);
        finish();
    }

}
