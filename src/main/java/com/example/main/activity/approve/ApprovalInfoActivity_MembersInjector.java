/*
 * Fills the mMainViewModule field of an ApprovalInfoActivity with a MainViewModule taken from a
 * Provider. create or the constructor stores the provider, and each injectMembers call fetches one
 * instance and passes it to the static setter.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalInfoActivity_MembersInjector
    implements MembersInjector<ApprovalInfoActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public ApprovalInfoActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<ApprovalInfoActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new ApprovalInfoActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(ApprovalInfoActivity instance) {
    // get is called again on every injection, so whether activities share one instance depends on
    // the provider passed in.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(ApprovalInfoActivity instance,
      MainViewModule mMainViewModule) {
    // Writes the field directly, so the activity's field must stay visible within this package.
    instance.mMainViewModule = mMainViewModule;
  }
}
