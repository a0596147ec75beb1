/*
 * Copies a MainViewModule from the provider into PushService's field; create and the constructor
 * only keep the provider.
 */
package com.example.main.service;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushService_MembersInjector implements MembersInjector<PushService> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public PushService_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<PushService> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new PushService_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(PushService instance) {
    // Calls the provider on each injection, so whether services share one view module depends on
    // how that provider is scoped.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in PushService's
   * own package.
   */
  public static void injectMMainViewModule(PushService instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
