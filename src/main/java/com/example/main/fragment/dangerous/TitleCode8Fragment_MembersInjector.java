/*
 * Sets the fragment's mMainViewModule field for Dagger. injectMembers takes one MainViewModule
 * from the provider given to the constructor or to create, and passes it to the static
 * injectMMainViewModule, which writes the field directly.
 */
package com.example.main.fragment.dangerous;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleCode8Fragment_MembersInjector implements MembersInjector<TitleCode8Fragment> {
    private final Provider<MainViewModule> mMainViewModuleProvider;

    public TitleCode8Fragment_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
        this.mMainViewModuleProvider = mMainViewModuleProvider;
    }

    public static MembersInjector<TitleCode8Fragment> create(Provider<MainViewModule> mMainViewModuleProvider) {
        return new TitleCode8Fragment_MembersInjector(mMainViewModuleProvider);
    }

    @Override
    public void injectMembers(TitleCode8Fragment instance) {
        // The provider is asked again on every injection, so the provider's scope decides whether
        // fragments share one module or each gets a new one.
        injectMMainViewModule(instance, mMainViewModuleProvider.get());
    }

    public static void injectMMainViewModule(TitleCode8Fragment instance, MainViewModule mMainViewModule) {
        instance.mMainViewModule = mMainViewModule;
    }
}
