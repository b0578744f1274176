/*
 * Holds the process-wide ApiComponent. getInstance lazily creates the single Injector, and
 * initializeApplicationComponent builds the component from the manager. getComponent returns null
 * until initializeApplicationComponent or setComponent has run.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.ValtatecManager;

public class Injector {

    /**
     * Public and assignable, so code outside this class can replace or clear the shared Injector
     * directly.
     */
    public static Injector instance = null;

    ApiComponent apiComponent;

    public static Injector getInstance() {
        if(instance==null) {
            instance = new Injector();
        }
        return instance;
    }

    private Injector() {
    }

    /**
     * Each call builds a new component and replaces the stored one, so singletons from earlier
     * calls are no longer reached through getComponent.
     */
    public ApiComponent initializeApplicationComponent(ValtatecManager inbManager) {
        apiComponent = DaggerApiComponent.builder()
                .apiContextModule(new ApiContextModule(inbManager)) // supplies the application context to the component
                .build();
        return apiComponent;
    }

    public ApiComponent getComponent() {
        return apiComponent;
    }

    /**
     * Replaces the stored component with any given one, including null, without building anything.
     */
    public void setComponent(ApiComponent newComponent) {apiComponent = newComponent;}
}
