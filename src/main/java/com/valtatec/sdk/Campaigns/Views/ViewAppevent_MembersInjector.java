/*
 * Dagger members injector for ViewAppevent that sets its application context and logger from
 * providers; injectMembers fills both fields, while each static helper sets a single field.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewAppevent_MembersInjector implements MembersInjector<ViewAppevent> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> logProvider;

  public ViewAppevent_MembersInjector(
      Provider<Context> appContextProvider, Provider<Logger> logProvider) {
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  public static MembersInjector<ViewAppevent> create(
      Provider<Context> appContextProvider, Provider<Logger> logProvider) {
    return new ViewAppevent_MembersInjector(appContextProvider, logProvider);
  }

  @Override
  public void injectMembers(ViewAppevent instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.log = logProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do no null check, so a null instance fails on the
   * field write itself.
   */
  public static void injectAppContext(
      ViewAppevent instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }

  public static void injectLog(ViewAppevent instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }
}
