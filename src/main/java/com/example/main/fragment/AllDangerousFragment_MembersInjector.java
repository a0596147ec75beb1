/*
 * Lets Dagger fill AllDangerousFragment's mMainViewModule field. injectMembers takes a value from
 * the Provider on each call and passes it to the static injectMMainViewModule setter. create wraps
 * a Provider in a new injector.
 */
package com.example.main.fragment;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllDangerousFragment_MembersInjector implements MembersInjector<AllDangerousFragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public AllDangerousFragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<AllDangerousFragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new AllDangerousFragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(AllDangerousFragment instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(AllDangerousFragment instance,
      MainViewModule mMainViewModule) {
    // A direct field write from another class, which works only because the fragment's field is
    // not private.
    instance.mMainViewModule = mMainViewModule;
  }
}
