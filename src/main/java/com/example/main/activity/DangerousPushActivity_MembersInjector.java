/*
 * Gives DangerousPushActivity its MainViewModule. Each injectMembers call gets a module from the
 * provider and hands it to the static setter, which assigns the package-visible field directly.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DangerousPushActivity_MembersInjector
    implements MembersInjector<DangerousPushActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public DangerousPushActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  /**
   * Wraps the provider; it is not queried until injectMembers is called.
   */
  public static MembersInjector<DangerousPushActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new DangerousPushActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(DangerousPushActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      DangerousPushActivity instance, MainViewModule mMainViewModule) {
    // Stores whatever it receives, including null.
    instance.mMainViewModule = mMainViewModule;
  }
}
