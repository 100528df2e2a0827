/*
 * Tracks the user's application to try the app across three steps, showing a step indicator and a
 * fragment for the current stage. Each time the screen starts, getData asks the server for the
 * application detail and picks the fragment and step icons from its progress value. The form
 * fragment shown for the default case calls getData again when submitted, so the page moves on to
 * whatever stage the server then reports.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.ActivityTryAppBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.GetTryAppResultInfo;
import com.quarania.kscecs.pub.User;

public class MyTryAppActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; the response callbacks in getData rely on it being set.
     */
    ActivityTryAppBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTryAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initial indicator before any response arrives: every step shows the next icon.
        binding.mStep1ImageView.setImageResource(R.mipmap.ic_step_next);
        binding.mStep2ImageView.setImageResource(R.mipmap.ic_step_next);
        binding.mStep3ImageView.setImageResource(R.mipmap.ic_step_next);
        binding.mStep3TextView.setText(R.string.appTry_step3Pass);
        binding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched in onStart so the stage is re-read each time the screen becomes visible.
        getData();
    }

    private void getData() {
        RequestHelper.app_request.request("personalCenter/applyTrialDetailApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                GetTryAppResultInfo.class,
                (code, msg, info) -> {
                    // The result code and message are not checked; a missing body or missing
                    // applyTrial simply leaves the screen as it is.
                    if (info == null || info.applyTrial == null) {
                        return;
                    }
                    // Progress 1 marks steps 1 and 2 current, 2 marks all three current, 3 marks
                    // step 3 as an error, and any other value shows the application form on step
                    // 1.
                    switch (info.applyTrial.currentTrialProgress) {
                        case 1:
                            showSubmitPage(MyTryAppStep2Fragment.newInstance(info));
                            binding.mStep3TextView.setText(R.string.appTry_step3Pass);
                            binding.mStep1ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep2ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep3ImageView.setImageResource(R.mipmap.ic_step_next);
                            binding.mStep3TextView.setText(R.string.appTry_step3Pass);
                            break;
                        case 2:
                            binding.mStep3TextView.setText(R.string.appTry_step3Pass);
                            binding.mStep1ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep2ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep3ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep3TextView.setText(R.string.appTry_step3Pass);
                            // At progress 2 the overdue flag picks between the overdue fragment
                            // and the pass fragment.
                            if (info.isBeOverdue()) {
                                showSubmitPage(MyTryAppStep3BeOverdueFragment.newInstance(info));
                            } else {
                                showSubmitPage(MyTryAppStep3PassFragment.newInstance(info));
                            }
                            break;
                        case 3:
                            // Progress 3 switches the step 3 label to the reject text and shows
                            // the reject fragment.
                            binding.mStep3TextView.setText(R.string.appTry_step3Reject);
                            showSubmitPage(MyTryAppStep3RejectFragment.newInstance(info));
                            binding.mStep1ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep2ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep3ImageView.setImageResource(R.mipmap.ic_step_error);
                            binding.mStep3TextView.setText(R.string.appTry_step3Reject);
                            break;
                        default:
                            // Submitting the form calls getData again, so the new progress picks
                            // the next fragment.
                            showSubmitPage(MyTryAppStep1Fragment.newInstance(info).setOnSubmitListener(this::getData));
                            binding.mStep1ImageView.setImageResource(R.mipmap.ic_step_current);
                            binding.mStep2ImageView.setImageResource(R.mipmap.ic_step_next);
                            binding.mStep3ImageView.setImageResource(R.mipmap.ic_step_next);
                            binding.mStep3TextView.setText(R.string.appTry_step3Pass);
                            break;
                    }
                });
    }

    private void showSubmitPage(Fragment fragment){
        // Replaces whatever fragment is in the container; commitAllowingStateLoss lets the commit
        // go through even when the response arrives after the state has been saved, where commit
        // would throw IllegalStateException.
        getFragmentManager().beginTransaction().replace(R.id.mFragmentContainer, fragment).commitAllowingStateLoss();
    }

}
