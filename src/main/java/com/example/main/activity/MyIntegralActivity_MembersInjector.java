/*
 * Sets the injected mMainViewModule field of a MyIntegralActivity. The constructor keeps a
 * Provider; each injectMembers call asks it for an instance and hands it to the static setter,
 * which writes the field directly, so the activity can use it once injection has run in onCreate.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyIntegralActivity_MembersInjector implements MembersInjector<MyIntegralActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public MyIntegralActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<MyIntegralActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new MyIntegralActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(MyIntegralActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  /**
   * Usable on its own to set the field without a Provider; it assigns whatever it is given, null
   * included.
   */
  public static void injectMMainViewModule(
      MyIntegralActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
