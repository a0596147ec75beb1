/*
 * Holds the logged-in user as one row: a Long key plus String fields. It is built either field by
 * field through the long constructor, or from a login answer through the UserInfoEntity
 * constructor. UserInfoEntityToUser copies every registerReq field and both tokens, stores roles
 * and permissions as JSON text, sets is_login to "1" and stamps time_lastlogin. getPermissions and
 * getRolesBean parse that JSON back, and plain getters and setters expose each stored field.
 */
package com.example.common.greendao.dao;

import com.example.common.entity.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user as GreenDAO stores it in table "user" (see UserDao for the columns). The
 * permission and role lists are kept as JSON text in the mPermissions and roles columns.
 */
public class User {

    /**
     * Row key; neither constructor derives it from the login answer, and UserInfoEntityToUser
     * leaves it untouched, so refreshing from a new answer keeps the same row.
     */
    private Long id;
    /**
     * The server's user id taken from registerReq.id, separate from the local row key above.
     */
    private String userId;
    /**
     * Overwritten on each UserInfoEntityToUser call with the token of that login answer.
     */
    private String token;
    private String realName;
    private String userName;
    /**
     * Holds whatever registerReq.password carried, stored as given.
     */
    private String password;
    private String job;
    private String departmentId;
    private String departmentName;
    private String oldCode;
    private String newCode;
    private String briefName;
    private String identityNo;
    private String gender;
    private String nation;
    private String nativePlace;
    private String birthday;
    private String education;
    private String graduationTime;
    private String schoolSystem;
    private String schoolName;
    private String major;
    private String workStartTime;
    private String renlingTime;
    private String joinTime;
    private String companyCode;
    private String oldCompanyCode;
    private String jobWork;
    private String jobTitle;
    private String jobName;
    private String station;
    private String standardSalary;
    private String jobSalary;
    private String politicStation;
    private String joinPartyTime;
    private String partyJob;
    private String marriedStatus;
    private String personType;
    private String loverName;
    private String loverCompany;
    private String contractCode;
    private String contractDate;
    private String contractSignDate;
    private String retireLiveTime;
    private String retireTime;
    private String entireWorkTime;
    private String retireLiveSalary;
    private String retireLiveAmount;
    private String allowanceAmount;
    private String pictureUrl;
    private String cardNo;
    private String personNumber;
    private String addition;
    private String roomNumber;
    /**
     * Set to "1" by UserInfoEntityToUser; any other value comes only from the long constructor or
     * setIs_login.
     */
    private String is_login;
    /**
     * Milliseconds since the epoch written as decimal text, for example a 13-digit string such as
     * "1700000000000", not a number column.
     */
    private String time_lastlogin;
    /**
     * From registerReq.signature, copied unchanged like the other record fields.
     */
    private String signature;
    /**
     * JSON array text of RolesBean objects, for example
     * [{"roleId":"r1","roleName":"n","roleDesc":"d"}], or the text "null" when the answer had no
     * roles.
     */
    private String roles;
    /**
     * JSON array text of permission codes such as ["p1","p2"]; its raw accessors are
     * getMPermissions and setMPermissions, while getPermissions and setPermissions convert to and
     * from a List.
     */
    private String mPermissions;
    /**
     * Not part of the login answer; it is set only through the long constructor or setFaceToken,
     * and UserInfoEntityToUser leaves it as it was.
     */
    private String faceToken;
    /**
     * Filled from the answer's h5token on each UserInfoEntityToUser call.
     */
    private String H5token;

    /**
     * Every field starts null before the copy, so faceToken is null on an object built this way.
     * userInfoEntity and its registerReq must both be non-null or the copy throws
     * NullPointerException.
     */
    public User(Long id, UserInfoEntity userInfoEntity) {
        this.id = id;
        UserInfoEntityToUser(userInfoEntity);
    }

