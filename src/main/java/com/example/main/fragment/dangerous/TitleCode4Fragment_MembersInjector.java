/*
 * Dagger members injector that assigns TitleCode4Fragment's mMainViewModule from a MainViewModule
 * Provider.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode4Fragment_MembersInjector implements MembersInjector<TitleCode4Fragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public TitleCode4Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<TitleCode4Fragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new TitleCode4Fragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(TitleCode4Fragment instance) {
    // Takes a fresh value from the Provider each time; whether it is a new instance depends on the
    // binding's scope.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(TitleCode4Fragment instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
