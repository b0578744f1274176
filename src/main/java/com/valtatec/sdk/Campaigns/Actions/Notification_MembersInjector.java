/*
 * Dagger members injector that sets a Notification's log and context fields from two providers,
 * asking each provider for a value on every injectMembers call; Notification_Factory runs it right
 * after constructing the object.
 */
package com.valtatec.sdk.Campaigns.Actions;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Notification_MembersInjector implements MembersInjector<Notification> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  public Notification_MembersInjector(
      Provider<Logger> logProvider, Provider<Context> contextProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<Notification> create(
      Provider<Logger> logProvider, Provider<Context> contextProvider) {
    return new Notification_MembersInjector(logProvider, contextProvider);
  }

  @Override
  public void injectMembers(Notification instance) {
    // A null target is rejected with an explicit NullPointerException before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.context = contextProvider.get();
  }
}
