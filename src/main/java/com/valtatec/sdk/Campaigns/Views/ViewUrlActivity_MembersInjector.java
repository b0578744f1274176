/*
 * Dagger members injector that fills ViewUrlActivity's logger and cos fields from providers,
 * either both at once through injectMembers or one at a time through the static helpers.
 */
package com.valtatec.sdk.Campaigns.Views;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewUrlActivity_MembersInjector implements MembersInjector<ViewUrlActivity> {
  private final Provider<Logger> logProvider;

  private final Provider<Cos> cosProvider;

  public ViewUrlActivity_MembersInjector(
      Provider<Logger> logProvider, Provider<Cos> cosProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
  }

  public static MembersInjector<ViewUrlActivity> create(
      Provider<Logger> logProvider, Provider<Cos> cosProvider) {
    return new ViewUrlActivity_MembersInjector(logProvider, cosProvider);
  }

  @Override
  public void injectMembers(ViewUrlActivity instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
  }

  /**
   * The static helpers skip the null check and write the field directly.
   */
  public static void injectLog(ViewUrlActivity instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectCos(ViewUrlActivity instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }
}
