/*
 * Declares the Dagger 2 component that fills the @Inject members of the app's activities,
 * fragments and push service from the bindings of ServiceModule and AppModule. Dagger generates
 * the implementing class at build time. A caller builds one component instance, then passes each
 * screen or service object to the matching inject overload before reading any injected member.
 * Because the component is @Singleton, each binding marked @Singleton in those modules is created
 * once per component instance and shared by all objects injected through it.
 */
package com.example.main.component;

import com.example.common.module.AppModule;
import com.example.main.activity.AnnouncementActivity;
import com.example.main.activity.AnnouncementInfoActivity;
import com.example.main.activity.CheckupManagementActivity;
import com.example.main.activity.DangerousInfoActivity;
import com.example.main.activity.DangerousProcessActivity;
import com.example.main.activity.DangerousPushActivity;
import com.example.main.activity.EducationTrainWebActivity;
import com.example.main.activity.MyFileActivity;
import com.example.main.activity.MyIntegralActivity;
import com.example.main.activity.OpenFileWebViewActivity;
import com.example.main.activity.PhotoViewActivity;
import com.example.main.activity.ProcessDangerousActivity;
import com.example.main.activity.ProcessFlowActivity;
import com.example.main.activity.SecurityDataAcitvity;
import com.example.main.activity.approve.AllApprovalActivity;
import com.example.main.activity.approve.ApprovalActivity;
import com.example.main.activity.approve.ApprovalClassActivity;
import com.example.main.activity.approve.ApprovalInfoActivity;
import com.example.main.activity.approve.ApprovalTemplateActivity;
import com.example.main.activity.approve.ConfirmActivity;
import com.example.main.activity.approve.MyApproveActivity;
import com.example.main.activity.approve.MyInitiateActivity;
import com.example.main.activity.approve.OrdinaryOrDangerOpratActivity;
import com.example.main.activity.organization.HomeOrganizationChildrenActivity;
import com.example.main.activity.organization.OrganizationChildrenActivity;
import com.example.main.fragment.AllDangerousFragment;
import com.example.main.fragment.MainFragment;
import com.example.main.fragment.approve.MyApproveFragment;
import com.example.main.fragment.dangerous.TitleCode159Fragment;
import com.example.main.fragment.dangerous.TitleCode210Fragment;
import com.example.main.fragment.dangerous.TitleCode3Fragment;
import com.example.main.fragment.dangerous.TitleCode4Fragment;
import com.example.main.fragment.dangerous.TitleCode6Fragment;
import com.example.main.fragment.dangerous.TitleCode71112Fragment;
import com.example.main.fragment.dangerous.TitleCode8Fragment;
import com.example.main.module.ServiceModule;
import com.example.main.service.PushService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 项目中 使用 Dagger2 注入功能
 *
 */
@Singleton
@Component(modules = {ServiceModule.class, AppModule.class})
public interface MainComponent {

    // Each inject overload only injects members: it writes into the given object's @Inject fields
    // and methods and returns nothing, so the object must already exist, as an activity does once
    // its lifecycle callbacks run. The overload is picked by the argument's static type, so a
    // subclass passed as one of these types gets only the members that type declares or inherits.
    void inject(AnnouncementActivity activity);

    void inject(AnnouncementInfoActivity activity);

    void inject(CheckupManagementActivity activity);

    void inject(DangerousInfoActivity activity);

    void inject(DangerousProcessActivity activity);

    void inject(DangerousPushActivity activity);

    void inject(EducationTrainWebActivity activity);

    void inject(MyFileActivity activity);

    void inject(MyIntegralActivity activity);

    void inject(OpenFileWebViewActivity activity);

    void inject(PhotoViewActivity activity);

    void inject(ProcessDangerousActivity activity);

    void inject(ProcessFlowActivity activity);

    void inject(SecurityDataAcitvity activity);

    void inject(AllApprovalActivity activity);

    void inject(ApprovalActivity activity);

    void inject(ApprovalClassActivity activity);

    void inject(ApprovalInfoActivity activity);

    void inject(ApprovalTemplateActivity activity);

    void inject(ConfirmActivity activity);

    void inject(MyApproveActivity activity);

    void inject(MyInitiateActivity activity);

    void inject(OrdinaryOrDangerOpratActivity activity);

    void inject(HomeOrganizationChildrenActivity activity);

    void inject(OrganizationChildrenActivity activity);

    // Fragment overloads work the same way. A fragment is injected separately from its host
    // activity, so its fields stay unset until this call is made for it.
    void inject(AllDangerousFragment fragment);

    void inject(MainFragment fragment);

    void inject(MyApproveFragment fragment);

    void inject(TitleCode159Fragment fragment);

    void inject(TitleCode210Fragment fragment);

    void inject(TitleCode3Fragment fragment);

    void inject(TitleCode4Fragment fragment);

    void inject(TitleCode6Fragment fragment);

    void inject(TitleCode71112Fragment fragment);

    void inject(TitleCode8Fragment fragment);

    // The service gets the same singleton-scoped instances as the screens only when it is injected
    // through the same component instance.
    void inject(PushService service);

}
