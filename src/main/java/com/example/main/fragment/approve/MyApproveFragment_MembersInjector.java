/*
 * Fills MyApproveFragment's package-private mMainViewModule field from a Provider: injectMembers
 * takes one instance from the provider on each call and assigns it through the static
 * injectMMainViewModule.
 */
package com.example.main.fragment.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApproveFragment_MembersInjector implements MembersInjector<MyApproveFragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public MyApproveFragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<MyApproveFragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new MyApproveFragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(MyApproveFragment instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      MyApproveFragment instance, MainViewModule mMainViewModule) {
    // Writes the field directly, which needs mMainViewModule in the fragment to be visible within
    // this package rather than private.
    instance.mMainViewModule = mMainViewModule;
  }
}