    /**
     * Assigns each argument to the field of the same name with no conversion. Every parameter
     * after id is a String, so a call that swaps two arguments still compiles and silently stores
     * values in the wrong fields; keep the order exactly as listed.
     */
    public User(Long id, String userId, String token, String realName, String userName,
            String password, String job, String departmentId, String departmentName, String oldCode,
            String newCode, String briefName, String identityNo, String gender, String nation,
            String nativePlace, String birthday, String education, String graduationTime,
            String schoolSystem, String schoolName, String major, String workStartTime,
            String renlingTime, String joinTime, String companyCode, String oldCompanyCode,
            String jobWork, String jobTitle, String jobName, String station, String standardSalary,
            String jobSalary, String politicStation, String joinPartyTime, String partyJob,
            String marriedStatus, String personType, String loverName, String loverCompany,
            String contractCode, String contractDate, String contractSignDate,
            String retireLiveTime, String retireTime, String entireWorkTime,
            String retireLiveSalary, String retireLiveAmount, String allowanceAmount,
            String pictureUrl, String cardNo, String personNumber, String addition,
            String roomNumber, String is_login, String time_lastlogin, String signature,
            String roles, String mPermissions, String faceToken, String H5token) {
        this.id = id;
        this.userId = userId;
        this.token = token;
        this.realName = realName;
        this.userName = userName;
        this.password = password;
        this.job = job;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.oldCode = oldCode;
        this.newCode = newCode;
        this.briefName = briefName;
        this.identityNo = identityNo;
        this.gender = gender;
        this.nation = nation;
        this.nativePlace = nativePlace;
        this.birthday = birthday;
        this.education = education;
        this.graduationTime = graduationTime;
        this.schoolSystem = schoolSystem;
        this.schoolName = schoolName;
        this.major = major;
        this.workStartTime = workStartTime;
        this.renlingTime = renlingTime;
        this.joinTime = joinTime;
        this.companyCode = companyCode;
        this.oldCompanyCode = oldCompanyCode;
        this.jobWork = jobWork;
        this.jobTitle = jobTitle;
        this.jobName = jobName;
        this.station = station;
        this.standardSalary = standardSalary;
        this.jobSalary = jobSalary;
        this.politicStation = politicStation;
        this.joinPartyTime = joinPartyTime;
        this.partyJob = partyJob;
        this.marriedStatus = marriedStatus;
        this.personType = personType;
        this.loverName = loverName;
        this.loverCompany = loverCompany;
        this.contractCode = contractCode;
        this.contractDate = contractDate;
        this.contractSignDate = contractSignDate;
        this.retireLiveTime = retireLiveTime;
        this.retireTime = retireTime;
        this.entireWorkTime = entireWorkTime;
        this.retireLiveSalary = retireLiveSalary;
        this.retireLiveAmount = retireLiveAmount;
        this.allowanceAmount = allowanceAmount;
        this.pictureUrl = pictureUrl;
        this.cardNo = cardNo;
        this.personNumber = personNumber;
        this.addition = addition;
        this.roomNumber = roomNumber;
        this.is_login = is_login;
        this.time_lastlogin = time_lastlogin;
        this.signature = signature;
        this.roles = roles;
        this.mPermissions = mPermissions;
        this.faceToken = faceToken;
        this.H5token = H5token;
    }

