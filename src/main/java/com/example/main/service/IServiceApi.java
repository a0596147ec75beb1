/*
 * Declares the main module's server calls as a Retrofit contract. Each method stands for one HTTP
 * request whose verb and path come from annotations, mostly MainURL constants. Methods whose verb
 * annotation has no path take the whole target through an @Url argument. Each method sends an
 * Authorization header built from a string argument and returns an RxJava Observable. All but
 * fileDownload wrap the payload in PublicResponseEntity, whose type argument fixes how the data
 * part is parsed. With Retrofit's RxJava adapter, the request runs on subscription, not when the
 * method is called, and runs again for every new subscriber.
 */
package com.example.main.service;

import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.RoleUserInfoEntity;
import com.example.main.entity.ApproveModeEntity;
import com.example.main.entity.ApproveModeSearchEntity;
import com.example.main.entity.ApprovePathEntity;
import com.example.main.entity.ApproveTypeEntity;
import com.example.main.entity.CommonNoticeBean;
import com.example.main.entity.CommonNoticeEntity;
import com.example.main.entity.DangerBean;
import com.example.main.entity.DangerEntity;
import com.example.main.entity.DangerListBean;
import com.example.main.entity.DangerListEntity;
import com.example.main.entity.DangerProcessBean;
import com.example.main.entity.DangerTypeCodeEntity;
import com.example.main.entity.DangerTypeCodeListEntity;
import com.example.main.entity.DangerTypeEntity;
import com.example.main.entity.DangerTypeListEntity;
import com.example.main.entity.FaceEntity;
import com.example.main.entity.FaceRecognitionEntity;
import com.example.main.entity.H5TokenEntity;
import com.example.main.entity.IDRiskyBean;
import com.example.main.entity.IDRiskyEntity;
import com.example.main.entity.Id2RoleEntity;
import com.example.main.entity.ImmediateNoticeEntity;
import com.example.main.entity.IntegralBean;
import com.example.main.entity.IntegralEntity;
import com.example.main.entity.IntegralManagerBean;
import com.example.main.entity.IntegralManagerEntity;
import com.example.main.entity.IntegralManagerOneEntity;
import com.example.main.entity.LabourSearchBean;
import com.example.main.entity.LabourSearchEntity;
import com.example.main.entity.ModeSearchEntity;
import com.example.main.entity.MyPermissionEntity;
import com.example.main.entity.OrganizationEntity;
import com.example.main.entity.PermissionRoleEntity;
import com.example.main.entity.ReportEntity;
import com.example.main.entity.ResponseEntity;
import com.example.main.entity.RiskyBean;
import com.example.main.entity.RiskySearchBean;
import com.example.main.entity.RiskySearchEntity;
import com.example.main.entity.RolePermissionEntity;
import com.example.main.entity.UserSelfOperatorListEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation by reading each method's own annotations, so the three
 * getDanger overloads below are separate requests that only share a name.
 */
public interface IServiceApi {
    /**
     * Sends a PUT to user/password; the map is written as the body by the converter Retrofit was
     * built with, so its keys are exactly the field names the server receives.
     */
    @PUT(MainURL.PUT_USER_PASSWORD)
    // 修改密码
    Observable<PublicResponseEntity<Void>> changePassword(@Header("Authorization") String token, @Body HashMap<String, String> passwordMap);

    @POST
    // 人脸采集
    Observable<PublicResponseEntity<FaceEntity>> faceCollect(@Url String url, @Header("Authorization") String token, @Body HashMap<String, String> faceCollectBean);

    @POST
    // 人脸识别
    Observable<PublicResponseEntity<FaceRecognitionEntity>> faceRecognition(@Url String url, @Header("Authorization") String token, @Body HashMap<String, String> faceRecognitionBean);

    /**
     * No body or query parameter is declared, so any id or search text that selects the modes must
     * already be inside url.
     */
    @POST
    // 根据项目反馈id查询该项目所有模式（支持模糊查询） ext回显路径
    Observable<PublicResponseEntity<ModeSearchEntity>> getModeSearch(@Url String url, @Header("Authorization") String token);

    /**
     * Uses PUT on the path risky, the same path getRisky posts to; only the verb tells the two
     * requests apart.
     */
    @PUT(MainURL.POST_ID_RISKY)
    // 违章上报
    Observable<PublicResponseEntity<IDRiskyEntity>> getIDRisky(@Header("Authorization") String token, @Body IDRiskyBean iDRiskyBean);

    @GET(MainURL.GET_ORGANIZATION_ID)
    // 人员id查询所属机构
    Observable<PublicResponseEntity<OrganizationEntity>> getId2Organization(@Header("Authorization") String token, @Query("id") String userId);

    @GET
    // 根据人员id查询所属机构
    Observable<PublicResponseEntity<OrganizationEntity>> get1stAnd2ndOrganization(@Url String url, @Header("Authorization") String token);

    @GET
    // 根据角色id查询所属角色
    Observable<PublicResponseEntity<Id2RoleEntity>> getId2Role(@Url String url, @Header("Authorization") String token);

