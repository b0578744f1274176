/*
 * Creates RestChannel instances for Dagger: get resolves a Logger at once but hands over the
 * OkHttpClient provider itself, so the client is looked up again for each request in stream.
 */
package com.valtatec.sdk.Api.Channels;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestChannel_Factory implements Factory<RestChannel> {

	private final Provider<Logger> logProvider;
	private final Provider<OkHttpClient> okHttpClientFactoryProvider;

	public RestChannel_Factory(Provider<Logger> logProvider, Provider<OkHttpClient> okHttpClientFactoryProvider) {
		// These checks only run when Java assertions are enabled; otherwise a null provider fails
		// later, at get().
		assert logProvider != null;
		this.logProvider = logProvider;
		assert okHttpClientFactoryProvider != null;
		this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
	}

	@Override
	public RestChannel get() {
		return new RestChannel(logProvider.get(), okHttpClientFactoryProvider);
	}

	public static Factory<RestChannel> create(Provider<Logger> logProvider, Provider<OkHttpClient> okHttpClientFactoryProvider) {
		return new RestChannel_Factory(logProvider, okHttpClientFactoryProvider);
	}
}
