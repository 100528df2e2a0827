/*
 * Calls RequestHelper's shared app request against the stub server and checks what reaches the
 * listener: the code, the message and the data parsed into the requested class. Each call blocks
 * until its own callback has run.
 */
package com.quarania.kscecs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Replies as RequestHelper reads them: {code, message, data} through BaseResponse and JsonUtils into the entity. */
@RunWith(AppTestRunner.class)
public class RequestHelperTest {
    /**
     * Holds the listener's code, message and data; call waits on the first slot.
     */
    private final Object[] got = new Object[3];

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    private <T> void call(String path, ParamHelper p, Class<T> c) {
        // Cleared first so that waitFor stops only when this call's reply sets the code, not the
        // previous call's.
        got[0] = null;
        RequestHelper.app_request.request(path, p.getMap(), c, (code, msg, data) -> {
            got[0] = code;
            got[1] = msg;
            got[2] = data;
        });
        TestUtil.waitFor(path, () -> got[0] != null);
    }

    @Test
    public void dataBecomesTheEntityTheCallerAsks() {
        call("homePage/searchUserDetailApp", new ParamHelper().put("userId", "1003"), UserEntity.class);
        assertEquals(0, got[0]);
        assertEquals("3001", ((UserEntity) got[2]).getOrganizationId());
        call("homePage/searchUserNumApp", new ParamHelper().put("userId", 1003), MineCountEntity.class);
        assertEquals(0, ((MineCountEntity) got[2]).getShoppingNum());
        call("parameter/searchParameterApp", new ParamHelper().put("parameterId", 7), String.class);
        assertEquals("298.00", got[2]);
    }

    @Test
    public void refusalsAndFailuresReachTheCaller() {
        call("homePage/searchUserDetailApp", new ParamHelper().put("userId", "9999"), UserEntity.class);
        // A refusal from the server keeps the server's own code and message and carries no data.
        assertEquals(-1, got[0]);
        assertEquals("用户不存在", got[1]);
        assertNull(got[2]);
        call("no/suchPathApp", new ParamHelper(), Object.class);
        // An unknown path is reported to the caller as RESULT_FAIL.
        assertEquals(RequestHelper.BaseOnResponseListener.RESULT_FAIL, got[0]);
    }
}
