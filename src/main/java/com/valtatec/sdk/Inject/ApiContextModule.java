/*
 * Supplies bindings that depend on the SDK manager or need setup of their own: the application
 * Context, a Logger, a user property adapter, a beacon adapter, a Persistence store, an
 * OkHttpClient, a request channel and Gson. Bindings marked @Singleton are created once per
 * component. Context, OkHttpClient, ChannelAdapter and Gson are unscoped and are built again on
 * each request. Persistence is built from the Logger and Context bindings, and the HTTP client
 * reads the Logger and Settings.
 */
package com.valtatec.sdk.Inject;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtatec.sdk.Api.Channels.ChannelAdapter;
import com.valtatec.sdk.Api.Channels.RestChannel;
import com.valtatec.sdk.Api.GsonTypeAdapters.PayloadCustomerPropertiesTypeAdapter;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Logger.MultiLogger;
import com.valtatec.sdk.Base.Persistence.DiskIO;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapter;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapterAltbeacon;
import com.valtatec.sdk.ValtatecManager;
import com.valtatec.sdk.User.UserInfoHash;
import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.Lazy;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Keeps the ValtatecManager so that bindings can reach its application context.
 */
@dagger.Module
public class ApiContextModule {

    /**
     * The context is read from this manager on every provideContext call rather than cached here.
     */
    private final ValtatecManager inbManager;

    public ApiContextModule(ValtatecManager inbManager) {
        this.inbManager = inbManager;
    }

    @Provides
    public Context provideContext() {
        return inbManager.getApplicationContext();
    }

    /**
     * Settings is received as a Lazy, so no Settings instance is obtained until the logger first
     * calls get() on it.
     */
    @Provides @Singleton
    public Logger provideLogger(Lazy<Settings> settings) {
        return new MultiLogger(settings);
    }

    @Provides @Singleton
    public UserPropertyAdapter provideUserPropertyAdapter() {
        return new UserInfoHash();
    }

    @Provides @Singleton
    public BeaconAdapter provideBeaconAdapter() { return new BeaconAdapterAltbeacon(); }

    @Provides @Singleton
    public Persistence providePersistence(Logger log, Context context) {
        return new DiskIO(log, context);
    }

    /**
     * Unscoped, so each request builds a separate client with 60-second connect, write and read
     * timeouts and reads the current console log level.
     */
    @Provides
    OkHttpClient provideOkHttpClient(Settings settings, Logger log) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // HTTP traffic is only logged when the console log level is debug or lower
        if (log.string2level(settings.logLevelConsole) <= 3L) {
            // Each logged line goes to the Android log at info level under the tag "OkHttp".
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.i("OkHttp", message);
                }
            });
            if (log.string2level(settings.logLevelConsole) <= 3L) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            }
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

    /**
     * RestChannel receives a Provider rather than a client; because the OkHttpClient binding is
     * unscoped, each get() on it builds a new client from the Settings current at that moment.
     */
    @Provides
    public ChannelAdapter provideRequestChannel(Logger log, Provider<OkHttpClient> okHttpClientFactory) { return new RestChannel(log, okHttpClientFactory); }

    @Provides
    public Gson provideGson() {
        return new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(PayloadCustomerProperties.class, new PayloadCustomerPropertiesTypeAdapter())
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }
}
