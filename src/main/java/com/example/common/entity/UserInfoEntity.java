/*
 * Holds the data part of the login answer: two tokens, a nested user record, a role list and a
 * list of permission codes. There are no setters and no constructor, so the fields are only ever
 * set from outside by reflection, and any key missing from the answer leaves its field null.
 * User.UserInfoEntityToUser reads each getter once and copies the values into its own fields. It
 * turns roles and permissions back into JSON text on the way.
 */
package com.example.common.entity;

import java.util.List;

/**
 * The data of the login answer: the tokens, the user record (registerReq), roles and permission
 * codes. User copies it into its columns.
 */
public class UserInfoEntity {

    /**
     * Copied as-is into User.token by UserInfoEntityToUser.
     */
    private String token;
    /**
     * Lands in User.H5token; the capital H on the User side is part of that field's name, so a
     * search for one spelling misses the other.
     */
    private String h5token;
    /**
     * UserInfoEntityToUser calls getRegisterReq and then reads from the result without a null
     * check, so an answer without this object makes that copy throw NullPointerException.
     */
    private RegisterReqBean registerReq;
    /**
     * User serializes this list with Gson. A null list is written as the text "null", which
     * User.getRolesBean later reads back as null and replaces with an empty list.
     */
    private List<RolesBean> roles;
    /**
     * Handed to User.setPermissions, so a list such as ["a","b"] is stored as the JSON text
     * ["a","b"] and a null list as the text "null".
     */
    private List<String> permissions;

    public String getToken() {
        return token;
    }

    public String getH5token() {
        return h5token;
    }

    /**
     * Returns the held instance itself; changes made through it are seen by every later reader of
     * this entity.
     */
    public RegisterReqBean getRegisterReq() {
        return registerReq;
    }

    /**
     * May be null when the answer has no roles key; User copes with that because it serializes the
     * list rather than iterating it.
     */
    public List<RolesBean> getRoles() {
        return roles;
    }

    /**
     * May be null as well; User does not iterate this list, so null passes through as the text
     * "null".
     */
    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * The user record; id is the userId, the other fields carry User's property names.
     */
    public static class RegisterReqBean {
        /**
         * Copied into User.userId, not into User.id; the User row key comes from the caller of the
         * User constructor instead.
         */
        private String id;
        /**
         * Every field from here to signature is a String and is copied one-to-one into the User
         * field of the same name, amounts and times included; nothing is parsed or checked on the
         * way.
         */
        private String realName;
        private String userName;
        /**
         * Passed on unchanged into User.password.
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
        /**
         * Kept as text, so a value like "3500.00" stays a string in User and any arithmetic on it
         * needs a parse by the reader.
         */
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
        /**
         * Passed to User.pictureUrl unchanged.
         */
        private String pictureUrl;
        private String cardNo;
        private String personNumber;
        private String addition;
        private String roomNumber;
        /**
         * Last field copied by UserInfoEntityToUser; User.signature gets this value directly.
         */
        private String signature;

        /**
         * The only getter User uses to fill its userId.
         */
        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String getJob() {
            return job;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getOldCode() {
            return oldCode;
        }

        public String getNewCode() {
            return newCode;
        }

        public String getBriefName() {
            return briefName;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public String getGender() {
            return gender;
        }

        public String getNation() {
            return nation;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEducation() {
            return education;
        }

        public String getGraduationTime() {
            return graduationTime;
        }

        public String getSchoolSystem() {
            return schoolSystem;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMajor() {
            return major;
        }

        public String getWorkStartTime() {
            return workStartTime;
        }

        public String getRenlingTime() {
            return renlingTime;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getOldCompanyCode() {
            return oldCompanyCode;
        }

        public String getJobWork() {
            return jobWork;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getJobName() {
            return jobName;
        }

        public String getStation() {
            return station;
        }

        public String getStandardSalary() {
            return standardSalary;
        }

        public String getJobSalary() {
            return jobSalary;
        }

        public String getPoliticStation() {
            return politicStation;
        }

        public String getJoinPartyTime() {
            return joinPartyTime;
        }

        public String getPartyJob() {
            return partyJob;
        }

        public String getMarriedStatus() {
            return marriedStatus;
        }

        public String getPersonType() {
            return personType;
        }

        public String getLoverName() {
            return loverName;
        }

        public String getLoverCompany() {
            return loverCompany;
        }

        public String getContractCode() {
            return contractCode;
        }

        public String getContractDate() {
            return contractDate;
        }

        public String getContractSignDate() {
            return contractSignDate;
        }

        public String getRetireLiveTime() {
            return retireLiveTime;
        }

        public String getRetireTime() {
            return retireTime;
        }

        public String getEntireWorkTime() {
            return entireWorkTime;
        }

        public String getRetireLiveSalary() {
            return retireLiveSalary;
        }

        public String getRetireLiveAmount() {
            return retireLiveAmount;
        }

        public String getAllowanceAmount() {
            return allowanceAmount;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getPersonNumber() {
            return personNumber;
        }

        public String getAddition() {
            return addition;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getSignature() {
            return signature;
        }
    }

    /**
     * One role of the user. Only roleId has a getter, but User stores these objects through Gson,
     * which works on fields, so roleName and roleDesc also survive the round trip through the
     * roles column.
     */
    public static class RolesBean {
        private String roleId;
        private String roleName;
        private String roleDesc;

        /**
         * The single accessor; roleName and roleDesc can be read only from the JSON that User
         * keeps.
         */
        public String getRoleId() {
            return roleId;
        }
    }
}
