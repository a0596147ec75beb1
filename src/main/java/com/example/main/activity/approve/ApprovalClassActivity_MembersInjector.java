/*
 * Supplies ApprovalClassActivity with its view model for dependency injection. injectMembers asks
 * the wrapped provider for an instance on each call and passes it to the static
 * injectMMainViewModule, which assigns the activity's package-private field directly.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalClassActivity_MembersInjector implements MembersInjector<ApprovalClassActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public ApprovalClassActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<ApprovalClassActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new ApprovalClassActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(ApprovalClassActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      ApprovalClassActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
