/*
 * Builds the status filter shown in the list's drawer: on confirm, each checked box adds its code
 * to a comma-separated string, which is passed to the callback given at creation.
 */
package com.quarania.kscecs.main.sub;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.quarania.kscecs.R;

public class StandardFilterFragment extends Fragment {
	/**
	 * Only set through newInstance and not kept in the arguments, so a fragment created any other
	 * way has no callback and confirming does nothing.
	 */
	private FilterCallback callback;
	
	public static StandardFilterFragment newInstance(FilterCallback callback) {
		StandardFilterFragment fragment = new StandardFilterFragment();
		fragment.callback = callback;
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_standard_filter, container, false);
		rootView.setOnClickListener(view -> {
			// 防止筛选界面区域的view被点击到后透传，触发其他view的点击事件
		});
		
		CheckBox state0Cb = rootView.findViewById(R.id.cb_state_0);
		CheckBox state1Cb = rootView.findViewById(R.id.cb_state_1);
		CheckBox state2Cb = rootView.findViewById(R.id.cb_state_2);
		
		rootView.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
			// Codes are appended in box order with commas only between them, e.g. boxes 0 and 2
			// give "1,3" and none give "".
			FilterResult result = new StandardFilterFragment.FilterResult();
			result.state = "";
			if (state0Cb.isChecked()) {
				result.state += result.state.isEmpty() ? "1" : ",1";
			}
			if (state1Cb.isChecked()) {
				result.state += result.state.isEmpty() ? "2" : ",2";
			}
			if (state2Cb.isChecked()) {
				result.state += result.state.isEmpty() ? "3" : ",3";
			}
			
			if (callback != null) {
				callback.onFilter(result);
			}
		});
		
		return rootView;
	}
	
	public interface FilterCallback {
		void onFilter(StandardFilterFragment.FilterResult result);
	}
	
	public static class FilterResult {
		private String state;
		
		public String getState() {
			return state;
		}
	}
}
