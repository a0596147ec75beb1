package com.example.common.component;

import com.example.common.module.AppModule;
import com.example.common.module.ServiceModule;

import dagger.internal.Preconditions;

/**
 * AppComponent has no bindings and no inject methods, so neither module instance is kept.
 */
public final class DaggerAppComponent implements AppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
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

    public AppComponent build() {
      return new DaggerAppComponent();
    }
  }
}
