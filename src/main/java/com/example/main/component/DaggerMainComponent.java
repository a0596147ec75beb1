/*
 * Implements MainComponent by giving each supported activity and fragment, and PushService, its
 * own MainViewModule, all built around one shared IServiceApi. The Builder supplies a
 * ServiceModule whose factories create a Retrofit instance and then the IServiceApi from it. Both
 * providers are wrapped in DoubleCheck, so each object is created lazily on first use and then
 * reused for the life of this component. Each public inject method forwards to a private helper
 * that calls the matching MembersInjector setter with a newly built MainViewModule. A few inject
 * overloads have empty bodies and leave their target untouched.
 */
package com.example.main.component;

import com.example.common.module.AppModule;
import com.example.main.activity.AnnouncementActivity;
import com.example.main.activity.AnnouncementActivity_MembersInjector;
import com.example.main.activity.AnnouncementInfoActivity;
import com.example.main.activity.CheckupManagementActivity;
import com.example.main.activity.CheckupManagementActivity_MembersInjector;
import com.example.main.activity.DangerousInfoActivity;
import com.example.main.activity.DangerousInfoActivity_MembersInjector;
import com.example.main.activity.DangerousProcessActivity;
import com.example.main.activity.DangerousPushActivity;
import com.example.main.activity.DangerousPushActivity_MembersInjector;
import com.example.main.activity.EducationTrainWebActivity;
import com.example.main.activity.EducationTrainWebActivity_MembersInjector;
import com.example.main.activity.MyFileActivity;
import com.example.main.activity.MyFileActivity_MembersInjector;
import com.example.main.activity.MyIntegralActivity;
import com.example.main.activity.MyIntegralActivity_MembersInjector;
import com.example.main.activity.OpenFileWebViewActivity;
import com.example.main.activity.OpenFileWebViewActivity_MembersInjector;
import com.example.main.activity.PhotoViewActivity;
import com.example.main.activity.PhotoViewActivity_MembersInjector;
import com.example.main.activity.ProcessDangerousActivity;
import com.example.main.activity.ProcessDangerousActivity_MembersInjector;
import com.example.main.activity.ProcessFlowActivity;
import com.example.main.activity.SecurityDataAcitvity;
import com.example.main.activity.SecurityDataAcitvity_MembersInjector;
import com.example.main.activity.approve.AllApprovalActivity;
import com.example.main.activity.approve.AllApprovalActivity_MembersInjector;
import com.example.main.activity.approve.ApprovalActivity;
import com.example.main.activity.approve.ApprovalActivity_MembersInjector;
import com.example.main.activity.approve.ApprovalClassActivity;
import com.example.main.activity.approve.ApprovalClassActivity_MembersInjector;
import com.example.main.activity.approve.ApprovalInfoActivity;
import com.example.main.activity.approve.ApprovalInfoActivity_MembersInjector;
import com.example.main.activity.approve.ApprovalTemplateActivity;
import com.example.main.activity.approve.ApprovalTemplateActivity_MembersInjector;
import com.example.main.activity.approve.ConfirmActivity;
import com.example.main.activity.approve.ConfirmActivity_MembersInjector;
import com.example.main.activity.approve.MyApproveActivity;
import com.example.main.activity.approve.MyApproveActivity_MembersInjector;
import com.example.main.activity.approve.MyInitiateActivity;
import com.example.main.activity.approve.MyInitiateActivity_MembersInjector;
import com.example.main.activity.approve.OrdinaryOrDangerOpratActivity;
import com.example.main.activity.approve.OrdinaryOrDangerOpratActivity_MembersInjector;
import com.example.main.activity.organization.HomeOrganizationChildrenActivity;
import com.example.main.activity.organization.HomeOrganizationChildrenActivity_MembersInjector;
import com.example.main.activity.organization.OrganizationChildrenActivity;
import com.example.main.activity.organization.OrganizationChildrenActivity_MembersInjector;
import com.example.main.fragment.AllDangerousFragment;
import com.example.main.fragment.AllDangerousFragment_MembersInjector;
import com.example.main.fragment.MainFragment;
import com.example.main.fragment.MainFragment_MembersInjector;
import com.example.main.fragment.approve.MyApproveFragment;
import com.example.main.fragment.approve.MyApproveFragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode159Fragment;
import com.example.main.fragment.dangerous.TitleCode159Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode210Fragment;
import com.example.main.fragment.dangerous.TitleCode210Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode3Fragment;
import com.example.main.fragment.dangerous.TitleCode3Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode4Fragment;
import com.example.main.fragment.dangerous.TitleCode4Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode6Fragment;
import com.example.main.fragment.dangerous.TitleCode6Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode71112Fragment;
import com.example.main.fragment.dangerous.TitleCode71112Fragment_MembersInjector;
import com.example.main.fragment.dangerous.TitleCode8Fragment;
import com.example.main.fragment.dangerous.TitleCode8Fragment_MembersInjector;
import com.example.main.module.ServiceModule;
import com.example.main.module.ServiceModule_GetServiceApiFactory;
import com.example.main.module.ServiceModule_ProvideRetrofitFactory;
import com.example.main.service.IServiceApi;
import com.example.main.service.PushService;
import com.example.main.service.PushService_MembersInjector;
import com.example.main.viewModule.MainViewModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Caches the single Retrofit instance for this component; only the IServiceApi factory reads it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Caches the single IServiceApi; every MainViewModule made by getMainViewModule receives this
   * same object.
   */
  private Provider<IServiceApi> getServiceApiProvider;

  /**
   * Private, so instances come only from Builder.build, which makes sure serviceModule is set
   * before initialize reads it.
   */
  private DaggerMainComponent(Builder builder) {

    // All provider wiring happens here, once per component. No Retrofit or IServiceApi exists yet,
    // because DoubleCheck defers the factories until the first get.
    initialize(builder);
  }

  /**
   * Entry point for callers that supply their own ServiceModule, as ComponentManager does.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds with a default ServiceModule, which gives the same result as builder().build() with no
   * module set.
   */
  public static MainComponent create() {
    return new Builder().build();
  }

  /**
   * Creates a new MainViewModule on each call, so two injected targets never share one, although
   * the IServiceApi inside each is the cached instance. The first call here triggers creation of
   * the IServiceApi, which in turn pulls the Retrofit instance from its provider. Retrofit is
   * therefore built during the first injection, not when the component is constructed.
   */
  private MainViewModule getMainViewModule() {
    return new MainViewModule(getServiceApiProvider.get());
  }

  /**
   * The Retrofit provider must be assigned first because the IServiceApi factory is handed that
   * provider field; swapping the two statements would hand it null. DoubleCheck makes each wrapped
   * factory run at most once and returns the stored result on later gets.
   */
  private void initialize(final Builder builder) {
    this.provideRetrofitProvider =
        DoubleCheck.provider(ServiceModule_ProvideRetrofitFactory.create(builder.serviceModule));

    this.getServiceApiProvider =
        DoubleCheck.provider(
            ServiceModule_GetServiceApiFactory.create(
                builder.serviceModule, provideRetrofitProvider));
  }

  /**
   * Overloads are chosen by the argument's declared type, so callers must pass the concrete type
   * whose overload performs the injection they need. Each non-empty overload below forwards to the
   * helper named after its target.
   */
  @Override
  public void inject(MainFragment mainFragment) {
    injectMainFragment(mainFragment);
  }

  @Override
  public void inject(AllDangerousFragment allDangerousFragment) {
    injectAllDangerousFragment(allDangerousFragment);
  }

  @Override
  public void inject(AnnouncementActivity announcementActivity) {
    injectAnnouncementActivity(announcementActivity);
  }

  /**
   * Does nothing, so calling it leaves AnnouncementInfoActivity unchanged, unlike
   * AnnouncementActivity above, which receives a MainViewModule.
   */
  @Override
  public void inject(AnnouncementInfoActivity announcementInfoActivity) {}

  @Override
  public void inject(CheckupManagementActivity checkupManagementActivity) {
    injectCheckupManagementActivity(checkupManagementActivity);
  }

  @Override
  public void inject(DangerousInfoActivity dangerousInfoActivity) {
    injectDangerousInfoActivity(dangerousInfoActivity);
  }

  /**
   * Also a no-op: DangerousProcessActivity gets no MainViewModule from this component, unlike
   * DangerousInfoActivity and DangerousPushActivity.
   */
  @Override
  public void inject(DangerousProcessActivity dangerousProcessActivity) {}

  @Override
  public void inject(DangerousPushActivity dangerousPushActivity) {
    injectDangerousPushActivity(dangerousPushActivity);
  }

  @Override
  public void inject(EducationTrainWebActivity educationTrainWebActivity) {
    injectEducationTrainWebActivity(educationTrainWebActivity);
  }

  @Override
  public void inject(MyFileActivity myFileActivity) {
    injectMyFileActivity(myFileActivity);
  }

  @Override
  public void inject(MyIntegralActivity myIntegralActivity) {
    injectMyIntegralActivity(myIntegralActivity);
  }

  @Override
  public void inject(ApprovalActivity approvalActivity) {
    injectApprovalActivity(approvalActivity);
  }

  @Override
  public void inject(ProcessDangerousActivity processDangerousActivity) {
    injectProcessDangerousActivity(processDangerousActivity);
  }

  /**
   * A no-op as well, so ProcessFlowActivity receives nothing here.
   */
  @Override
  public void inject(ProcessFlowActivity processFlowActivity) {}

  @Override
  public void inject(MyApproveActivity myApproveActivity) {
    injectMyApproveActivity(myApproveActivity);
  }

  @Override
  public void inject(MyInitiateActivity myInitiateActivity) {
    injectMyInitiateActivity(myInitiateActivity);
  }

  @Override
  public void inject(AllApprovalActivity allApprovalActivity) {
    injectAllApprovalActivity(allApprovalActivity);
  }

  @Override
  public void inject(OrdinaryOrDangerOpratActivity ordinaryOrDangerOpratActivity) {
    injectOrdinaryOrDangerOpratActivity(ordinaryOrDangerOpratActivity);
  }

  @Override
  public void inject(MyApproveFragment myApproveFragment) {
    injectMyApproveFragment(myApproveFragment);
  }

  @Override
  public void inject(OrganizationChildrenActivity organizationChildrenActivity) {
    injectOrganizationChildrenActivity(organizationChildrenActivity);
  }

  @Override
  public void inject(ApprovalClassActivity approvalClassActivity) {
    injectApprovalClassActivity(approvalClassActivity);
  }

  @Override
  public void inject(ApprovalInfoActivity approvalInfoActivity) {
    injectApprovalInfoActivity(approvalInfoActivity);
  }

  @Override
  public void inject(OpenFileWebViewActivity openFileWebViewActivity) {
    injectOpenFileWebViewActivity(openFileWebViewActivity);
  }

  @Override
  public void inject(PhotoViewActivity photoViewActivity) {
    injectPhotoViewActivity(photoViewActivity);
  }

  @Override
  public void inject(TitleCode159Fragment titleCode159Fragment) {
    injectTitleCode159Fragment(titleCode159Fragment);
  }

  @Override
  public void inject(TitleCode210Fragment titleCode210Fragment) {
    injectTitleCode210Fragment(titleCode210Fragment);
  }

  @Override
  public void inject(TitleCode4Fragment titleCode4Fragment) {
    injectTitleCode4Fragment(titleCode4Fragment);
  }

  @Override
  public void inject(TitleCode6Fragment titleCode6Fragment) {
    injectTitleCode6Fragment(titleCode6Fragment);
  }

  @Override
  public void inject(TitleCode3Fragment titleCode3Fragment) {
    injectTitleCode3Fragment(titleCode3Fragment);
  }

  @Override
  public void inject(TitleCode8Fragment titleCode8Fragment) {
    injectTitleCode8Fragment(titleCode8Fragment);
  }

  @Override
  public void inject(TitleCode71112Fragment titleCode71112Fragment) {
    injectTitleCode71112Fragment(titleCode71112Fragment);
  }

  @Override
  public void inject(ApprovalTemplateActivity approvalTemplateActivity) {
    injectApprovalTemplateActivity(approvalTemplateActivity);
  }

  /**
   * Only the parameter name differs from the others; a new MainViewModule is set through
   * SecurityDataAcitvity_MembersInjector.
   */
  @Override
  public void inject(SecurityDataAcitvity acitvity) {
    injectSecurityDataAcitvity(acitvity);
  }

  @Override
  public void inject(ConfirmActivity confirmActivity) {
    injectConfirmActivity(confirmActivity);
  }

  /**
   * The service also gets its own MainViewModule and shares the cached IServiceApi with the
   * screens.
   */
  @Override
  public void inject(PushService pushService) {
    injectPushService(pushService);
  }

  /**
   * HomeOrganizationChildrenActivity and OrganizationChildrenActivity are separate types with
   * separate overloads and injectors; passing one never goes through the other's.
   */
  @Override
  public void inject(HomeOrganizationChildrenActivity homeOrganizationChildrenActivity) {
    injectHomeOrganizationChildrenActivity(homeOrganizationChildrenActivity);
  }

  /**
   * Helpers return the instance they filled in, but every public inject method ignores that return
   * value. MainFragment's injector names its setter injectMainViewModule, without the extra M that
   * most other targets use.
   */
  private MainFragment injectMainFragment(MainFragment instance) {
    MainFragment_MembersInjector.injectMainViewModule(instance, getMainViewModule());
    return instance;
  }

  /**
   * A new MainViewModule is built on each call here too, so injecting the same fragment twice
   * hands it a second, different MainViewModule.
   */
  private AllDangerousFragment injectAllDangerousFragment(AllDangerousFragment instance) {
    AllDangerousFragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private AnnouncementActivity injectAnnouncementActivity(AnnouncementActivity instance) {
    AnnouncementActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private CheckupManagementActivity injectCheckupManagementActivity(
      CheckupManagementActivity instance) {
    // Routes through CheckupManagementActivity_MembersInjector.injectMMainViewModulel; the call
    // has to match that injector's method name exactly or this class will not compile.
    CheckupManagementActivity_MembersInjector.injectMMainViewModulel(instance, getMainViewModule());
    return instance;
  }

  private DangerousInfoActivity injectDangerousInfoActivity(DangerousInfoActivity instance) {
    DangerousInfoActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private DangerousPushActivity injectDangerousPushActivity(DangerousPushActivity instance) {
    DangerousPushActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private EducationTrainWebActivity injectEducationTrainWebActivity(
      EducationTrainWebActivity instance) {
    EducationTrainWebActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private MyFileActivity injectMyFileActivity(MyFileActivity instance) {
    MyFileActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private MyIntegralActivity injectMyIntegralActivity(MyIntegralActivity instance) {
    MyIntegralActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private ApprovalActivity injectApprovalActivity(ApprovalActivity instance) {
    ApprovalActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private ProcessDangerousActivity injectProcessDangerousActivity(
      ProcessDangerousActivity instance) {
    ProcessDangerousActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private MyApproveActivity injectMyApproveActivity(MyApproveActivity instance) {
    MyApproveActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private MyInitiateActivity injectMyInitiateActivity(MyInitiateActivity instance) {
    MyInitiateActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private AllApprovalActivity injectAllApprovalActivity(AllApprovalActivity instance) {
    AllApprovalActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private OrdinaryOrDangerOpratActivity injectOrdinaryOrDangerOpratActivity(
      OrdinaryOrDangerOpratActivity instance) {
    OrdinaryOrDangerOpratActivity_MembersInjector.injectMMainViewModule(instance,
        getMainViewModule());
    return instance;
  }

  private MyApproveFragment injectMyApproveFragment(MyApproveFragment instance) {
    MyApproveFragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private OrganizationChildrenActivity injectOrganizationChildrenActivity(
      OrganizationChildrenActivity instance) {
    OrganizationChildrenActivity_MembersInjector.injectMMainViewModule(instance,
        getMainViewModule());
    return instance;
  }

  private ApprovalClassActivity injectApprovalClassActivity(ApprovalClassActivity instance) {
    ApprovalClassActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private ApprovalInfoActivity injectApprovalInfoActivity(ApprovalInfoActivity instance) {
    ApprovalInfoActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private OpenFileWebViewActivity injectOpenFileWebViewActivity(OpenFileWebViewActivity instance) {
    OpenFileWebViewActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private PhotoViewActivity injectPhotoViewActivity(PhotoViewActivity instance) {
    PhotoViewActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  /**
   * The seven TitleCode fragments each receive a separate MainViewModule object; only the
   * IServiceApi behind those objects is shared.
   */
  private TitleCode159Fragment injectTitleCode159Fragment(TitleCode159Fragment instance) {
    TitleCode159Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode210Fragment injectTitleCode210Fragment(TitleCode210Fragment instance) {
    TitleCode210Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode4Fragment injectTitleCode4Fragment(TitleCode4Fragment instance) {
    TitleCode4Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode6Fragment injectTitleCode6Fragment(TitleCode6Fragment instance) {
    TitleCode6Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode3Fragment injectTitleCode3Fragment(TitleCode3Fragment instance) {
    TitleCode3Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode8Fragment injectTitleCode8Fragment(TitleCode8Fragment instance) {
    TitleCode8Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private TitleCode71112Fragment injectTitleCode71112Fragment(TitleCode71112Fragment instance) {
    TitleCode71112Fragment_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private ApprovalTemplateActivity injectApprovalTemplateActivity(
      ApprovalTemplateActivity instance) {
    ApprovalTemplateActivity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private SecurityDataAcitvity injectSecurityDataAcitvity(SecurityDataAcitvity instance) {
    SecurityDataAcitvity_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private ConfirmActivity injectConfirmActivity(ConfirmActivity instance) {
    // Like MainFragment, ConfirmActivity's injector names its setter injectMainViewModule rather
    // than injectMMainViewModule.
    ConfirmActivity_MembersInjector.injectMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private PushService injectPushService(PushService instance) {
    PushService_MembersInjector.injectMMainViewModule(instance, getMainViewModule());
    return instance;
  }

  private HomeOrganizationChildrenActivity injectHomeOrganizationChildrenActivity(
      HomeOrganizationChildrenActivity instance) {
    // Last of the helpers. Every MainComponent method is overridden in this class, so a new target
    // needs an overload here plus a helper that calls that type's MembersInjector.
    HomeOrganizationChildrenActivity_MembersInjector.injectMMainViewModule(instance,
        getMainViewModule());
    return instance;
  }

  /**
   * Collects modules before build; serviceModule stays null until it is set or filled in by build.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    /**
     * Private, so builders come only from builder() or create().
     */
    private Builder() {}

    /**
     * A missing ServiceModule is replaced with a new one, so build never fails for lack of it.
     * Building twice from one builder reuses that module object but gives two components, each
     * with its own Retrofit and IServiceApi.
     */
    public MainComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // Passes the builder itself so initialize can read serviceModule from it.
      return new DaggerMainComponent(this);
    }

    /**
     * Replaces any module set earlier; the last call before build wins.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      // Rejects null at once, since checkNotNull throws NullPointerException, instead of failing
      // later in initialize.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Used only for the null check. The AppModule is not stored, so the application context that
      // ComponentManager passes in is not used by this component.
      Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
