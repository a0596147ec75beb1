/*
 * Maps User objects to and from rows of the SQLite table "user" for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. Writes go through bindValues, which copies each
 * getter's value into a statement parameter. Reads go through readKey and readEntity, which pull
 * columns out of a Cursor by position, and after an insert updateKeyAfterInsert copies the new row
 * id back into the entity. Column position ties everything together: Properties ordinal n is table
 * column n, cursor column offset + n and statement parameter n + 1, so adding, removing or
 * reordering a column means changing createTable, both bindValues, both readEntity and Properties
 * together.
 */
package com.example.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.common.greendao.dao.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name for callers. createTable and dropTable spell "user" literally rather than reading
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "user";

    /**
     * Builds the DAO from a DaoConfig alone and hands that config to AbstractDao without a
     * session. Nothing else happens here, so all per-DAO setup comes from the config object.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but it also passes the owning DaoSession up to the base
     * class. Both constructors only call super, so neither validates its arguments.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the pieces apart when they are joined. With false the statement
        // starts CREATE TABLE "user" (, and with true it starts CREATE TABLE IF NOT EXISTS "user"
        // (. With false, running this on a database that already has the table makes execSQL fail.
        // With true the call does nothing, and an existing table keeps its old columns even if
        // they differ from the list below.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Defines 61 columns in Properties order, numbered 0 to 60 in the trailing notes. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite fills it when the inserted value is NULL
        // and does not reuse an id after its row is deleted. USER_ID is UNIQUE: a second row with
        // the same non-null userId makes the insert fail, while any number of rows may hold NULL
        // there. Every other column is unconstrained TEXT, so dates, amounts and flags are stored
        // and read back as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"TOKEN\" TEXT," + // 2: token
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"PASSWORD\" TEXT," + // 5: password
                "\"JOB\" TEXT," + // 6: job
                "\"DEPARTMENT_ID\" TEXT," + // 7: departmentId
                "\"DEPARTMENT_NAME\" TEXT," + // 8: departmentName
                "\"OLD_CODE\" TEXT," + // 9: oldCode
                "\"NEW_CODE\" TEXT," + // 10: newCode
                "\"BRIEF_NAME\" TEXT," + // 11: briefName
                "\"IDENTITY_NO\" TEXT," + // 12: identityNo
                "\"GENDER\" TEXT," + // 13: gender
                "\"NATION\" TEXT," + // 14: nation
                "\"NATIVE_PLACE\" TEXT," + // 15: nativePlace
                "\"BIRTHDAY\" TEXT," + // 16: birthday
                "\"EDUCATION\" TEXT," + // 17: education
                "\"GRADUATION_TIME\" TEXT," + // 18: graduationTime
                "\"SCHOOL_SYSTEM\" TEXT," + // 19: schoolSystem
                "\"SCHOOL_NAME\" TEXT," + // 20: schoolName
                "\"MAJOR\" TEXT," + // 21: major
                "\"WORK_START_TIME\" TEXT," + // 22: workStartTime
                "\"RENLING_TIME\" TEXT," + // 23: renlingTime
                "\"JOIN_TIME\" TEXT," + // 24: joinTime
                "\"COMPANY_CODE\" TEXT," + // 25: companyCode
                "\"OLD_COMPANY_CODE\" TEXT," + // 26: oldCompanyCode
                "\"JOB_WORK\" TEXT," + // 27: jobWork
                "\"JOB_TITLE\" TEXT," + // 28: jobTitle
                "\"JOB_NAME\" TEXT," + // 29: jobName
                "\"STATION\" TEXT," + // 30: station
                "\"STANDARD_SALARY\" TEXT," + // 31: standardSalary
                "\"JOB_SALARY\" TEXT," + // 32: jobSalary
                "\"POLITIC_STATION\" TEXT," + // 33: politicStation
                "\"JOIN_PARTY_TIME\" TEXT," + // 34: joinPartyTime
                "\"PARTY_JOB\" TEXT," + // 35: partyJob
                "\"MARRIED_STATUS\" TEXT," + // 36: marriedStatus
                "\"PERSON_TYPE\" TEXT," + // 37: personType
                "\"LOVER_NAME\" TEXT," + // 38: loverName
                "\"LOVER_COMPANY\" TEXT," + // 39: loverCompany
                "\"CONTRACT_CODE\" TEXT," + // 40: contractCode
                "\"CONTRACT_DATE\" TEXT," + // 41: contractDate
                "\"CONTRACT_SIGN_DATE\" TEXT," + // 42: contractSignDate
                "\"RETIRE_LIVE_TIME\" TEXT," + // 43: retireLiveTime
                "\"RETIRE_TIME\" TEXT," + // 44: retireTime
                "\"ENTIRE_WORK_TIME\" TEXT," + // 45: entireWorkTime
                "\"RETIRE_LIVE_SALARY\" TEXT," + // 46: retireLiveSalary
                "\"RETIRE_LIVE_AMOUNT\" TEXT," + // 47: retireLiveAmount
                "\"ALLOWANCE_AMOUNT\" TEXT," + // 48: allowanceAmount
                "\"PICTURE_URL\" TEXT," + // 49: pictureUrl
                "\"CARD_NO\" TEXT," + // 50: cardNo
                "\"PERSON_NUMBER\" TEXT," + // 51: personNumber
                "\"ADDITION\" TEXT," + // 52: addition
                "\"ROOM_NUMBER\" TEXT," + // 53: roomNumber
                "\"IS_LOGIN\" TEXT," + // 54: is_login
                "\"TIME_LASTLOGIN\" TEXT," + // 55: time_lastlogin
                "\"SIGNATURE\" TEXT," + // 56: signature
                "\"ROLES\" TEXT," + // 57: roles
                "\"M_PERMISSIONS\" TEXT," + // 58: mPermissions
                "\"FACE_TOKEN\" TEXT," + // 59: faceToken
                "\"H5TOKEN\" TEXT);"); // 60: H5token
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same joining pattern as createTable. With false this becomes DROP TABLE "user",
        // which fails when the table is absent, and with true IF EXISTS makes that case do
        // nothing. Dropping discards every stored row along with the table, so dropTable(db, true)
        // followed by createTable(db, false) leaves an empty table with the current column list.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    /**
     * Copies a User into a statement through greenDAO's Database abstraction. The SQLiteStatement
     * overload below does the same for a plain Android statement, and the two must bind identical
     * indices. Each parameter index is the field's Properties ordinal plus one, because statement
     * parameters start at 1 while ordinals and cursor columns start at 0. For example, token has
     * ordinal 2, is bound at 3 and is read back from offset + 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because one compiled statement can be bound again for the next
        // entity, and a null field below skips its bind entirely. Without this, binding a User
        // whose token is "a" and then one whose token is null would leave "a" on parameter 3 for
        // the second row. After clearing, every parameter that is not bound again is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next _id itself. A
        // non-null id is written as given, and one that already exists in the table collides with
        // the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // userId lands in USER_ID, the UNIQUE column, so this value decides whether an insert
        // clashes with an existing row. A null userId leaves the column NULL, and that never
        // clashes.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        // Every block from here to index 61 has the same shape. The String getter is called once,
        // and only a non-null result is bound with bindString. Otherwise the parameter stays NULL
        // from clearBindings, so an empty string and null remain distinct in the table.
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(7, job);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(8, departmentId);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(9, departmentName);
        }
 
        String oldCode = entity.getOldCode();
        if (oldCode != null) {
            stmt.bindString(10, oldCode);
        }
 
        String newCode = entity.getNewCode();
        if (newCode != null) {
            stmt.bindString(11, newCode);
        }
 
        String briefName = entity.getBriefName();
        if (briefName != null) {
            stmt.bindString(12, briefName);
        }
 
        String identityNo = entity.getIdentityNo();
        if (identityNo != null) {
            stmt.bindString(13, identityNo);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(14, gender);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(15, nation);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(16, nativePlace);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(17, birthday);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(18, education);
        }
 
        String graduationTime = entity.getGraduationTime();
        if (graduationTime != null) {
            stmt.bindString(19, graduationTime);
        }
 
        String schoolSystem = entity.getSchoolSystem();
        if (schoolSystem != null) {
            stmt.bindString(20, schoolSystem);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(21, schoolName);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(22, major);
        }
 
        String workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindString(23, workStartTime);
        }
 
        String renlingTime = entity.getRenlingTime();
        if (renlingTime != null) {
            stmt.bindString(24, renlingTime);
        }
 
        String joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindString(25, joinTime);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(26, companyCode);
        }
 
        String oldCompanyCode = entity.getOldCompanyCode();
        if (oldCompanyCode != null) {
            stmt.bindString(27, oldCompanyCode);
        }
 
        String jobWork = entity.getJobWork();
        if (jobWork != null) {
            stmt.bindString(28, jobWork);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(29, jobTitle);
        }
 
        String jobName = entity.getJobName();
        if (jobName != null) {
            stmt.bindString(30, jobName);
        }
 
        String station = entity.getStation();
        if (station != null) {
            stmt.bindString(31, station);
        }
 
        String standardSalary = entity.getStandardSalary();
        if (standardSalary != null) {
            stmt.bindString(32, standardSalary);
        }
 
        String jobSalary = entity.getJobSalary();
        if (jobSalary != null) {
            stmt.bindString(33, jobSalary);
        }
 
        String politicStation = entity.getPoliticStation();
        if (politicStation != null) {
            stmt.bindString(34, politicStation);
        }
 
        String joinPartyTime = entity.getJoinPartyTime();
        if (joinPartyTime != null) {
            stmt.bindString(35, joinPartyTime);
        }
 
        String partyJob = entity.getPartyJob();
        if (partyJob != null) {
            stmt.bindString(36, partyJob);
        }
 
        String marriedStatus = entity.getMarriedStatus();
        if (marriedStatus != null) {
            stmt.bindString(37, marriedStatus);
        }
 
        String personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindString(38, personType);
        }
 
        String loverName = entity.getLoverName();
        if (loverName != null) {
            stmt.bindString(39, loverName);
        }
 
        String loverCompany = entity.getLoverCompany();
        if (loverCompany != null) {
            stmt.bindString(40, loverCompany);
        }
 
        String contractCode = entity.getContractCode();
        if (contractCode != null) {
            stmt.bindString(41, contractCode);
        }
 
        String contractDate = entity.getContractDate();
        if (contractDate != null) {
            stmt.bindString(42, contractDate);
        }
 
        String contractSignDate = entity.getContractSignDate();
        if (contractSignDate != null) {
            stmt.bindString(43, contractSignDate);
        }
 
        String retireLiveTime = entity.getRetireLiveTime();
        if (retireLiveTime != null) {
            stmt.bindString(44, retireLiveTime);
        }
 
        String retireTime = entity.getRetireTime();
        if (retireTime != null) {
            stmt.bindString(45, retireTime);
        }
 
        String entireWorkTime = entity.getEntireWorkTime();
        if (entireWorkTime != null) {
            stmt.bindString(46, entireWorkTime);
        }
 
        String retireLiveSalary = entity.getRetireLiveSalary();
        if (retireLiveSalary != null) {
            stmt.bindString(47, retireLiveSalary);
        }
 
        String retireLiveAmount = entity.getRetireLiveAmount();
        if (retireLiveAmount != null) {
            stmt.bindString(48, retireLiveAmount);
        }
 
        String allowanceAmount = entity.getAllowanceAmount();
        if (allowanceAmount != null) {
            stmt.bindString(49, allowanceAmount);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(50, pictureUrl);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(51, cardNo);
        }
 
        String personNumber = entity.getPersonNumber();
        if (personNumber != null) {
            stmt.bindString(52, personNumber);
        }
 
        String addition = entity.getAddition();
        if (addition != null) {
            stmt.bindString(53, addition);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(54, roomNumber);
        }
 
        // Positions 55 and 56 hold is_login and time_lastlogin, read through getIs_login and
        // getTime_lastlogin. Only the index ties a value to its column, so binding one of them at
        // the wrong number would store it under a neighbouring column without any error.
        String is_login = entity.getIs_login();
        if (is_login != null) {
            stmt.bindString(55, is_login);
        }
 
        String time_lastlogin = entity.getTime_lastlogin();
        if (time_lastlogin != null) {
            stmt.bindString(56, time_lastlogin);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(57, signature);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(58, roles);
        }
 
        // Ordinal 58, column M_PERMISSIONS, is bound at 59. The getter is getMPermissions, and
        // readEntity sets it back with setMPermissions from offset + 58.
        String mPermissions = entity.getMPermissions();
        if (mPermissions != null) {
            stmt.bindString(59, mPermissions);
        }
 
        String faceToken = entity.getFaceToken();
        if (faceToken != null) {
            stmt.bindString(60, faceToken);
        }
 
        // Index 61 is the last parameter and matches column 60, H5TOKEN. It equals the column
        // count, so a column appended to the table needs a new block here at 62 and an identical
        // one in the SQLiteStatement overload.
        String h5token = entity.getH5token();
        if (h5token != null) {
            stmt.bindString(61, h5token);
        }
    }

    /**
     * Applies the same mapping as the DatabaseStatement overload, written against
     * android.database.sqlite.SQLiteStatement. Its getters, null checks and indices repeat the
     * other overload line for line. If a change to one overload is not copied here, rows written
     * through the two statement types differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same reason as in the other overload: a field that is null now must not inherit the
        // previous entity's binding on a reused statement. After this call every skipped parameter
        // is NULL.
        stmt.clearBindings();
 
        // A null id leaves _id to SQLite's automatic numbering, exactly as in the
        // DatabaseStatement version.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        // From here on, each index must equal the one used for the same getter in the first
        // overload. Reading the two methods side by side is the way to check that they agree.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(7, job);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(8, departmentId);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(9, departmentName);
        }
 
        String oldCode = entity.getOldCode();
        if (oldCode != null) {
            stmt.bindString(10, oldCode);
        }
 
        String newCode = entity.getNewCode();
        if (newCode != null) {
            stmt.bindString(11, newCode);
        }
 
        String briefName = entity.getBriefName();
        if (briefName != null) {
            stmt.bindString(12, briefName);
        }
 
        String identityNo = entity.getIdentityNo();
        if (identityNo != null) {
            stmt.bindString(13, identityNo);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(14, gender);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(15, nation);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(16, nativePlace);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(17, birthday);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(18, education);
        }
 
        String graduationTime = entity.getGraduationTime();
        if (graduationTime != null) {
            stmt.bindString(19, graduationTime);
        }
 
        String schoolSystem = entity.getSchoolSystem();
        if (schoolSystem != null) {
            stmt.bindString(20, schoolSystem);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(21, schoolName);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(22, major);
        }
 
        String workStartTime = entity.getWorkStartTime();
        if (workStartTime != null) {
            stmt.bindString(23, workStartTime);
        }
 
        String renlingTime = entity.getRenlingTime();
        if (renlingTime != null) {
            stmt.bindString(24, renlingTime);
        }
 
        String joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindString(25, joinTime);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(26, companyCode);
        }
 
        String oldCompanyCode = entity.getOldCompanyCode();
        if (oldCompanyCode != null) {
            stmt.bindString(27, oldCompanyCode);
        }
 
        String jobWork = entity.getJobWork();
        if (jobWork != null) {
            stmt.bindString(28, jobWork);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(29, jobTitle);
        }
 
        String jobName = entity.getJobName();
        if (jobName != null) {
            stmt.bindString(30, jobName);
        }
 
        String station = entity.getStation();
        if (station != null) {
            stmt.bindString(31, station);
        }
 
        String standardSalary = entity.getStandardSalary();
        if (standardSalary != null) {
            stmt.bindString(32, standardSalary);
        }
 
        String jobSalary = entity.getJobSalary();
        if (jobSalary != null) {
            stmt.bindString(33, jobSalary);
        }
 
        String politicStation = entity.getPoliticStation();
        if (politicStation != null) {
            stmt.bindString(34, politicStation);
        }
 
        String joinPartyTime = entity.getJoinPartyTime();
        if (joinPartyTime != null) {
            stmt.bindString(35, joinPartyTime);
        }
 
        String partyJob = entity.getPartyJob();
        if (partyJob != null) {
            stmt.bindString(36, partyJob);
        }
 
        String marriedStatus = entity.getMarriedStatus();
        if (marriedStatus != null) {
            stmt.bindString(37, marriedStatus);
        }
 
        String personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindString(38, personType);
        }
 
        String loverName = entity.getLoverName();
        if (loverName != null) {
            stmt.bindString(39, loverName);
        }
 
        String loverCompany = entity.getLoverCompany();
        if (loverCompany != null) {
            stmt.bindString(40, loverCompany);
        }
 
        String contractCode = entity.getContractCode();
        if (contractCode != null) {
            stmt.bindString(41, contractCode);
        }
 
        String contractDate = entity.getContractDate();
        if (contractDate != null) {
            stmt.bindString(42, contractDate);
        }
 
        String contractSignDate = entity.getContractSignDate();
        if (contractSignDate != null) {
            stmt.bindString(43, contractSignDate);
        }
 
        String retireLiveTime = entity.getRetireLiveTime();
        if (retireLiveTime != null) {
            stmt.bindString(44, retireLiveTime);
        }
 
        String retireTime = entity.getRetireTime();
        if (retireTime != null) {
            stmt.bindString(45, retireTime);
        }
 
        String entireWorkTime = entity.getEntireWorkTime();
        if (entireWorkTime != null) {
            stmt.bindString(46, entireWorkTime);
        }
 
        String retireLiveSalary = entity.getRetireLiveSalary();
        if (retireLiveSalary != null) {
            stmt.bindString(47, retireLiveSalary);
        }
 
        String retireLiveAmount = entity.getRetireLiveAmount();
        if (retireLiveAmount != null) {
            stmt.bindString(48, retireLiveAmount);
        }
 
        String allowanceAmount = entity.getAllowanceAmount();
        if (allowanceAmount != null) {
            stmt.bindString(49, allowanceAmount);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(50, pictureUrl);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(51, cardNo);
        }
 
        String personNumber = entity.getPersonNumber();
        if (personNumber != null) {
            stmt.bindString(52, personNumber);
        }
 
        String addition = entity.getAddition();
        if (addition != null) {
            stmt.bindString(53, addition);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(54, roomNumber);
        }
 
        String is_login = entity.getIs_login();
        if (is_login != null) {
            stmt.bindString(55, is_login);
        }
 
        String time_lastlogin = entity.getTime_lastlogin();
        if (time_lastlogin != null) {
            stmt.bindString(56, time_lastlogin);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(57, signature);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(58, roles);
        }
 
        String mPermissions = entity.getMPermissions();
        if (mPermissions != null) {
            stmt.bindString(59, mPermissions);
        }
 
        String faceToken = entity.getFaceToken();
        if (faceToken != null) {
            stmt.bindString(60, faceToken);
        }
 
        // This is the final bind at 61, matching H5TOKEN. Keep it in step with the H5token block
        // in the other overload and with offset + 60 in readEntity.
        String h5token = entity.getH5token();
        if (h5token != null) {
            stmt.bindString(61, h5token);
        }
    }

    /**
     * Reads only the primary key, from the first column of this entity's block in the cursor.
     * offset is where that block starts: with offset 0 the key is column 0, and if the first 5
     * columns belong to something else, offset 5 reads column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL _id into a null key instead of relying on what getLong
        // does with a NULL column. The + 0 keeps the same offset + index form that readEntity uses
        // for the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User from 61 consecutive cursor columns starting at offset, passing them to
        // the constructor in Properties order. That makes the constructor's parameter order part
        // of the contract: swapping two String parameters there would still compile and would
        // silently swap the fields. Each isNull check maps a NULL column to a null field. For
        // example, offset 2 reads id from column 2, userId from column 3 and H5token from column
        // 62.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // job
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // departmentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // departmentName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oldCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // newCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // briefName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // identityNo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gender
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nation
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nativePlace
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // birthday
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // education
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // graduationTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // schoolSystem
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // schoolName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // major
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // workStartTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // renlingTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // joinTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // companyCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // oldCompanyCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // jobWork
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // jobTitle
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // jobName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // station
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // standardSalary
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // jobSalary
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // politicStation
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // joinPartyTime
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // partyJob
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // marriedStatus
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // personType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // loverName
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // loverCompany
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // contractCode
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // contractDate
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // contractSignDate
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // retireLiveTime
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // retireTime
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // entireWorkTime
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // retireLiveSalary
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // retireLiveAmount
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // allowanceAmount
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // pictureUrl
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // cardNo
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // personNumber
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // addition
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // roomNumber
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // is_login
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // time_lastlogin
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // signature
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // roles
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // mPermissions
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // faceToken
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60) // H5token
        );
        // The cursor's position is never moved here; the caller steps between rows and calls this
        // once per row it wants. The cursor must hold at least offset + 61 columns for the last
        // argument to be readable.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User from the row at the cursor's current position, using the same
        // offsets as the constructor form. Every field is assigned, including the id, so a column
        // that is NULL now clears a value the object held before. Nothing from the object's
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJob(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartmentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepartmentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOldCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBriefName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIdentityNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGender(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNativePlace(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBirthday(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEducation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGraduationTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSchoolSystem(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSchoolName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMajor(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWorkStartTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRenlingTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJoinTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCompanyCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOldCompanyCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setJobWork(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setJobTitle(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setJobName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setStation(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setStandardSalary(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setJobSalary(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPoliticStation(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setJoinPartyTime(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPartyJob(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMarriedStatus(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPersonType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLoverName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setLoverCompany(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setContractCode(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setContractDate(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setContractSignDate(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setRetireLiveTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setRetireTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setEntireWorkTime(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setRetireLiveSalary(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setRetireLiveAmount(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setAllowanceAmount(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setPictureUrl(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCardNo(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setPersonNumber(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setAddition(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setRoomNumber(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setIs_login(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setTime_lastlogin(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setSignature(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setRoles(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setMPermissions(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setFaceToken(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // Offset 60 is the last column of the block, so the entity occupies columns offset through
        // offset + 60. A column added to the table needs a setter line here as well as a
        // constructor argument above.
        entity.setH5token(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Receives the row id SQLite assigned to the insert and stores it in the entity. A User
        // inserted with a null id therefore carries its new key afterwards, so later updates or
        // deletes through this DAO can target its row. Because _id is declared INTEGER PRIMARY
        // KEY, the row id and _id are the same number. The same value is returned boxed as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity returns null instead of being dereferenced. A non-null entity without an
        // id also returns null, so the result alone does not tell the two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this reads entity.getId() with no null check, so the entity passed in
        // must be non-null. It returns true once the User holds an id, for example after
        // updateKeyAfterInsert or after readEntity has filled it from a row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns a constant true. User exposes a setter for every column, and readEntity(cursor,
        // entity, offset) relies on those setters to refill an existing instance.
        return true;
    }

    /** Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. Id is the only property with the key flag set, and its column is
         * _id rather than an upper-cased field name. Ordinals must run 0 to 60 without gaps, in
         * the same order as createTable, because bindValues and readEntity hard-code those
         * positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Conditions built on UserId compare against USER_ID, the UNIQUE column. An equality match
         * with a non-null value therefore finds at most one row.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Job = new Property(6, String.class, "job", false, "JOB");
        public final static Property DepartmentId = new Property(7, String.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(8, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property OldCode = new Property(9, String.class, "oldCode", false, "OLD_CODE");
        public final static Property NewCode = new Property(10, String.class, "newCode", false, "NEW_CODE");
        public final static Property BriefName = new Property(11, String.class, "briefName", false, "BRIEF_NAME");
        public final static Property IdentityNo = new Property(12, String.class, "identityNo", false, "IDENTITY_NO");
        public final static Property Gender = new Property(13, String.class, "gender", false, "GENDER");
        public final static Property Nation = new Property(14, String.class, "nation", false, "NATION");
        public final static Property NativePlace = new Property(15, String.class, "nativePlace", false, "NATIVE_PLACE");
        public final static Property Birthday = new Property(16, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Education = new Property(17, String.class, "education", false, "EDUCATION");
        public final static Property GraduationTime = new Property(18, String.class, "graduationTime", false, "GRADUATION_TIME");
        public final static Property SchoolSystem = new Property(19, String.class, "schoolSystem", false, "SCHOOL_SYSTEM");
        public final static Property SchoolName = new Property(20, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property Major = new Property(21, String.class, "major", false, "MAJOR");
        public final static Property WorkStartTime = new Property(22, String.class, "workStartTime", false, "WORK_START_TIME");
        public final static Property RenlingTime = new Property(23, String.class, "renlingTime", false, "RENLING_TIME");
        public final static Property JoinTime = new Property(24, String.class, "joinTime", false, "JOIN_TIME");
        public final static Property CompanyCode = new Property(25, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property OldCompanyCode = new Property(26, String.class, "oldCompanyCode", false, "OLD_COMPANY_CODE");
        public final static Property JobWork = new Property(27, String.class, "jobWork", false, "JOB_WORK");
        public final static Property JobTitle = new Property(28, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobName = new Property(29, String.class, "jobName", false, "JOB_NAME");
        public final static Property Station = new Property(30, String.class, "station", false, "STATION");
        public final static Property StandardSalary = new Property(31, String.class, "standardSalary", false, "STANDARD_SALARY");
        public final static Property JobSalary = new Property(32, String.class, "jobSalary", false, "JOB_SALARY");
        public final static Property PoliticStation = new Property(33, String.class, "politicStation", false, "POLITIC_STATION");
        public final static Property JoinPartyTime = new Property(34, String.class, "joinPartyTime", false, "JOIN_PARTY_TIME");
        public final static Property PartyJob = new Property(35, String.class, "partyJob", false, "PARTY_JOB");
        public final static Property MarriedStatus = new Property(36, String.class, "marriedStatus", false, "MARRIED_STATUS");
        public final static Property PersonType = new Property(37, String.class, "personType", false, "PERSON_TYPE");
        public final static Property LoverName = new Property(38, String.class, "loverName", false, "LOVER_NAME");
        public final static Property LoverCompany = new Property(39, String.class, "loverCompany", false, "LOVER_COMPANY");
        public final static Property ContractCode = new Property(40, String.class, "contractCode", false, "CONTRACT_CODE");
        public final static Property ContractDate = new Property(41, String.class, "contractDate", false, "CONTRACT_DATE");
        public final static Property ContractSignDate = new Property(42, String.class, "contractSignDate", false, "CONTRACT_SIGN_DATE");
        public final static Property RetireLiveTime = new Property(43, String.class, "retireLiveTime", false, "RETIRE_LIVE_TIME");
        public final static Property RetireTime = new Property(44, String.class, "retireTime", false, "RETIRE_TIME");
        public final static Property EntireWorkTime = new Property(45, String.class, "entireWorkTime", false, "ENTIRE_WORK_TIME");
        public final static Property RetireLiveSalary = new Property(46, String.class, "retireLiveSalary", false, "RETIRE_LIVE_SALARY");
        public final static Property RetireLiveAmount = new Property(47, String.class, "retireLiveAmount", false, "RETIRE_LIVE_AMOUNT");
        public final static Property AllowanceAmount = new Property(48, String.class, "allowanceAmount", false, "ALLOWANCE_AMOUNT");
        public final static Property PictureUrl = new Property(49, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property CardNo = new Property(50, String.class, "cardNo", false, "CARD_NO");
        public final static Property PersonNumber = new Property(51, String.class, "personNumber", false, "PERSON_NUMBER");
        public final static Property Addition = new Property(52, String.class, "addition", false, "ADDITION");
        public final static Property RoomNumber = new Property(53, String.class, "roomNumber", false, "ROOM_NUMBER");
        /**
         * Field names here keep the underscores used by the User accessors, "is_login" and
         * "time_lastlogin". The column names are IS_LOGIN and TIME_LASTLOGIN, as in createTable.
         */
        public final static Property Is_login = new Property(54, String.class, "is_login", false, "IS_LOGIN");
        public final static Property Time_lastlogin = new Property(55, String.class, "time_lastlogin", false, "TIME_LASTLOGIN");
        public final static Property Signature = new Property(56, String.class, "signature", false, "SIGNATURE");
        public final static Property Roles = new Property(57, String.class, "roles", false, "ROLES");
        /**
         * The field name "mPermissions" maps to column M_PERMISSIONS at ordinal 58, matching bind
         * index 59 and cursor offset + 58.
         */
        public final static Property MPermissions = new Property(58, String.class, "mPermissions", false, "M_PERMISSIONS");
        public final static Property FaceToken = new Property(59, String.class, "faceToken", false, "FACE_TOKEN");
        /**
         * Ordinal 60 is the last one, and its field name "H5token" is the only one here starting
         * with a capital letter; its column is H5TOKEN. A new property would take ordinal 61,
         * cursor offset + 61 and bind index 62 in both bindValues overloads.
         */
        public final static Property H5token = new Property(60, String.class, "H5token", false, "H5TOKEN");
    }

}
