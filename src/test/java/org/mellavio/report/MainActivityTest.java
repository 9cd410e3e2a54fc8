/*
 * Robolectric tests that start MainActivity and check its Capacitor bridge: the page loads without
 * error logs, the bundled web app and bridge script exist, and the JavaScript interface is
 * registered.
 */
package org.mellavio.report;

import static org.junit.Assert.*;

import com.getcapacitor.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test sets up a fresh activity.
     */
    Bridge bridge = Robolectric.setupActivity(MainActivity.class).getBridge();

    @Test
    public void launch() {
        assertEquals("http://localhost", bridge.getWebView().getUrl());
        // Any error-level log fails the test, reporting that log's message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertNotEquals(item.msg, android.util.Log.ERROR, item.type);
    }

    @Test
    public void webApp() throws Exception {
        assertTrue(new String(bridge.getContext().getAssets().open("public/index.html").readAllBytes()).contains("<head>"));
        assertTrue(JSExport.getBridgeJS(bridge.getContext()).contains("androidBridge"));
    }

    @Test
    public void pluginBridge() {
        assertNotNull(Shadows.shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge"));
    }
}