    /**
     * Copies a login answer into this row and marks it as the logged-in user. faceToken is not
     * part of the answer and keeps its value.
     */
    public void UserInfoEntityToUser(UserInfoEntity entity) {
        // Read once into a local; a null registerReq throws NullPointerException on the next line,
        // before any field of this object has changed.
        UserInfoEntity.RegisterReqBean req = entity.getRegisterReq();
        // Fills userId, not id; the row key set by the caller stays as it was.
        this.userId = req.getId();
        // Both tokens are replaced together, so a new login answer never leaves an old token next
        // to a new one.
        this.token = entity.getToken();
        this.H5token = entity.getH5token();
        this.realName = req.getRealName();
        this.userName = req.getUserName();
        // The password from the answer replaces the stored one unchanged.
        this.password = req.getPassword();
        this.job = req.getJob();
        this.departmentId = req.getDepartmentId();
        this.departmentName = req.getDepartmentName();
        this.oldCode = req.getOldCode();
        this.newCode = req.getNewCode();
        this.briefName = req.getBriefName();
        this.identityNo = req.getIdentityNo();
        this.gender = req.getGender();
        this.nation = req.getNation();
        this.nativePlace = req.getNativePlace();
        this.birthday = req.getBirthday();
        this.education = req.getEducation();
        this.graduationTime = req.getGraduationTime();
        this.schoolSystem = req.getSchoolSystem();
        this.schoolName = req.getSchoolName();
        this.major = req.getMajor();
        this.workStartTime = req.getWorkStartTime();
        this.renlingTime = req.getRenlingTime();
        this.joinTime = req.getJoinTime();
        this.companyCode = req.getCompanyCode();
        this.oldCompanyCode = req.getOldCompanyCode();
        this.jobWork = req.getJobWork();
        this.jobTitle = req.getJobTitle();
        this.jobName = req.getJobName();
        this.station = req.getStation();
        this.standardSalary = req.getStandardSalary();
        this.jobSalary = req.getJobSalary();
        this.politicStation = req.getPoliticStation();
        this.joinPartyTime = req.getJoinPartyTime();
        this.partyJob = req.getPartyJob();
        this.marriedStatus = req.getMarriedStatus();
        this.personType = req.getPersonType();
        this.loverName = req.getLoverName();
        this.loverCompany = req.getLoverCompany();
        this.contractCode = req.getContractCode();
        this.contractDate = req.getContractDate();
        this.contractSignDate = req.getContractSignDate();
        this.retireLiveTime = req.getRetireLiveTime();
        this.retireTime = req.getRetireTime();
        this.entireWorkTime = req.getEntireWorkTime();
        this.retireLiveSalary = req.getRetireLiveSalary();
        this.retireLiveAmount = req.getRetireLiveAmount();
        this.allowanceAmount = req.getAllowanceAmount();
        this.pictureUrl = req.getPictureUrl();
        this.cardNo = req.getCardNo();
        this.personNumber = req.getPersonNumber();
        this.addition = req.getAddition();
        // All copies up to here are plain assignments; a null in the answer overwrites a
        // previously stored value with null.
        this.roomNumber = req.getRoomNumber();
        this.signature = req.getSignature();
        // Gson writes the list by its fields, so all three RolesBean fields are kept. A null list
        // becomes the four-character text "null", which getRolesBean turns back into an empty
        // list.
        this.roles = new Gson().toJson(entity.getRoles());
        // Goes through setPermissions so both write paths produce the same JSON form, e.g. a list
        // of "p1" and "p2" becomes ["p1","p2"].
        setPermissions(entity.getPermissions());
        // Marks this row as the current login; the string "1" is the only value this method
        // writes.
        this.is_login = "1";
        // Wall-clock time of this copy, so each refresh from a login answer moves the stamp
        // forward.
        this.time_lastlogin = String.valueOf(System.currentTimeMillis());
    }

