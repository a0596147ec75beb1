/*
 * Gathers ARouter route paths as constants and wraps ARouter navigation in four static helpers.
 * Each path must equal the @Route path of its target: MainActivity is declared with MAIN_ACTIVITY,
 * and MainActivity resolves MAIN_FRAGMENT by path. ARouter takes the first path segment as the
 * group, so these fall under "login" and "main", and moving a page between groups means changing
 * both its constant and its annotation. Fragments are reached through navigation() too, which
 * returns the instance instead of starting anything.
 */
package com.example.common.arouter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Arouter跳转路径管理器
 */
public class ArouterPathManager {

    /**登录页面*/
    public final static String LOGIN_ACTIVITY = "/login/LoginActivity";
    /**主页面*/
    public final static String MAIN_ACTIVITY = "/app/MainActivity";

    /**待办审批*/
    public final static String MAIN_FRAGMENT = "/main/MainFragment";

    /**行政处理强制措施公告*/
    public final static String ANNOUNCEMENT_ACTIVITY = "/main/AnnouncementActivity";

    /**行政处理强制措施公告*/
    public final static String ANNOUNCEMENT_INFO_ACTIVITY = "/main/AnnouncementInfoActivity";

    public final static String SECURITY_DATA_ACITVITY = "/main/SecurityDataAcitvity";

    public final static String CHECKUPMANAGEMENT_ACTIVITY = "/main/CheckupManagementActivity";

    public final static String EDUCATIONTRAIN_ACTIVITY = "/main/EducationTrainWebActivity";

    public final static String ALL_APPROVAL_ACTIVITY = "/main/AllApprovalActivity";

    public final static String ORDINARY_OR_DANGER_OPRAT_ACTIVITY = "/main/OrdinaryOrDangerOpratActivity";


    public final static String PROCESS_DANGEROUS_ACTIVITY = "/main/ProcessDangerousActivity";

    public final static String MYFILE_ACTIVITY = "/main/MyFileActivity";

    public final static String PUSH_SERVICE = "/main/PushService";

    //危险作业推送消息页面
    public final static String DANGEROUSPUSH_SERVICE = "/main/DangerousPushActivity";

    public final static String DANGEROUSPROCESS_ACTIVITY = "/main/DangerousProcessActivity";

    public final static String DANGEROUSINFO_ACTIVITY = "/main/DangerousInfoActivity";

    public final static String OPEN_FILE_WEBVIEW_ACTIVITY = "/main/OpenFileWebViewActivity";

    public final static String PROCESSFLOW_ACTIVITY = "/main/ProcessFlowActivity";
    /**
     * 我的申请页面
     * */
    public final static String MY_INITIATE_ACTIVITY = "/main/MyInitiateActivity";

    //组织机构查询
    public final static String ORGANIZATION_CHILDREN_ACTIVITY = "/main/OrganizationChildrenActivity";
    /**
     * Paths are matched as written, letter case included, so this segment must stay exactly as
     * spelled.
     */
    public final static String ORGANIZATION_CHILDREN_HOME_ACTIVITY = "/main/HOmeOrganizationChildrenActivity";

    /**
     * 我的审批Fragment
     * */
    public final static String MY_APPROVE_FRAGMENT = "/main/MyApproveFragment";

    //人员选择
    public final static String APPROVAL_ACTIVITY = "/main/ApprovalActivity";

    //工作审批表流程
    public final static String APPROVAL_CLASS_ACTIVITY = "/main/ApprovalClassActivity";

    //工作审批表流程模板
    public final static String APPROVAL_TEMPLATE_ACTIVITY = "/main/ApprovalTemplateActivity";

    public final static String MY_APPROVAL_ACTIVITY = "/main/MyApprovalActivity";
    public final static String APPROVAL_INFO_ACTIVITY = "/main/ApprovalInfoActivity";
    public final static String CONFIRM_ACTIVITY = "/main/ConfirmActivity";

    //图片浏览
    public final static String PHOTO_VIEW_ACTIVITY = "/main/PhotoViewActivity";

    /**
     * 我的积分
     */
    public final static String MYINTEGRAL_ACTIVITY = "/main/MyIntegralActivity";

    /**
     * 人脸检测
     */
    public final static String ZT_FACE_DETECT_ACTIVITY = "/login/ZTFaceDetectActivity";
    public final static String ZT_FACE_LIVENESS_ACTIVITY = "/login/ZTFaceLivenessActivity";

    /**
    * 通过 ARouter 按路径跳转页面
    **/
    public static void startActivity(String pageName) {
        // No Activity is passed and the return value is dropped, so this suits starting pages
        // only; fragment lookups need the instance that navigation() returns.
        ARouter.getInstance().build(pageName).navigation();
    }

    /**
     * The bundle's entries become extras of the started page.
     */
    public static void startActivity(String pageName, Bundle bundle) {
        //记住一定要加 ARouter.getInstance().inject(this);
        ARouter.getInstance().build(pageName).with(bundle).navigation();
    }

    /**
     * The requestCode comes back to the given activity's onActivityResult; MainActivity, for
     * example, checks for request 200 with result 100.
     */
    public static void startActivityForResult(String pageName, Activity activity, int requestCode) {
        //记住一定要加 ARouter.getInstance().inject(this);
        ARouter.getInstance().build(pageName).navigation(activity, requestCode);
    }

    /**
     * Same as the overload above, with the bundle's entries added as extras.
     */
    public static void startActivityForResult(String pageName, Bundle bundle, Activity activity, int requestCode) {
        //记住一定要加 ARouter.getInstance().inject(this);
        ARouter.getInstance().build(pageName).with(bundle).navigation(activity, requestCode);
    }

}
