/*
 * Dagger injector for LoginActivity that takes a LoginViewModule from its provider on each
 * injectMembers call. It writes that value into the activity's package-private field.
 */
package com.example.login.activity;

import com.example.login.viewModule.LoginViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginViewModule> mLoginViewModuleProvider;

  public LoginActivity_MembersInjector(Provider<LoginViewModule> mLoginViewModuleProvider) {
    this.mLoginViewModuleProvider = mLoginViewModuleProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginViewModule> mLoginViewModuleProvider) {
    return new LoginActivity_MembersInjector(mLoginViewModuleProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Calls get on each injection, so whether instances are shared depends on the provider's
    // scope.
    injectMLoginViewModule(instance, mLoginViewModuleProvider.get());
  }

  public static void injectMLoginViewModule(
      LoginActivity instance, LoginViewModule mLoginViewModule) {
    instance.mLoginViewModule = mLoginViewModule;
  }
}
