package com.valtatec.sdk.Inject;

import dagger.Module;

/**
 * Binds nothing: ApiContextModule provides the SDK's dependencies.
 */
@Module
public class ApiModule {
}
