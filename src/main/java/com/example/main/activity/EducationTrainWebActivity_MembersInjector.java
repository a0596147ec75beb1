/*
 * Gives EducationTrainWebActivity its MainViewModule. injectMembers asks the provider for an
 * instance on every call and passes it to the static setter, which writes the package-visible
 * field directly.
 */
package com.example.main.activity;

import com.example.main.viewModule.MainViewModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EducationTrainWebActivity_MembersInjector
    implements MembersInjector<EducationTrainWebActivity> {
  private final Provider<MainViewModule> mMainViewModuleProvider;

  public EducationTrainWebActivity_MembersInjector(
      Provider<MainViewModule> mMainViewModuleProvider) {
    this.mMainViewModuleProvider = mMainViewModuleProvider;
  }

  /**
   * Wraps the given provider; nothing is requested from it here.
   */
  public static MembersInjector<EducationTrainWebActivity> create(
      Provider<MainViewModule> mMainViewModuleProvider) {
    return new EducationTrainWebActivity_MembersInjector(mMainViewModuleProvider);
  }

  @Override
  public void injectMembers(EducationTrainWebActivity instance) {
    injectMMainViewModule(instance, mMainViewModuleProvider.get());
  }

  public static void injectMMainViewModule(
      EducationTrainWebActivity instance, MainViewModule mMainViewModule) {
    // Plain assignment; a null module is stored as it is.
    instance.mMainViewModule = mMainViewModule;
  }
}