    /**
     * The activity id has to be inside url, since no other argument carries it; the data part is
     * parsed as a list.
     */
    @GET
    // 当前活动id查询审批模式
    Observable<PublicResponseEntity<List<ApproveModeEntity>>> getApproveMode(@Url String url, @Header("Authorization") String token);

    @GET
    // 当前活动id查询审批路径
    Observable<PublicResponseEntity<List<ApprovePathEntity>>> getApprovePath(@Url String url, @Header("Authorization") String token);

    @GET(MainURL.GET_APPROVE_MODETYPE)
    // 查询该项目所有模式类型
    Observable<PublicResponseEntity<List<ApproveTypeEntity>>> getApproveType(@Header("Authorization") String token);

    @GET
    // 根据机构id查询下级机构
    Observable<PublicResponseEntity<List<OrganizationEntity>>> getId2OrganizationChildren(@Url String url, @Header("Authorization") String token);

    @GET(MainURL.GET_ORGANIZATION)
    // 获取当前机构以下所有机构
    Observable<PublicResponseEntity<List<OrganizationEntity>>> getOrganization(@Header("Authorization") String token);

    @POST(MainURL.POST_ORGANIZATION_COMPANYDEPT)
    // icon所需数据
    Observable<PublicResponseEntity<OrganizationEntity>> getOrganizationCompanydept(@Header("Authorization") String token);

    @GET
    // ext回显路径2
    Observable<PublicResponseEntity<ApproveModeSearchEntity>> getApproveModeSearch(@Url String url, @Header("Authorization") String token);

    @PUT
    // h5免登录token
    Observable<PublicResponseEntity<H5TokenEntity>> getH5LoginToken(@Url String url, @Header("Authorization") String signatureId);

    /**
     * GET on user with userId as a query, e.g. user?userId=42; the result type comes from the
     * common module, not from this module's entity package.
     */
    @GET(MainURL.GET_USET_INFO)
    // 根据用户ID查询用户信息 返回用户权限集合
    Observable<PublicResponseEntity<RoleUserInfoEntity>> getUserInfo(@Header("Authorization") String token, @Query("userId") String userId);

    @GET
    // 获取当前角色有哪些权限
    Observable<PublicResponseEntity<RolePermissionEntity>> getRolePermission(@Url String url, @Header("Authorization") String roleId);

    @GET(MainURL.GET_PERMISSION)
    // 获取当前用户有哪些权限
    Observable<PublicResponseEntity<MyPermissionEntity>> getPermission(@Header("Authorization") String token);

    /**
     * Posts the RiskyBean as body; Void as type argument leaves no usable data part, so success is
     * read from the envelope itself.
     */
    @POST(MainURL.POST_RISKY)
    // 新增隐患
    Observable<PublicResponseEntity<Void>> getRisky(@Header("Authorization") String token, @Body RiskyBean riskyBean);


    /**
     * Each map entry becomes one query parameter, e.g. {page=1, size=10} gives
     * danger/type/list?page=1&size=10 in HashMap iteration order; Retrofit throws
     * IllegalArgumentException for a null key or value.
     */
    @GET(MainURL.GET_DANGER_TYPE_LIST)
    // 隐患列表菜单类型
    Observable<PublicResponseEntity<DangerTypeListEntity>> getDangerTypeList(@Header("Authorization") String token, @QueryMap HashMap<String, String> paramsMap);

    /**
     * POST with no body: signatureId is appended to url as a query parameter.
     */
    @POST
    // 查询用户签名
    Observable<PublicResponseEntity<Void>> getUserSignature(@Url String url, @Header("Authorization") String token, @Query("signatureId") String userId);

    @POST(MainURL.POST_RISKY_SEARCH)
    // 隐患查询
    Observable<PublicResponseEntity<RiskySearchEntity>> getRiskySearch(@Header("Authorization") String token, @Body RiskySearchBean riskySearchBean);

    @GET
    // 根据角色查询人员、区域、设备类型、分公司
    Observable<PublicResponseEntity<PermissionRoleEntity>> getPermissionRole(@Url String url, @Header("Authorization") String token);

    /**
     * First of three getDanger overloads, which Java tells apart by the type of the second
     * argument: a DangerBean posts to danger, a String id does a GET and a DangerProcessBean does
     * a PUT. A bare null there does not compile, because the call is ambiguous.
     */
    @POST(MainURL.POST_DANGER)
    // 隐患上报
    Observable<PublicResponseEntity<Void>> getDanger(@Header("Authorization") String token, @Body DangerBean dangerBean);

    @POST(MainURL.POST_DANGER_LIST)
    // 我的隐患列表信息查询
    Observable<PublicResponseEntity<DangerListEntity>> getDangerList(@Header("Authorization") String token, @Body DangerListBean dangerListBean);


    @GET
    // 文件下载
    Observable<ResponseBody> fileDownload(@Header("Authorization") String token, @Url String fileUrl);

