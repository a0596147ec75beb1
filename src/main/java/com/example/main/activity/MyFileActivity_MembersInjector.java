/*
 * Sets the injected mMainViewModule field of a MyFileActivity. The constructor keeps a Provider;
 * each injectMembers call asks it for an instance and passes that to the static setter, which
 * writes the package-visible field directly.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFileActivity_MembersInjector implements MembersInjector<MyFileActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public MyFileActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<MyFileActivity> create(Provider<MainViewModule> mMainViewModuleProvider) {
    return new MyFileActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(MyFileActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  /**
   * Can also be called on its own to set the field without a Provider; it assigns whatever value
   * it is given, null included.
   */
  public static void injectMMainViewModule(MyFileActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
