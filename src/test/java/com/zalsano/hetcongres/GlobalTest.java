/*
 * Checks what the app's start leaves behind under HostedGlobal: the SDK's injector and context,
 * and the client id from the app's resources. It also checks the base URL taken from the system
 * property the host sets, the settings file with its syncver, and the services started.
 */
package com.zalsano.hetcongres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valtatec.sdk.Api.ApiService;
import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.Constants;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.ValtatecManager;
import com.zalsano.hetcongres.core.Global;

import org.altbeacon.beacon.service.BeaconService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    @Test
    public void theAppStartsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(Injector.getInstance().getComponent());
        assertSame(app, ValtatecManager.getAppContext());
        assertEquals(app.getString(R.string.valtatec_client_id), Config.clientId);
        // the host points the SDK at the stand-in; without that, at the SDK's own server
        assertEquals(HostedGlobal.sdkSyncServer.url(), Config.baseUrl);
        // With the property cleared, Global.setting falls back to the resource value, which must
        // equal the SDK's endpoint constant.
        System.clearProperty("hetcongres.valtatec_base_url");
        assertEquals(Constants.SVC_ENDPOINT, Global.getInstance().setting("valtatec_base_url", R.string.valtatec_base_url));

        File settings = new File(app.getFilesDir(), "valtatec_settings.json");
        assertTrue(new JSONObject(new String(Files.readAllBytes(settings.toPath()))).has("syncver"));

        // The beacon library was started, and the first refresh queued its messages and asked
        // for the sender, 3 s later.
        Map<String, Intent> started = new HashMap<>();
        // Drains every started service into a map keyed by class name; a later start of the same
        // class replaces an earlier one.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        assertTrue(started.containsKey(BeaconService.class.getName()));
        // The ApiService start carries its delay as the "delay" extra in milliseconds.
        assertEquals(3000L, started.get(ApiService.class.getName()).getLongExtra("delay", 0));
    }
}
