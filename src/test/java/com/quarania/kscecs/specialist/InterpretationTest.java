package com.quarania.kscecs.specialist;

import static org.junit.Assert.assertTrue;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(AppTestRunner.class)
public class InterpretationTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void homeListsFromServer() {
        InterpretationActivity a = Robolectric.buildActivity(InterpretationActivity.class).setup().get();
        TestUtil.settle();
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        System.out.println(t);
        assertTrue(t.contains("陈刚"));
    }
}
