/*
 * Assigns a MainViewModule from a Provider to ConfirmActivity's mainViewModule field. create or
 * the constructor stores the provider, and injectMembers takes one instance per call and hands it
 * to the static setter, which writes the package-visible field.
 */
package com.example.main.activity.approve;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmActivity_MembersInjector implements MembersInjector<ConfirmActivity> {
  private final Provider<MainViewModule> mainViewModuleProvider;

  public ConfirmActivity_MembersInjector(Provider<MainViewModule> mainViewModuleProvider) {
    this.mainViewModuleProvider = mainViewModuleProvider;
  }

  public static MembersInjector<ConfirmActivity> create(
      Provider<MainViewModule> mainViewModuleProvider) {
    return new ConfirmActivity_MembersInjector(mainViewModuleProvider);
  }

  @Override
  public void injectMembers(ConfirmActivity instance) {
    // Each injection calls get again, so sharing depends on the provider supplied.
    injectMainViewModule(instance, mainViewModuleProvider.get());
  }

  public static void injectMainViewModule(ConfirmActivity instance,
      MainViewModule mainViewModule) {
    instance.mainViewModule = mainViewModule;
  }
}
