package com.zalsano.hetcongres.core;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.ValtatecManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.broadcasts.ValtaTecMessageReceiver;
import com.zalsano.hetcongres.utils.AsyncImageLoader;

import java.util.Arrays;
import java.util.Collection;

/**
 * The app's Application: holds the current language, starts the SDK and hears its app events
 * (which it sends on its LocalBroadcastManager only).
 */
public class Global extends Application {

    public static Collection<String> availableLanguages;

    public static String currentLanguage;

    private static Global instance;

    /**
     * The running app, for the code that has no Context at hand (Settings, ImageUtils).
     */
    public static Global getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AsyncImageLoader.init(this);
        availableLanguages = Arrays.asList(getResources().getStringArray(R.array.available_languages));
        currentLanguage = availableLanguages.iterator().next();

        Config.baseUrl = setting("valtatec_base_url", R.string.valtatec_base_url);
        ValtatecManager.initialize(this, setting("valtatec_client_id", R.string.valtatec_client_id),
                setting("valtatec_client_secret", R.string.valtatec_client_secret));
        LocalBroadcastManager.getInstance(this).registerReceiver(new ValtaTecMessageReceiver(),
                new IntentFilter("com.valtatec.sdk.event.appevent"));
    }

    /**
     * A setting of the app: the host's system property "hetcongres.[name]" where it gives one,
     * else the string resource.
     */
    public String setting(String name, int resId) {
        return System.getProperty("hetcongres." + name, getString(resId));
    }
}
