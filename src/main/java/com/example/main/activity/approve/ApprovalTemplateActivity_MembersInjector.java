/*
 * Supplies a MainViewModule to ApprovalTemplateActivity. The provider stored at construction or by
 * create is asked for one instance per injectMembers call, and the static setter assigns it
 * straight to the activity's package-visible field.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalTemplateActivity_MembersInjector
    implements MembersInjector<ApprovalTemplateActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public ApprovalTemplateActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<ApprovalTemplateActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new ApprovalTemplateActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(ApprovalTemplateActivity instance) {
    // Each call asks the provider afresh, so whether an instance is reused depends on the
    // provider.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(ApprovalTemplateActivity instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
