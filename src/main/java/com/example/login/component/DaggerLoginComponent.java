/*
 * Wires the login dependency graph. A builder supplies a ServiceModule, and initialize wraps its
 * Retrofit and IServiceApi providers in memoizing providers. Each inject call then hands a
 * LoginActivity a fresh LoginViewModule backed by the shared service API.
 */
package com.example.login.component;

import com.example.common.module.AppModule;
import com.example.login.activity.LoginActivity;
import com.example.login.activity.LoginActivity_MembersInjector;
import com.example.login.activity.ZTFaceDetectActivity;
import com.example.login.activity.ZTFaceLivenessActivity;
import com.example.login.module.ServiceModule;
import com.example.login.module.ServiceModule_GetServiceApiFactory;
import com.example.login.module.ServiceModule_ProvideRetrofitFactory;
import com.example.login.service.IServiceApi;
import com.example.login.viewModule.LoginViewModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Memoized by DoubleCheck, so each component asks the module for Retrofit at most once.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<IServiceApi> getServiceApiProvider;

  private DaggerLoginComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginComponent create() {
    return new Builder().build();
  }

  /**
   * Builds a new view model on every call; only the service API underneath is shared.
   */
  private LoginViewModule getLoginViewModule() {
    return new LoginViewModule(getServiceApiProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must be assigned before the service API provider below, which captures this field; reversing
    // the two steps would hand that factory a null provider.
    this.provideRetrofitProvider =
        DoubleCheck.provider(ServiceModule_ProvideRetrofitFactory.create(builder.serviceModule));

    // Every get after the first reuses the same IServiceApi, which itself comes from the memoized
    // Retrofit.
    this.getServiceApiProvider =
        DoubleCheck.provider(
            ServiceModule_GetServiceApiFactory.create(builder.serviceModule, provideRetrofitProvider));
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  /**
   * Sets the activity's mLoginViewModule field and returns the same instance.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMLoginViewModule(instance, getLoginViewModule());
    return instance;
  }

  @Override
  public void inject(ZTFaceDetectActivity ztFaceDetectActivity) {
  }

  @Override
  public void inject(ZTFaceLivenessActivity ztFaceLivenessActivity) {
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private Builder() {
    }

    /**
     * Falls back to a default ServiceModule when none was set, so create() works without any
     * builder calls.
     */
    public LoginComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new DaggerLoginComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // Rejects null at once rather than at build time.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