    @Multipart
    @POST(MainURL.POST_V1_FILE_UPLOAD)
    // 文件上传
    Observable<PublicResponseEntity<ResponseEntity>> fileUpload(@Header("Authorization") String token, @Part MultipartBody.Part file);

    /**
     * The String second argument selects this GET among the getDanger overloads, e.g.
     * danger?dangerId=7.
     */
    @GET(MainURL.GET_DANGER)
    // 隐患详情查询
    Observable<PublicResponseEntity<DangerEntity>> getDanger(@Header("Authorization") String token, @Query("dangerId") String dangerId);

    @GET(MainURL.GET_DANGER_TYPECODE)
    // 隐患上报查询隐患分类
    Observable<PublicResponseEntity<List<DangerTypeCodeEntity>>> getDangerTypeCode(@Header("Authorization") String token);

    @GET(MainURL.GET_DANGER_TYPE_CODE_LIST)
    // 隐患隐患代码分类
    Observable<PublicResponseEntity<List<DangerTypeCodeListEntity>>> getDangerTypeCodeList(@Header("Authorization") String token);

    /**
     * The PUT overload on danger; path and verb are the same for all three actions, so the
     * DangerProcessBean body must carry which one is meant.
     */
    @PUT(MainURL.GET_DANGER)
    // 隐患撤销、退回、提交
    Observable<PublicResponseEntity<Void>> getDanger(@Header("Authorization") String token, @Body DangerProcessBean dangerProcessBean);

    /**
     * An int query can't be null, so dangerTypeId is always sent, e.g. 5 gives
     * danger/type?dangerTypeId=5.
     */
    @GET(MainURL.GET_DANGER_TYPE)
    // 根据隐患类型id获得隐患类型信息
    Observable<PublicResponseEntity<DangerTypeEntity>> getDangerType(@Header("Authorization") String token, @Query("dangerTypeId") int dangerTypeId);

    /**
     * The verb is POST as annotated; the PUT_ in the constant's name has no effect on it.
     */
    @POST(MainURL.PUT_NOTICE_QUERYCOMMONNOTICE)
    // 通知查询
    Observable<PublicResponseEntity<CommonNoticeEntity>> queryCommonNotice(@Header("Authorization") String token, @Body CommonNoticeBean commonNoticeBean);

    @GET(MainURL.GET_NOTICE_IMMEDIATENOTICE)
    // 立即查询
    Observable<PublicResponseEntity<ImmediateNoticeEntity>> getImmediateNotice(@Header("Authorization") String token);

    /**
     * Shares its result type with getUserSelfOperatorList, and both filter by deptId; only the
     * path differs, user/operator/list here and user/safety/operator/list there.
     */
    @GET(MainURL.GET_USER_OPERATOR_LIST)
    // 获取用户操作列表
    Observable<PublicResponseEntity<List<UserSelfOperatorListEntity>>> getUserOperatorList(@Header("Authorization" ) String token, @Query("deptId" ) String deptId);

    @GET(MainURL.GET_USER_SAFETY_OPERATOR_LIST)
    // 获取用户自身操作列表
    Observable<PublicResponseEntity<List<UserSelfOperatorListEntity>>> getUserSelfOperatorList(@Header("Authorization" ) String token, @Query("deptId" ) String deptId);

    /**
     * A GET on danger/await; each Integer value is written with toString into a query parameter,
     * and a null key or value makes Retrofit throw IllegalArgumentException.
     */
    @GET(MainURL.POST_DANGER_AWAIT)
    // 获取待办列表
    Observable<PublicResponseEntity<DangerListEntity>> getDangerAwaitList(@Header("Authorization" ) String token, @QueryMap HashMap<String, Integer> paramsMap);

    @POST(MainURL.POST_INTEGRAL)
    // 举报信息提交
    Observable<PublicResponseEntity<IntegralEntity>> getIntegral(@Header("Authorization" ) String token, @Body IntegralBean integralBean);

    @GET(MainURL.GET_INTEGRAL_MANAGER_ONE)
    // 举报查询自身
    Observable<PublicResponseEntity<IntegralManagerOneEntity>> getIntegralManagerOne(@Header("Authorization" ) String token);

    @POST(MainURL.POST_INTEGRAL_MANAGER)
    // 举报管理查询
    Observable<PublicResponseEntity<IntegralManagerEntity>> getIntegralManager(@Header("Authorization" ) String token, @Body IntegralManagerBean integralManagerBean);

    @POST(MainURL.POST_LABOUR_SEARCH)
    // 劳动安全查询
    Observable<PublicResponseEntity<LabourSearchEntity>> getLabourSearch(@Header("Authorization" ) String token, @Body LabourSearchBean labourSearchBean);

    /**
     * The report id goes out as the id query parameter, e.g. occupational/report?id=9.
     */
    @GET(MainURL.GET_OCCUPATIONAL_REPORT)
    // 获取报告详情
    Observable<PublicResponseEntity<ReportEntity>> getReport(@Header("Authorization" ) String token, @Query("id") String id);
}
