/*
 * Supplies ApprovalActivity with its view model for dependency injection. create wraps a provider,
 * and injectMembers asks that provider for an instance on each call. It passes the instance to the
 * static injectMMainViewModule, which writes the activity's package-private field directly.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalActivity_MembersInjector implements MembersInjector<ApprovalActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public ApprovalActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<ApprovalActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new ApprovalActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(ApprovalActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      ApprovalActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
