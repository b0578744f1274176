/*
 * Dagger members injector that fills ViewUrl's context, logger and Gson fields; ViewUrl's
 * constructor needs this done before it parses options with Gson.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewUrl_MembersInjector implements MembersInjector<ViewUrl> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> logProvider;

  private final Provider<Gson> gsonFactoryProvider;

  public ViewUrl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Logger> logProvider,
      Provider<Gson> gsonFactoryProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  public static MembersInjector<ViewUrl> create(
      Provider<Context> contextProvider,
      Provider<Logger> logProvider,
      Provider<Gson> gsonFactoryProvider) {
    return new ViewUrl_MembersInjector(contextProvider, logProvider, gsonFactoryProvider);
  }

  @Override
  public void injectMembers(ViewUrl instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.log = logProvider.get();
    // Unlike the other two fields, the Gson provider itself is stored rather than one Gson taken
    // from it, matching the field's Provider<Gson> type, so ViewUrl calls get() when it parses
    // options.
    instance.gsonFactory = gsonFactoryProvider;
  }

  public static void injectContext(ViewUrl instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectLog(ViewUrl instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  /**
   * Like injectMembers, this helper stores the provider and not a Gson instance.
   */
  public static void injectGsonFactory(ViewUrl instance, Provider<Gson> gsonFactoryProvider) {
    instance.gsonFactory = gsonFactoryProvider;
  }
}
