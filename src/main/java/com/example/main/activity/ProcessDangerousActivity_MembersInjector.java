/*
 * Fills ProcessDangerousActivity's mMainViewModule for Dagger. create wraps a Provider, and
 * injectMembers passes one value taken from it to the static injectMMainViewModule, which writes
 * the field. The activity's onCreate triggers this through its component's inject call.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessDangerousActivity_MembersInjector implements MembersInjector<ProcessDangerousActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public ProcessDangerousActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<ProcessDangerousActivity> create(Provider<MainViewModule> mMainViewModuleProvider) {
    return new ProcessDangerousActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(ProcessDangerousActivity instance) {
    // get() runs on every injection, so whether two activities share a module depends on how the
    // Provider's binding is scoped.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(ProcessDangerousActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
