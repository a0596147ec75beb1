/*
 * Dagger members injector for HomeOrganizationChildrenActivity. injectMembers takes a
 * MainViewModule from the provider on each call and passes it to the static helper. The helper
 * writes it straight into the activity's package-visible field.
 */
package com.example.main.activity.organization;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeOrganizationChildrenActivity_MembersInjector implements MembersInjector<HomeOrganizationChildrenActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public HomeOrganizationChildrenActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<HomeOrganizationChildrenActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new HomeOrganizationChildrenActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(HomeOrganizationChildrenActivity instance) {
    // Each call asks the provider again, so whether activities share one view model depends on the
    // provider's scope.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(HomeOrganizationChildrenActivity instance,
      MainViewModule mMainViewModule) {
    // A direct field write, which works because the field is package-private and this class sits
    // in the same package.
    instance.mMainViewModule = mMainViewModule;
  }
}
