/*
 * Dagger members injector that assigns TitleCode3Fragment's mMainViewModule from a MainViewModule
 * Provider.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode3Fragment_MembersInjector implements MembersInjector<TitleCode3Fragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public TitleCode3Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<TitleCode3Fragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new TitleCode3Fragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(TitleCode3Fragment instance) {
    // Takes a fresh value from the Provider each time; whether it is a new instance depends on the
    // binding's scope.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(TitleCode3Fragment instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
