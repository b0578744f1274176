/*
 * Fills ActionNotification's two @Inject fields after it is built. log receives a resolved Logger,
 * and gsonProvider keeps the provider itself.
 */
package com.valtatec.sdk.Campaigns.Actions;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionNotification_MembersInjector implements MembersInjector<ActionNotification> {
  private final Provider<Logger> logProvider;
  private final Provider<Gson> gsonProvider;

  public ActionNotification_MembersInjector(
      Provider<Logger> logProvider, Provider<Gson> gsonProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ActionNotification> create(
      Provider<Logger> logProvider, Provider<Gson> gsonProvider) {
    return new ActionNotification_MembersInjector(logProvider, gsonProvider);
  }

  @Override
  public void injectMembers(ActionNotification instance) {
    // A null instance throws a NullPointerException instead of being ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This overwrites the Logger passed to the constructor with one taken from the provider now.
    instance.log = logProvider.get();
    instance.gsonProvider = gsonProvider;
  }
}
