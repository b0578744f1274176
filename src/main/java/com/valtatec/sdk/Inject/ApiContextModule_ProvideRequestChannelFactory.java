/*
 * Factory for the ChannelAdapter binding. get() resolves the Logger and passes it to
 * ApiContextModule.provideRequestChannel together with the OkHttpClient provider, then rejects a
 * null result. Because the provider goes through unresolved, the channel decides when HTTP clients
 * are built.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.Api.Channels.ChannelAdapter;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiContextModule_ProvideRequestChannelFactory
    implements Factory<ChannelAdapter> {
  private final ApiContextModule module;

  private final Provider<Logger> logProvider;

  private final Provider<OkHttpClient> okHttpClientFactoryProvider;

  public ApiContextModule_ProvideRequestChannelFactory(
      ApiContextModule module,
      Provider<Logger> logProvider,
      Provider<OkHttpClient> okHttpClientFactoryProvider) {
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert okHttpClientFactoryProvider != null;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
  }

  @Override
  public ChannelAdapter get() {
    // Only the logger is resolved here; okHttpClientFactoryProvider is passed on as it is, so no
    // OkHttpClient is built by this call.
    return Preconditions.checkNotNull(
        module.provideRequestChannel(logProvider.get(), okHttpClientFactoryProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelAdapter> create(
      ApiContextModule module,
      Provider<Logger> logProvider,
      Provider<OkHttpClient> okHttpClientFactoryProvider) {
    return new ApiContextModule_ProvideRequestChannelFactory(
        module, logProvider, okHttpClientFactoryProvider);
  }
}
