/*
 * Creates FenceDefinitions objects for the dependency graph: get builds one with the constructor,
 * which already injects itself through the global Injector, then runs the stored members injector
 * on it, which assigns the fields again and returns the same object.
 */
package com.valtatec.sdk.Gps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FenceDefinitions_Factory implements Factory<FenceDefinitions> {
  private final MembersInjector<FenceDefinitions> fenceDefinitionsMembersInjector;
  
  public FenceDefinitions_Factory(MembersInjector<FenceDefinitions> fenceDefinitionsMembersInjector) {  
    // Java asserts run only when assertions are enabled, so otherwise a null injector is accepted
    // here.
    assert fenceDefinitionsMembersInjector != null;
    this.fenceDefinitionsMembersInjector = fenceDefinitionsMembersInjector;
  }
  
  @Override
  public FenceDefinitions get() {  
    return MembersInjectors.injectMembers(fenceDefinitionsMembersInjector, new FenceDefinitions());
  }

  public static Factory<FenceDefinitions> create(MembersInjector<FenceDefinitions> fenceDefinitionsMembersInjector) {    
    return new FenceDefinitions_Factory(fenceDefinitionsMembersInjector);
  }
}
