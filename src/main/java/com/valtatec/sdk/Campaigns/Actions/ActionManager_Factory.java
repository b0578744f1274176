/*
 * Dagger factory for ActionManager. Each get() calls the constructor with a Logger and a Context
 * from the providers, then hands the new object to the members injector, which sets log and
 * appContext again and stores the Gson provider. Every call builds a new instance, so the
 * singleton scope is kept by whoever holds this factory, not by the factory itself.
 */
package com.valtatec.sdk.Campaigns.Actions;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActionManager_Factory implements Factory<ActionManager> {
  private final MembersInjector<ActionManager> actionManagerMembersInjector;
  private final Provider<Logger> logProvider;
  private final Provider<Context> contextProvider;

  public ActionManager_Factory(
      MembersInjector<ActionManager> actionManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider) {
    // These asserts reject null providers only when assertions are enabled. Otherwise a null is
    // stored and fails later, inside get().
    assert actionManagerMembersInjector != null;
    this.actionManagerMembersInjector = actionManagerMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActionManager get() {
    // The constructor runs first, so its receiver registration uses the context from
    // contextProvider before field injection replaces appContext.
    return MembersInjectors.injectMembers(
        actionManagerMembersInjector, new ActionManager(logProvider.get(), contextProvider.get()));
  }

  public static Factory<ActionManager> create(
      MembersInjector<ActionManager> actionManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider) {
    return new ActionManager_Factory(actionManagerMembersInjector, logProvider, contextProvider);
  }
}
