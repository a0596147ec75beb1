/*
 * Dagger members injector that stores a MainViewModule provider. For each injectMembers call, it
 * fetches an instance from the provider and assigns it to the activity's mMainViewModule field.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApproveActivity_MembersInjector implements MembersInjector<MyApproveActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public MyApproveActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<MyApproveActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new MyApproveActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(MyApproveActivity instance) {
    // get() is called on each injection, so whether activities share one instance depends on the
    // provider's scope.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(MyApproveActivity instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
