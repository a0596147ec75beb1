/*
 * Sets CheckupManagementActivity's package-visible mMainViewModulel field from a Provider.
 * injectMembers fetches a value with get() on each call and assigns it through the static helper,
 * which can also be called directly with a ready instance.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckupManagementActivity_MembersInjector implements MembersInjector<CheckupManagementActivity> {
  private final Provider<MainViewModule> mMainViewModulelProvider;

  public CheckupManagementActivity_MembersInjector(Provider<MainViewModule> mMainViewModulelProvider) {
    this.mMainViewModulelProvider = mMainViewModulelProvider;
  }

  public static MembersInjector<CheckupManagementActivity> create(Provider<MainViewModule> mMainViewModulelProvider) {
    return new CheckupManagementActivity_MembersInjector(mMainViewModulelProvider);
  }

  @Override
  public void injectMembers(CheckupManagementActivity instance) {
    injectMMainViewModulel(instance, mMainViewModulelProvider.get());
  }

  public static void injectMMainViewModulel(CheckupManagementActivity instance, MainViewModule mMainViewModulel) {
    instance.mMainViewModulel = mMainViewModulel;
  }
}
