/*
 * Dagger members injector for the fragment: it keeps a Provider of MainViewModule, and
 * injectMembers takes a value from it and writes it into the fragment's mMainViewModule field.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode159Fragment_MembersInjector implements MembersInjector<TitleCode159Fragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public TitleCode159Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<TitleCode159Fragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new TitleCode159Fragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(TitleCode159Fragment instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      TitleCode159Fragment instance, MainViewModule mMainViewModule) {
    // Assigns the field directly, which works only because the field is not private.
    instance.mMainViewModule = mMainViewModule;
  }
}