    /**
     * The permission codes stored in mPermissions; empty when none are stored.
     */
    public List<String> getPermissions() {
        // Parses on every call and builds a new list each time, so edits to the returned list do
        // not reach mPermissions; use setPermissions to store them. Text that is not valid JSON
        // makes Gson throw JsonSyntaxException here.
        List<String> list = new Gson().fromJson(mPermissions, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for null input and for the text "null", so both cases end as a new
        // empty ArrayList rather than null.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * A null list becomes the text "null" and an empty list becomes "[]"; getPermissions returns
     * an empty list for both.
     */
    public void setPermissions(List<String> permissions) {
        this.mPermissions = new Gson().toJson(permissions);
    }

    /**
     * The roles stored in the roles column; empty when none are stored.
     */
    public List<UserInfoEntity.RolesBean> getRolesBean() {
        // Parses the roles text freshly on each call; for example [{"roleId":"r1"}] yields one
        // RolesBean whose getRoleId is "r1", while a null or "null" column falls through to the
        // empty list below.
        List<UserInfoEntity.RolesBean> list = new Gson().fromJson(roles,
                new TypeToken<List<UserInfoEntity.RolesBean>>() {
                }.getType());
        // Callers can iterate the result without a null check.
        return list == null ? new ArrayList<>() : list;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the key makes this object stand for a different row from then on.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Changes only the server id; the row key in id stays the same.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * A later UserInfoEntityToUser call overwrites whatever is set here.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getBriefName() {
        return briefName;
    }

    public void setBriefName(String briefName) {
        this.briefName = briefName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        this.graduationTime = graduationTime;
    }

    public String getSchoolSystem() {
        return schoolSystem;
    }

    public void setSchoolSystem(String schoolSystem) {
        this.schoolSystem = schoolSystem;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getRenlingTime() {
        return renlingTime;
    }

    public void setRenlingTime(String renlingTime) {
        this.renlingTime = renlingTime;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getOldCompanyCode() {
        return oldCompanyCode;
    }

    public void setOldCompanyCode(String oldCompanyCode) {
        this.oldCompanyCode = oldCompanyCode;
    }

    public String getJobWork() {
        return jobWork;
    }

    public void setJobWork(String jobWork) {
        this.jobWork = jobWork;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStandardSalary() {
        return standardSalary;
    }

    public void setStandardSalary(String standardSalary) {
        this.standardSalary = standardSalary;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    public String getPoliticStation() {
        return politicStation;
    }

    public void setPoliticStation(String politicStation) {
        this.politicStation = politicStation;
    }

    public String getJoinPartyTime() {
        return joinPartyTime;
    }

    public void setJoinPartyTime(String joinPartyTime) {
        this.joinPartyTime = joinPartyTime;
    }

    public String getPartyJob() {
        return partyJob;
    }

    public void setPartyJob(String partyJob) {
        this.partyJob = partyJob;
    }

    public String getMarriedStatus() {
        return marriedStatus;
    }

    public void setMarriedStatus(String marriedStatus) {
        this.marriedStatus = marriedStatus;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getLoverName() {
        return loverName;
    }

    public void setLoverName(String loverName) {
        this.loverName = loverName;
    }

    public String getLoverCompany() {
        return loverCompany;
    }

    public void setLoverCompany(String loverCompany) {
        this.loverCompany = loverCompany;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getContractSignDate() {
        return contractSignDate;
    }

    public void setContractSignDate(String contractSignDate) {
        this.contractSignDate = contractSignDate;
    }

    public String getRetireLiveTime() {
        return retireLiveTime;
    }

    public void setRetireLiveTime(String retireLiveTime) {
        this.retireLiveTime = retireLiveTime;
    }

    public String getRetireTime() {
        return retireTime;
    }

    public void setRetireTime(String retireTime) {
        this.retireTime = retireTime;
    }

    public String getEntireWorkTime() {
        return entireWorkTime;
    }

    public void setEntireWorkTime(String entireWorkTime) {
        this.entireWorkTime = entireWorkTime;
    }

    public String getRetireLiveSalary() {
        return retireLiveSalary;
    }

    public void setRetireLiveSalary(String retireLiveSalary) {
        this.retireLiveSalary = retireLiveSalary;
    }

    public String getRetireLiveAmount() {
        return retireLiveAmount;
    }

    public void setRetireLiveAmount(String retireLiveAmount) {
        this.retireLiveAmount = retireLiveAmount;
    }

    public String getAllowanceAmount() {
        return allowanceAmount;
    }

    public void setAllowanceAmount(String allowanceAmount) {
        this.allowanceAmount = allowanceAmount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Returns the raw text; after UserInfoEntityToUser it is "1".
     */
    public String getIs_login() {
        return is_login;
    }

    /**
     * Accepts any text; only UserInfoEntityToUser writes the "1" value itself.
     */
    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getTime_lastlogin() {
        return time_lastlogin;
    }

    /**
     * Expects the same decimal millisecond text that UserInfoEntityToUser writes, though any
     * string is accepted.
     */
    public void setTime_lastlogin(String time_lastlogin) {
        this.time_lastlogin = time_lastlogin;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Replaced again by registerReq.signature on the next UserInfoEntityToUser call.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Raw JSON text of the roles; use getRolesBean for parsed objects.
     */
    public String getRoles() {
        return roles;
    }

    /**
     * Stores the text without checking it; invalid JSON only fails later, when getRolesBean parses
     * it.
     */
    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * Raw stored JSON text of the permission codes, with no parsing.
     */
    public String getMPermissions() {
        return mPermissions;
    }

    /**
     * Stores the text as given; a value that is not a JSON array of strings makes a later
     * getPermissions call throw.
     */
    public void setMPermissions(String mPermissions) {
        this.mPermissions = mPermissions;
    }

    public String getFaceToken() {
        return faceToken;
    }

    /**
     * Together with the long constructor, the only way this field gets a value; login refreshes
     * keep it.
     */
    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public String getH5token() {
        return H5token;
    }

    /**
     * Overwritten by the answer's h5token on the next UserInfoEntityToUser call.
     */
    public void setH5token(String H5token) {
        this.H5token = H5token;
    }
}
