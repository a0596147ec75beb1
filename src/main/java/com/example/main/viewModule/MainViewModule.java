/*
 * Wraps each IServiceApi call the main module uses in an RxJava Observable. The request runs on
 * the io scheduler and results are delivered on the Android main thread. Most methods read the
 * stored token, and sometimes the user id, from DBUserUtils when called, not when subscribed. Each
 * method then passes the arguments through, builds a relative URL path, or fills a map or bean for
 * the body. The two face methods skip the token and call absolute URLs on the education service
 * base. The only state is the injected service, set once in the constructor.
 */
package com.example.main.viewModule;

import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.RoleUserInfoEntity;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalURL;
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
import com.example.main.service.IServiceApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MainViewModule {
    private IServiceApi mIServiceApi;
    /**
     * Lets the dependency-injection graph build this class; the service must be supplied here
     * because no setter exists.
     */
    @Inject
    public MainViewModule(IServiceApi iServiceApi) {
        mIServiceApi = iServiceApi;
    }

    public Observable<PublicResponseEntity<ReportEntity>> getReport() {
        // Token and user id are read now, so a user switch after this call but before subscription
        // still sends the old credentials.
        String token = DBUserUtils.getUserIdAndToken().getToken();
        String id = DBUserUtils.getUserIdAndToken().getUserId();

        // subscribeOn(io) keeps the network call off the main thread; observeOn(mainThread) lets
        // subscribers update views directly in their callbacks.
        return mIServiceApi.getReport(token,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<MyPermissionEntity>> getPermission() {
        // Only the token is sent; the server resolves which user's permissions to return from it.
        String token = DBUserUtils.getUserIdAndToken().getToken();

        return mIServiceApi.getPermission(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<RolePermissionEntity>> getRolePermission() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Relative path built from the stored user id, for example id "u1" gives
        // "role/u1/permission"; it is passed as the first argument in place of a fixed endpoint.
        String url="role/"+DBUserUtils.getUserIdAndToken().getUserId()+"/permission";
        return mIServiceApi.getRolePermission(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<PermissionRoleEntity>> getPermissionRole(String permissionId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        String userId = DBUserUtils.getUserIdAndToken().getUserId();
        // Uses the permissionId argument, not the stored user, for example "p9" gives
        // "permission/p9/role".
        String url="permission/"+permissionId+"/role";
        return mIServiceApi.getPermissionRole(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<UserSelfOperatorListEntity>>> getUserOperatorList(String userName) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        String userId = DBUserUtils.getUserIdAndToken().getUserId();
        // userName is forwarded unchanged as the search value.
        return mIServiceApi.getUserOperatorList(token,userName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<UserSelfOperatorListEntity>>> getUserSelfOperatorList(String organizationId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        String userId = DBUserUtils.getUserIdAndToken().getUserId();
        // Lists operators under the given organizationId, which is passed through as is.
        return mIServiceApi.getUserSelfOperatorList(token,organizationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<LabourSearchEntity>> getLabourSearch(LabourSearchBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        String userId = DBUserUtils.getUserIdAndToken().getUserId();
        // The caller's bean carries all search criteria and is forwarded untouched.
        return mIServiceApi.getLabourSearch(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<ModeSearchEntity>> getModeSearch(String name, int pageNo, int pageSize) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // All three values go into path segments, for example ("abc", 1, 20) gives
        // "approve/mode/search/abc/1/20"; a null name becomes the literal text "null".
        String url="approve/mode/search/"+name+"/"+pageNo+"/"+pageSize;
        return mIServiceApi.getModeSearch(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<DangerTypeEntity>> getDangerType(int pageNo) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Only the page number is sent; the page size is not chosen on the client here.
        return mIServiceApi.getDangerType(token,pageNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<DangerTypeCodeListEntity>>> getDangerTypeCodeList() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getDangerTypeCodeList(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<DangerTypeCodeEntity>>> getDangerTypeCode() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getDangerTypeCode(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<DangerListEntity>> getDangerList(DangerListBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getDangerList(token, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<DangerListEntity>> getDangerAwaitList(int pageNo) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Page size is fixed at 20, so the caller only advances pageNo; values are boxed Integers,
        // not strings.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("pageNo",pageNo);
        hashMap.put("pageSize",20);
        return mIServiceApi.getDangerAwaitList(token, hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<DangerEntity>> getDanger(String id) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Fetches one record by id; the other getDanger overloads below take beans and return no
        // payload.
        return mIServiceApi.getDanger(token,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<DangerTypeListEntity>> getDangerTypeList(String dangerTypeName,int pageNo,int pageSize) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Unlike getDangerAwaitList, this map holds strings, so page 2 is sent as "2". A null
        // dangerTypeName is stored as a null value, which HashMap allows.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("dangerTypeName",dangerTypeName);
        hashMap.put("pageNo",String.valueOf(pageNo));
        hashMap.put("pageSize",String.valueOf(pageSize));
        return mIServiceApi.getDangerTypeList(token,hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overload picked at compile time by the argument's static type; the response carries Void, so
     * callers see only the status fields.
     */
    public Observable<PublicResponseEntity<Void>> getDanger(DangerBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getDanger(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as the DangerBean overload but takes a DangerProcessBean, so the argument type
     * decides which service method runs.
     */
    public Observable<PublicResponseEntity<Void>> getDanger(DangerProcessBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getDanger(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<RiskySearchEntity>> getRiskySearch(RiskySearchBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Forwards the caller's search bean with the token.
        return mIServiceApi.getRiskySearch(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<Void>> getRisky(RiskyBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Returns Void, so success is read only from the response wrapper.
        return mIServiceApi.getRisky(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<IDRiskyEntity>> getIDRisky(IDRiskyBean bean) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getIDRisky(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<ApprovePathEntity>>> getApprovePath(String userId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Uses the userId argument, not the stored user, for example "u1" gives "approve/path/u1".
        String url="approve/path/"+userId;
        return mIServiceApi.getApprovePath(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<ApproveModeSearchEntity>> getApproveModeSearch(String id) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Same "approve/mode/search/" prefix as getModeSearch, but with one id segment instead of
        // name, page number and page size.
        String url="approve/mode/search/"+id;
        return mIServiceApi.getApproveModeSearch(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<ApproveModeEntity>>> getApproveMode(String organizationId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Path "approve/mode/" plus the organization id; the response is a list of modes.
        String url="approve/mode/"+organizationId;
        return mIServiceApi.getApproveMode(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<ApproveTypeEntity>>> getApproveType() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Token-only request with no filters.
        return mIServiceApi.getApproveType(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<Id2RoleEntity>> getId2Role(String roleId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Path "role/" plus the given roleId.
        String url="role/"+roleId;
        return mIServiceApi.getId2Role(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<ResponseEntity>> fileUpload(File file, MediaType type) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // The file is wrapped as a request body with the caller's media type.
        RequestBody requestFile = RequestBody.create(type, file);
        // Sent as the form field "file" with the bare file name, for example "/sdcard/a.jpg"
        // uploads as "a.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return mIServiceApi.fileUpload(token,body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> fileDownload(String url) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // url is a file id, and the suffix matches the download path used by ImageDisplayUtils.
        // The raw ResponseBody is returned without the PublicResponseEntity wrapper, so the
        // subscriber must read or close it as OkHttp requires.
        String suffix="v1/file/download/"+url;
        return mIServiceApi.fileDownload(token,suffix).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<OrganizationEntity>>> getOrganization() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Returns the full organization list for the token's user.
        return mIServiceApi.getOrganization(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<PublicResponseEntity<OrganizationEntity>> getId2Organization(String id) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Fetches a single organization by the given id.
        return mIServiceApi.getId2Organization(token,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<OrganizationEntity>> getOrganizationCompanydept() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Token-only request returning one organization entity.
        return mIServiceApi.getOrganizationCompanydept(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<List<OrganizationEntity>>> getId2OrganizationChildren(String id) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Path "organization/" plus id plus "/children", for example "o1" gives
        // "organization/o1/children".
        String url="organization/"+id+"/children";
        return mIServiceApi.getId2OrganizationChildren(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<OrganizationEntity>> get1stAnd2ndOrganization(String id) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Path "organization/1stAnd2nd/" plus the given id.
        String url="organization/1stAnd2nd/"+id;
        return mIServiceApi.get1stAnd2ndOrganization(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<IntegralManagerEntity>> getIntegralManager() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        IntegralManagerBean bean = new IntegralManagerBean();
        // requireNonNull throws NullPointerException immediately, before any Observable exists, if
        // no user is stored.
        bean.setTargetId(Objects.requireNonNull(DBUserUtils.getUser()).getUserId());
        // Page 1 with size 1 asks for just the first record for the current user.
        bean.setPageNo(1);
        bean.setPageSize(1);
        return mIServiceApi.getIntegralManager(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<IntegralManagerOneEntity>> getIntegralManagerOne() {
        // Token-only request; no bean or user id is added on the client.
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getIntegralManagerOne(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<IntegralEntity>> getIntegral(int pageNo) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Unlike getIntegralManager, a missing user is tolerated: the bean is sent with paging
        // only, without the department and name filters.
        User user = DBUserUtils.getUser();
        IntegralBean bean = new IntegralBean();
        bean.setPageNo(pageNo);
        // Fixed page size of 20, matching the other paged lists in this class.
        bean.setPageSize(20);
        if (user != null){
            bean.setBelongOrgId(user.getDepartmentId());
            bean.setEmployeeName(user.getRealName());
        }
        return mIServiceApi.getIntegral(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<Void>> changePassword(String oldPassword,String newPassword) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        HashMap<String, String> hashMap = new HashMap<>();
        // Keys "newPass" and "oldPass" are the field names in the request body; the argument order
        // is (old, new).
        hashMap.put("newPass",newPassword);
        hashMap.put("oldPass",oldPassword);
        return mIServiceApi.changePassword(token,hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<CommonNoticeEntity>> queryCommonNotice(int pageNo) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        CommonNoticeBean bean = new CommonNoticeBean();
        bean.setPageNo(pageNo);
        // Page size fixed at 20; only pageNo varies between calls.
        bean.setPageSize(20);
        return mIServiceApi.queryCommonNotice(token,bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<FaceEntity>> faceCollect(String userId, String faceCode) {
        // No token is read for face calls; the user is identified by the userId argument, and the
        // encoded face goes under "faceImage".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("faceImage",faceCode);
        // Absolute URL on the education service base, not a path relative to the default service.
        String url= GlobalURL.EDUCATION_SERVICE_URL_RETROFIT+"face/collect";
        return mIServiceApi.faceCollect(url,userId,hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<FaceRecognitionEntity>> faceRecognition(String userId, String faceCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("faceImage",faceCode);
        // Same body and base as faceCollect; only the endpoint differs.
        String url= GlobalURL.EDUCATION_SERVICE_URL_RETROFIT+"face/recognition";
        return mIServiceApi.faceRecognition(url,userId,hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<RoleUserInfoEntity>> getUserInfo(String userId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Looks up any user by the given userId, not only the stored one.
        return mIServiceApi.getUserInfo(token,userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<Void>> getUserSignature(String signature) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // The path uses the stored user id, not an argument, so the signature is always saved for
        // the logged-in user; the signature text is passed separately.
        String url = "user/"+DBUserUtils.getUserIdAndToken().getUserId()+"/signature";
        return mIServiceApi.getUserSignature(url,token,signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<ImmediateNoticeEntity>> getImmediateNotice() {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        return mIServiceApi.getImmediateNotice(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicResponseEntity<H5TokenEntity>> getH5LoginToken(String userId) {
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Builds an absolute URL on SERVICE_URL_RETROFIT from the userId argument, unlike the
        // relative paths used elsewhere in this class.
        String url=GlobalURL.SERVICE_URL_RETROFIT+"user/"+userId+"/login/token";
        return mIServiceApi.getH5LoginToken(url,token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
