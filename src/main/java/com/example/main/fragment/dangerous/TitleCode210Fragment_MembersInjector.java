/*
 * Dagger members injector that fills TitleCode210Fragment's package-private mMainViewModule field
 * from a MainViewModule Provider.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode210Fragment_MembersInjector implements MembersInjector<TitleCode210Fragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public TitleCode210Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<TitleCode210Fragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new TitleCode210Fragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(TitleCode210Fragment instance) {
    // Calls Provider.get on each injection, so whether the same instance comes back depends on how
    // the MainViewModule binding is scoped.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(TitleCode210Fragment instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
