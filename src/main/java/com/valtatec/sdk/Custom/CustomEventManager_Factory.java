/*
 * Creates CustomEventManager objects for the dependency graph: get builds one with the no-argument
 * constructor, which already injects itself through the global Injector, then passes it to the
 * stored members injector, which assigns its fields again and returns that same object.
 */
package com.valtatec.sdk.Custom;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomEventManager_Factory implements Factory<CustomEventManager> {
  private final MembersInjector<CustomEventManager> customEventManagerMembersInjector;
  
  public CustomEventManager_Factory(MembersInjector<CustomEventManager> customEventManagerMembersInjector) {  
    // Java asserts run only when assertions are enabled, so a null injector is not rejected here
    // otherwise.
    assert customEventManagerMembersInjector != null;
    this.customEventManagerMembersInjector = customEventManagerMembersInjector;
  }
  
  @Override
  public CustomEventManager get() {  
    return MembersInjectors.injectMembers(customEventManagerMembersInjector, new CustomEventManager());
  }

  public static Factory<CustomEventManager> create(MembersInjector<CustomEventManager> customEventManagerMembersInjector) {    
    return new CustomEventManager_Factory(customEventManagerMembersInjector);
  }
}
