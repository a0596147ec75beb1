/*
 * Assigns SecurityDataAcitvity's mMainViewModule for Dagger. create wraps a Provider, and
 * injectMembers takes one value from it per call and passes it to the static
 * injectMMainViewModule, which writes the field.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityDataAcitvity_MembersInjector implements MembersInjector<SecurityDataAcitvity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public SecurityDataAcitvity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<SecurityDataAcitvity> create(Provider<MainViewModule> mMainViewModuleProvider) {
    return new SecurityDataAcitvity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(SecurityDataAcitvity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  /**
   * This is a direct field write, so the activity's mMainViewModule must stay visible within this
   * package.
   */
  public static void injectMMainViewModule(SecurityDataAcitvity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
