/*
 * Sets AnnouncementActivity's package-visible mMainViewModule field from a Provider. injectMembers
 * asks the provider for a fresh value on each call and writes it through the static helper.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementActivity_MembersInjector implements MembersInjector<AnnouncementActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public AnnouncementActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<AnnouncementActivity> create(Provider<MainViewModule> mMainViewModuleProvider) {
    return new AnnouncementActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(AnnouncementActivity instance) {
    // Calls get() once per injection, so whether the instance is shared depends on the provider's
    // binding.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(AnnouncementActivity instance, MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
