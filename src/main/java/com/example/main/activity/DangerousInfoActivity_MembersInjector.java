/*
 * Gives DangerousInfoActivity its MainViewModule. injectMembers takes one instance from the
 * provider on each call and passes it to the static setter, which writes the package-visible field
 * directly.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DangerousInfoActivity_MembersInjector implements MembersInjector<DangerousInfoActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public DangerousInfoActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  /**
   * Wraps the provider in a new injector; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<DangerousInfoActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new DangerousInfoActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(DangerousInfoActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      DangerousInfoActivity instance, MainViewModule mMainViewModule) {
    // Assigns as given, with no null check.
    instance.mMainViewModule = mMainViewModule;
  }
}
