/*
 * Holds one hazard and its list of steps so they can travel between screens in a Bundle.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order. The nested ProcessesBean list is written and rebuilt through that class's own
 * writeToParcel and CREATOR. Apart from the Parcel constructors, both classes are plain fields
 * with getters and setters.
 */
package com.example.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET danger: one hazard with its history. It is handed to the processing screens
 * as a Parcelable, processes and images included. images hold "fileId|fileName" entries.
 */
public class DangerEntity implements Parcelable {

    private String id;
    private String departmentName;
    private String area;
    private String dangerTypeName;
    private String dangerDesc;
    private String reporterRealName;
    private String reporterDeptName;
    private String areaManagerRealName;
    private String latestReceiptUserId;
    private String createTime;
    /**
     * ProcessDangerousActivity picks its tabs from this value. 2, 3, 4, 6, 8, 9 and 10 each map to
     * a list of page codes, and any other value, 0 included, gives no tabs.
     */
    private int statusCode;
    private int selectSecure;
    private int bySecure;
    private List<String> images;
    /**
     * Declared as ArrayList so it can go straight to ProcessFlowActivity.getBundle and can hold
     * the ArrayList that createTypedArrayList returns.
     */
    private ArrayList<ProcessesBean> processes;

    /**
     * Reads follow writeToParcel field by field, in declaration order.
     */
    protected DangerEntity(Parcel in) {
        id = in.readString();
        departmentName = in.readString();
        area = in.readString();
        dangerTypeName = in.readString();
        dangerDesc = in.readString();
        reporterRealName = in.readString();
        reporterDeptName = in.readString();
        areaManagerRealName = in.readString();
        latestReceiptUserId = in.readString();
        createTime = in.readString();
        // The three ints come after all ten strings, matching the writes. Reading an int where a
        // string was written would shift every later field.
        statusCode = in.readInt();
        selectSecure = in.readInt();
        bySecure = in.readInt();
        // A list written as null comes back null, and an empty list comes back empty, so callers
        // still need to check for null.
        images = in.createStringArrayList();
        // Each step is rebuilt by ProcessesBean.CREATOR, which has to match the class that
        // writeTypedList wrote in writeToParcel.
        processes = in.createTypedArrayList(ProcessesBean.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when a Bundle is unparcelled, as in
     * getParcelable("dangerEntity"). It must stay public, static and named exactly so.
     */
    public static final Creator<DangerEntity> CREATOR = new Creator<DangerEntity>() {
        @Override
        public DangerEntity createFromParcel(Parcel in) {
            return new DangerEntity(in);
        }

        @Override
        public DangerEntity[] newArray(int size) {
            // newArray only allocates; its slots stay null until they are filled.
            return new DangerEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDangerTypeName() {
        return dangerTypeName;
    }

    public void setDangerTypeName(String dangerTypeName) {
        this.dangerTypeName = dangerTypeName;
    }

    public String getDangerDesc() {
        return dangerDesc;
    }

    public void setDangerDesc(String dangerDesc) {
        this.dangerDesc = dangerDesc;
    }

    public String getReporterRealName() {
        return reporterRealName;
    }

    public void setReporterRealName(String reporterRealName) {
        this.reporterRealName = reporterRealName;
    }

    public String getReporterDeptName() {
        return reporterDeptName;
    }

    public void setReporterDeptName(String reporterDeptName) {
        this.reporterDeptName = reporterDeptName;
    }

    public String getAreaManagerRealName() {
        return areaManagerRealName;
    }

    public void setAreaManagerRealName(String areaManagerRealName) {
        this.areaManagerRealName = areaManagerRealName;
    }

    public String getLatestReceiptUserId() {
        return latestReceiptUserId;
    }

    public void setLatestReceiptUserId(String latestReceiptUserId) {
        this.latestReceiptUserId = latestReceiptUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getSelectSecure() {
        return selectSecure;
    }

    public void setSelectSecure(int selectSecure) {
        this.selectSecure = selectSecure;
    }

    public int getBySecure() {
        return bySecure;
    }

    public void setBySecure(int bySecure) {
        this.bySecure = bySecure;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes reach this entity.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ArrayList<ProcessesBean> getProcesses() {
        return processes;
    }

    public void setProcesses(ArrayList<ProcessesBean> processes) {
        this.processes = processes;
    }

    @Override
    public int describeContents() {
        // 0 means none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Writes ten strings, then three ints, then the image list and the step list; flags is not
     * used. Any change to this order must be made in the Parcel constructor too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(departmentName);
        dest.writeString(area);
        dest.writeString(dangerTypeName);
        dest.writeString(dangerDesc);
        dest.writeString(reporterRealName);
        dest.writeString(reporterDeptName);
        dest.writeString(areaManagerRealName);
        dest.writeString(latestReceiptUserId);
        dest.writeString(createTime);
        dest.writeInt(statusCode);
        dest.writeInt(selectSecure);
        dest.writeInt(bySecure);
        // writeStringList accepts null and records it, so a hazard without images still parcels.
        dest.writeStringList(images);
        // Writes the list size, then each step through ProcessesBean.writeToParcel, which is what
        // createTypedArrayList reads back.
        dest.writeTypedList(processes);
    }

    /**
     * One step of the hazard's history: who received it, what was done and with which
     * requirement, result or advice. eightDuty 0 marks a red-line case.
     */
    public static class ProcessesBean implements Parcelable {

        private String receiptRealName;
        private String receiptDeptName;
        private String handleContent;
        private String createTime;
        /**
         * ProcessFlowActivity's red-line rule reads this value: 2 with reject advice, 9 right
         * after a 2, or 100.
         */
        private int statusCode;
        private String operatorName;
        private String requireContent;
        /**
         * requireFrom and requireTo form the requirement period. ProcessFlowActivity shows it only
         * when both are non-empty, with each 'T' turned into a space.
         */
        private String requireFrom;
        private String requireTo;
        private String result;
        /**
         * reviewAdvice fills the audit row and, on red-line rows, the examination row as well.
         */
        private String reviewAdvice;
        private String rejectAdvice;
        private String transmitDeptName;
        /**
         * Shown only on red-line rows of ProcessFlowActivity, as "是" for 0 and "否" for any other
         * value.
         */
        private int eightDuty;
        private List<String> images;
        /**
         * images and files are shown together in ProcessFlowActivity, images first. Both go to
         * FilePreviewAdapter, which splits each entry at its first '|'.
         */
        private List<String> files;

        /**
         * Reads follow writeToParcel field by field, in declaration order.
         */
        protected ProcessesBean(Parcel in) {
            receiptRealName = in.readString();
            receiptDeptName = in.readString();
            handleContent = in.readString();
            createTime = in.readString();
            // statusCode is read as an int at its declared place among the strings. Moving it here
            // or in writeToParcel alone would misread every field after it.
            statusCode = in.readInt();
            operatorName = in.readString();
            requireContent = in.readString();
            requireFrom = in.readString();
            requireTo = in.readString();
            result = in.readString();
            reviewAdvice = in.readString();
            rejectAdvice = in.readString();
            transmitDeptName = in.readString();
            eightDuty = in.readInt();
            // Both lists come back null when they were written as null, and ProcessFlowActivity
            // checks for that before merging them.
            images = in.createStringArrayList();
            files = in.createStringArrayList();
        }

        /**
         * Used by createTypedArrayList in DangerEntity and by getParcelableArrayList in
         * ProcessFlowActivity to rebuild each step.
         */
        public static final Creator<ProcessesBean> CREATOR = new Creator<ProcessesBean>() {
            @Override
            public ProcessesBean createFromParcel(Parcel in) {
                return new ProcessesBean(in);
            }

            @Override
            public ProcessesBean[] newArray(int size) {
                return new ProcessesBean[size];
            }
        };

        public String getReceiptRealName() {
            return receiptRealName;
        }

        public void setReceiptRealName(String receiptRealName) {
            this.receiptRealName = receiptRealName;
        }

        public String getReceiptDeptName() {
            return receiptDeptName;
        }

        public void setReceiptDeptName(String receiptDeptName) {
            this.receiptDeptName = receiptDeptName;
        }

        public String getHandleContent() {
            return handleContent;
        }

        public void setHandleContent(String handleContent) {
            this.handleContent = handleContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getRequireContent() {
            return requireContent;
        }

        public void setRequireContent(String requireContent) {
            this.requireContent = requireContent;
        }

        public String getRequireFrom() {
            return requireFrom;
        }

        public void setRequireFrom(String requireFrom) {
            this.requireFrom = requireFrom;
        }

        public String getRequireTo() {
            return requireTo;
        }

        public void setRequireTo(String requireTo) {
            this.requireTo = requireTo;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getReviewAdvice() {
            return reviewAdvice;
        }

        public void setReviewAdvice(String reviewAdvice) {
            this.reviewAdvice = reviewAdvice;
        }

        public String getRejectAdvice() {
            return rejectAdvice;
        }

        public void setRejectAdvice(String rejectAdvice) {
            this.rejectAdvice = rejectAdvice;
        }

        public String getTransmitDeptName() {
            return transmitDeptName;
        }

        public void setTransmitDeptName(String transmitDeptName) {
            this.transmitDeptName = transmitDeptName;
        }

        public int getEightDuty() {
            return eightDuty;
        }

        public void setEightDuty(int eightDuty) {
            this.eightDuty = eightDuty;
        }

        /**
         * Returns the stored list itself. A null list here is skipped when ProcessFlowActivity
         * builds its file list.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order, the same order the Parcel constructor reads
         * them; flags is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(receiptRealName);
            dest.writeString(receiptDeptName);
            dest.writeString(handleContent);
            dest.writeString(createTime);
            dest.writeInt(statusCode);
            dest.writeString(operatorName);
            dest.writeString(requireContent);
            dest.writeString(requireFrom);
            dest.writeString(requireTo);
            dest.writeString(result);
            dest.writeString(reviewAdvice);
            dest.writeString(rejectAdvice);
            dest.writeString(transmitDeptName);
            dest.writeInt(eightDuty);
            // Null lists are written as such and read back as null by createStringArrayList.
            dest.writeStringList(images);
            dest.writeStringList(files);
        }
    }
}
