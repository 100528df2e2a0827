package com.quarania.kscecs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void homeFilledFromServer() {
        MainActivity a = TestUtil.startMain();
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        System.out.println(t);
        assertTrue(t.toString(), t.contains("混凝土结构设计规范"));
    }
}
