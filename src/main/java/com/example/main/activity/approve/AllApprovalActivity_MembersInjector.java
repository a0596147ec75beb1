/*
 * Dagger members injector that sets AllApprovalActivity's mMainViewModule from a Provider;
 * injectMembers asks the provider for a value on each call.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllApprovalActivity_MembersInjector implements MembersInjector<AllApprovalActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public AllApprovalActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<AllApprovalActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new AllApprovalActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(AllApprovalActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(AllApprovalActivity instance,
      MainViewModule mMainViewModule) {
    // Writes the package-visible field directly, so that field cannot be private in the activity.
    instance.mMainViewModule = mMainViewModule;
  }
}
