/*
 * Sets ActionManager's @Inject fields after the object is built. log and appContext receive
 * resolved instances, while gsonProvider keeps the Provider itself. Because this runs after the
 * constructor, it overwrites the log and appContext values the constructor assigned.
 */
package com.valtatec.sdk.Campaigns.Actions;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionManager_MembersInjector implements MembersInjector<ActionManager> {
  private final Provider<Logger> logProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Context> appContextProvider;

  public ActionManager_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<ActionManager> create(
      Provider<Logger> logProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    return new ActionManager_MembersInjector(logProvider, gsonProvider, appContextProvider);
  }

  @Override
  public void injectMembers(ActionManager instance) {
    // A null instance is refused with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is resolved here, at injection time, so the instance gets whatever object the
    // provider returns at that moment.
    instance.log = logProvider.get();
    // The provider is stored unresolved, so a Gson is obtained only when something calls get() on
    // it.
    instance.gsonProvider = gsonProvider;
    instance.appContext = appContextProvider.get();
  }
}
