/*
 * Fills MainFragment's mainViewModule field: each injectMembers call takes a value from the
 * Provider and writes it straight to the package-private field, which this class can reach from
 * the same package.
 */
package com.example.main.fragment;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MainViewModule> mainViewModuleProvider;

  public MainFragment_MembersInjector(Provider<MainViewModule> mainViewModuleProvider) {
    this.mainViewModuleProvider = mainViewModuleProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<MainViewModule> mainViewModuleProvider) {
    return new MainFragment_MembersInjector(mainViewModuleProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // get() runs once per injection; whether instances are shared depends on the provider.
    injectMainViewModule(instance, mainViewModuleProvider.get());
  }

  public static void injectMainViewModule(MainFragment instance, MainViewModule mainViewModule) {
    instance.mainViewModule = mainViewModule;
  }
}
