/*
 * Dagger members injector that fills the activity's mMainViewModule field from a provider; the
 * component's inject call runs it during the activity's onCreate.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdinaryOrDangerOpratActivity_MembersInjector
    implements MembersInjector<OrdinaryOrDangerOpratActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public OrdinaryOrDangerOpratActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<OrdinaryOrDangerOpratActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new OrdinaryOrDangerOpratActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(OrdinaryOrDangerOpratActivity instance) {
    // Calls get() once per injection; whether that returns a shared instance depends on how the
    // provider is bound.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      OrdinaryOrDangerOpratActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
