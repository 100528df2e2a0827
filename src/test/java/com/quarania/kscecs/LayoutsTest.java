package com.quarania.kscecs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout a binding class inflates holds the views, ids, classes and root that bind() looks up and casts. */
@RunWith(AppTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        File dir = new File("src/main/java/com/quarania/kscecs/databinding");
        List<String> failed = new ArrayList<>();
        String[] names = dir.list();
        assertTrue(names != null && names.length > 100);
        for (String file : names) {
            String name = "com.quarania.kscecs.databinding." + file.replace(".java", "");
            // a fresh activity each time: the reader layouts hold a <fragment> with a fixed id
            Activity a = Robolectric.buildActivity(BaseActivity.class).create().get();
            try {
                ViewBinding b = (ViewBinding) Class.forName(name)
                        .getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                        .invoke(null, a.getLayoutInflater(), new FrameLayout(a), false);
                View root = b.getRoot();
                a.setContentView(root);
            } catch (Exception e) {
                Throwable c = e.getCause() == null ? e : e.getCause();
                failed.add(file + ": " + c);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
