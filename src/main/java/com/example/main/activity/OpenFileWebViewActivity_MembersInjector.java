/*
 * Sets the injected mMainViewModule field of an OpenFileWebViewActivity. The constructor keeps a
 * Provider; each injectMembers call asks it for an instance and hands it to the static setter,
 * which writes the field directly, before the activity's downloads use it.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenFileWebViewActivity_MembersInjector
    implements MembersInjector<OpenFileWebViewActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public OpenFileWebViewActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<OpenFileWebViewActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new OpenFileWebViewActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(OpenFileWebViewActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  /**
   * Usable on its own to set the field without a Provider; it assigns whatever value it is given,
   * null included.
   */
  public static void injectMMainViewModule(
      OpenFileWebViewActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
