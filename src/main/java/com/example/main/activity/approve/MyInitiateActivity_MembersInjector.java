/*
 * Dagger injector for MyInitiateActivity: create wraps a MainViewModule provider, and each
 * injectMembers call takes a value from that provider and writes it straight into the
 * package-visible mMainViewModule field, which is why that field cannot be private.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInitiateActivity_MembersInjector implements MembersInjector<MyInitiateActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public MyInitiateActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<MyInitiateActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new MyInitiateActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(MyInitiateActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(MyInitiateActivity instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
