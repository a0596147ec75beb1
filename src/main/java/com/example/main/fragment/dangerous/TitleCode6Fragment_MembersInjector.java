/*
 * Dagger members injector that fills the package-private @Inject field mMainViewModule of
 * TitleCode6Fragment from a provider, which is why it must sit in the same package.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode6Fragment_MembersInjector implements MembersInjector<TitleCode6Fragment> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public TitleCode6Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<TitleCode6Fragment> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new TitleCode6Fragment_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(TitleCode6Fragment instance) {
    // Each call takes a new get() from the provider, so the scope of the binding decides whether
    // instances are shared.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(TitleCode6Fragment instance,
      MainViewModule mMainViewModule) {
    instance.mMainViewModule = mMainViewModule;
  }
}
