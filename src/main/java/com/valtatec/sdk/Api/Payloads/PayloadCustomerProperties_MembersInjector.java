/*
 * Dagger members injector that assigns the UserPropertyAdapter provider to the package-visible
 * field of PayloadCustomerProperties. The factory uses it after construction, and it can also be
 * applied to an existing instance.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayloadCustomerProperties_MembersInjector implements MembersInjector<PayloadCustomerProperties> {
  private final Provider<UserPropertyAdapter> userPropertyAdapterProvider;

  public PayloadCustomerProperties_MembersInjector(Provider<UserPropertyAdapter> userPropertyAdapterProvider) {
    assert userPropertyAdapterProvider != null;
    this.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }

  public static MembersInjector<PayloadCustomerProperties> create(Provider<UserPropertyAdapter> userPropertyAdapterProvider) {
      return new PayloadCustomerProperties_MembersInjector(userPropertyAdapterProvider);
  }

  @Override
  public void injectMembers(PayloadCustomerProperties instance) {
    // A null instance fails fast with an explicit message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }

  /**
   * Static form that sets the field without the null check, so a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectUserPropertyAdapterProvider(
      PayloadCustomerProperties instance, Provider<UserPropertyAdapter> userPropertyAdapterProvider) {
    instance.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }
}
