/*
 * Shows a two-pane category browser: a fixed left list of five top-level categories and a right
 * list of the selected category's children. Children are fetched from
 * common/searchClassificationApp on first use and cached on the Classification object itself, so
 * later left taps reuse them without a new request. After each fetch, every child gets the id
 * chain of its ancestors in pathIds. Tapping a right-side item sends that chain plus the item's
 * own id to SearchResultActivity.
 */
package com.quarania.kscecs.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.main.sub.ClassificationLeftAdapter;
import com.quarania.kscecs.main.sub.ClassificationRightAdapter;
import com.quarania.kscecs.model.Classification;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;

import java.util.ArrayList;

/**
 * 分类检索页面
 */
public class ClassificationFragment extends Fragment implements ClassificationRightAdapter.OnClassificationClickListener,
        ClassificationLeftAdapter.OnLeftClickListener {

    /**
     * Kept as a field because both left taps and request replies replace its contents.
     */
    private ClassificationRightAdapter rightAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification, container, false);

        // 右侧
        RecyclerView rvRight = view.findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new ClassificationRightAdapter(this);
        rvRight.setAdapter(rightAdapter);

        // 左侧
        RecyclerView rvLeft = view.findViewById(R.id.rv_left);
        rvLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        ClassificationLeftAdapter leftAdapter = new ClassificationLeftAdapter(this);
        rvLeft.setAdapter(leftAdapter);
        // Top-level entries are built locally with the fixed ids "1" to "5". None of them has
        // pathIds, so the chain given to their children starts with just the parent's id.
        ArrayList<Classification> classifications = new ArrayList<>();
        classifications.add(new Classification("1", "专业分类"));
        classifications.add(new Classification("2", "管理层级分类"));
        classifications.add(new Classification("3", "对象分类"));
        classifications.add(new Classification("4", "热点专题"));
        classifications.add(new Classification("5", "历年真题"));
        leftAdapter.setData(classifications);

        // Loads the first category so the right pane is filled as soon as the fragment opens.
        getData(classifications.get(0));

        return view;
    }

    // 左侧点击事件
    @Override
    public void onLeftClick(Classification data) {
        // A null children array means the category was not fetched yet, or the last fetch gave no
        // array. An empty array that was already fetched is shown as it is, with no new request.
        if (data.getChildren() == null) {
            getData(data);
        } else {
            rightAdapter.setData(data.getChildren());
        }
    }

    private void getData(Classification data) {
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("common/searchClassificationApp",
                new ParamHelper().put("searchClassificationId", data.getClassificationId())
                        .put("classifyType", "1")
                        .getMap(), Classification[].class, (httpCode, message, result) -> {
                    // A reply after the fragment has left its activity finds the dialog gone too.
                    if (getActivity() == null) return;
                    dialog.dismiss();
                    // Only httpCode 0 counts as success. The result is stored on data even when it
                    // is null, and a null result leaves the category to be fetched again on the
                    // next tap.
                    if (httpCode == 0) {
                        data.setChildren(result);
                        setChildrenPathIds(data);
                        rightAdapter.setData(result);
                    } else if (isVisible()) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 设置父级下的所有子级路线
     */
    private void setChildrenPathIds(Classification data) {
        Classification[] children = data.getChildren();
        if (children != null && children.length > 0) {
            String[] ids;
            String[] pathIds = data.getPathIds();
            // A child's chain is the parent's chain with the parent's id appended. For top-level
            // "1" with no chain, its children get ["1"], and a child with id "A" passes ["1","A"]
            // on to its own children.
            if (pathIds == null || pathIds.length == 0) {
                ids = new String[]{data.getClassificationId()};
            } else {
                ids = new String[pathIds.length + 1];
                System.arraycopy(pathIds, 0, ids, 0, pathIds.length);
                ids[ids.length - 1] = data.getClassificationId();
            }
            // All siblings share the same ids array object. The recursion goes down only where a
            // child already carries children, such as nested data in the reply.
            for (Classification datum : children) {
                datum.setPathIds(ids);
                if (datum.getChildren() != null) {
                    setChildrenPathIds(datum);
                }
            }
        }
    }

    // 右侧点击事件
    @Override
    public void onClassificationClick(Classification data) {
        String[] ids;
        // Builds the full id path ending in the tapped item: pathIds ["1"] and id "A" give
        // ["1","A"]. An item with no pathIds sends only its own id.
        if (data.getPathIds() == null) {
            ids = new String[]{data.getClassificationId()};
        } else {
            ids = new String[1 + data.getPathIds().length];
            System.arraycopy(data.getPathIds(), 0, ids, 0, data.getPathIds().length);
            ids[ids.length - 1] = data.getClassificationId();
        }
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("classificationIds", ids);
        startActivity(intent);
    }
}
