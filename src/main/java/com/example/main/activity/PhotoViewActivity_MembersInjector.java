/*
 * Supplies PhotoViewActivity's mMainViewModule through a Dagger MembersInjector. create wraps a
 * Provider, and each injectMembers call takes one value from it and hands it to the static
 * injectMMainViewModule, which assigns the activity's field directly.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoViewActivity_MembersInjector implements MembersInjector<PhotoViewActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public PhotoViewActivity_MembersInjector(Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<PhotoViewActivity> create(Provider<MainViewModule> mMainViewModuleProvider) {
    return new PhotoViewActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(PhotoViewActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(PhotoViewActivity instance, MainViewModule mMainViewModule) {
    // This is a plain field write, so mMainViewModule must not be private in PhotoViewActivity and
    // the activity must stay in this package.
    instance.mMainViewModule = mMainViewModule;
  }
}
