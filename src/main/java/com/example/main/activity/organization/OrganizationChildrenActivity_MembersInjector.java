/*
 * Dagger members injector for OrganizationChildrenActivity. injectMembers takes a MainViewModule
 * from the provider on each call and hands it to the static helper. The helper assigns it to the
 * activity's package-visible field.
 */
package com.example.main.activity.organization;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrganizationChildrenActivity_MembersInjector implements MembersInjector<OrganizationChildrenActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public OrganizationChildrenActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  public static MembersInjector<OrganizationChildrenActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new OrganizationChildrenActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(OrganizationChildrenActivity instance) {
    // A fresh get() on each call, so sharing of the view model follows the provider's scope.
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(OrganizationChildrenActivity instance,
      MainViewModule mMainViewModule) {
    // A direct assignment, which is possible because the field is package-private and this
    // injector lives in the same package.
    instance.mMainViewModule = mMainViewModule;
  }
}
