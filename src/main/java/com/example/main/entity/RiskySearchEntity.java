/*
 * Holds one page of approval applications, plus the nested types used to pass one application
 * between screens and to show its form. RecordsBean and its ApproveTrackBean steps are Parcelable.
 * The filled form stays JSON text inside RecordsBean until getUserDefinedContent turns it into
 * UserDefinedContentBean items with Gson. Those items implement MultiItemEntity, so a multi-type
 * list adapter of that library can pick a layout for each one from its item type.
 */
package com.example.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One page of approval applications (POST risky/search).
 */
public class RiskySearchEntity {

    /**
     * Stays null until it is set or filled from an answer that has records; no empty list is
     * created here.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One application. userDefinedContent is the filled form as the JSON text that RiskyBean sent;
     * approveTrack is the list of approval steps so far. Both travel in the parcel, so the detail
     * screen gets the whole record.
     */
    public static class RecordsBean implements Parcelable {

        private String id;
        private String proposerName;
        private String approveName;
        private String createTime;
        private String updateTime;
        private String isApprove;
        private String examineStatus;
        private String modeId;
        private String userDefinedContent;
        /**
         * Unlike userDefinedContent, the trail is held as parsed objects, so it needs its own
         * Parcelable type to travel.
         */
        private List<ApproveTrackBean> approveTrack;

        /**
         * Reads follow writeToParcel field by field, in declaration order.
         */
        protected RecordsBean(Parcel in) {
            id = in.readString();
            proposerName = in.readString();
            approveName = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
            isApprove = in.readString();
            examineStatus = in.readString();
            modeId = in.readString();
            userDefinedContent = in.readString();
            // ApproveTrackBean.CREATOR rebuilds each step. A null list written by writeTypedList
            // comes back as null, and an empty one comes back as an empty ArrayList.
            approveTrack = in.createTypedArrayList(ApproveTrackBean.CREATOR);
        }

        /**
         * Android looks up this static field by name to rebuild a RecordsBean from a Parcel, so it
         * must stay public static final and be named CREATOR.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProposerName() {
            return proposerName;
        }

        public void setProposerName(String proposerName) {
            this.proposerName = proposerName;
        }

        public String getApproveName() {
            return approveName;
        }

        public void setApproveName(String approveName) {
            this.approveName = approveName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * isApprove is a String, not a boolean, so any test on it compares its text.
         */
        public String getIsApprove() {
            return isApprove;
        }

        public void setIsApprove(String isApprove) {
            this.isApprove = isApprove;
        }

        public String getExamineStatus() {
            return examineStatus;
        }

        public void setExamineStatus(String examineStatus) {
            this.examineStatus = examineStatus;
        }

        public String getModeId() {
            return modeId;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        // the form is stored as a JSON string and parsed on every call
        public List<UserDefinedContentBean> getUserDefinedContent() {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UserDefinedContentBean objects rather than maps.
            Type listType = new TypeToken<List<UserDefinedContentBean>>(){}.getType();
            // A null field makes fromJson return null, not an empty list, and malformed text
            // throws JsonSyntaxException. Each call returns a new list, so edits to it do not
            // change the stored text.
            return new Gson().fromJson(userDefinedContent, listType);
        }

        /**
         * Takes the raw JSON text, unlike the getter, which returns the parsed list.
         */
        public void setUserDefinedContent(String userDefinedContent) {
            this.userDefinedContent = userDefinedContent;
        }

        public List<ApproveTrackBean> getApproveTrack() {
            return approveTrack;
        }

        public void setApproveTrack(List<ApproveTrackBean> approveTrack) {
            this.approveTrack = approveTrack;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes must stay in exactly the order the Parcel constructor reads them. For
            // example, if modeId were written after userDefinedContent, the reader would put the
            // form text into modeId and the id into userDefinedContent, and every later field
            // would also land in the wrong slot.
            dest.writeString(id);
            dest.writeString(proposerName);
            dest.writeString(approveName);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeString(isApprove);
            dest.writeString(examineStatus);
            dest.writeString(modeId);
            dest.writeString(userDefinedContent);
            // writeTypedList writes each step through ApproveTrackBean.writeToParcel without class
            // names, which is why the reader needs ApproveTrackBean.CREATOR.
            dest.writeTypedList(approveTrack);
        }
    }

    /**
     * One filled-in field of an application (the keys of DefinedContentBean), or a row of the
     * approval trail that the detail screen builds itself. itmeType is the adapter's item type.
     */
    public static class UserDefinedContentBean implements MultiItemEntity {

        private String type;
        private String title;
        /**
         * props reuses the PropsBean type of ApproveModeSearchEntity, so the stored JSON props key
         * must match that class's fields.
         */
        private ApproveModeSearchEntity.ApproveModeBean.PropsBean props;
        /**
         * value has no fixed type. After Gson parsing, a string stays a String, a JSON array
         * becomes a List, an object becomes a Map and a number arrives as a Double, so callers
         * test with instanceof before casting.
         */
        private Object value;
        /**
         * DefinedContentBean has no such key, so rows parsed from the form leave this null unless
         * setUserId is called.
         */
        private String userId;
        /**
         * The form JSON written from DefinedContentBean has no itmeType key, so parsed rows read 0
         * here until setItmeType is called, and the adapter treats them as item type 0.
         */
        private int itmeType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ApproveModeSearchEntity.ApproveModeBean.PropsBean getProps() {
            return props;
        }

        public void setProps(ApproveModeSearchEntity.ApproveModeBean.PropsBean props) {
            this.props = props;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setItmeType(int itmeType) {
            this.itmeType = itmeType;
        }

        @Override
        public int getItemType() {
            return itmeType;
        }
    }

    /**
     * One step of the approval trail: who resolved it, when, and with which advice.
     */
    public static class ApproveTrackBean implements Parcelable {

        private String updateTime;
        private String approveAdvice;
        private String approveDescription;
        /**
         * The resolver is known only by this id string; nothing here resolves it to a name.
         */
        private String resolveUserId;

        /**
         * Reads the four strings in the same order writeToParcel writes them: updateTime,
         * approveAdvice, approveDescription, resolveUserId.
         */
        protected ApproveTrackBean(Parcel in) {
            updateTime = in.readString();
            approveAdvice = in.readString();
            approveDescription = in.readString();
            resolveUserId = in.readString();
        }

        /**
         * RecordsBean's Parcel constructor passes this to createTypedArrayList, so the trail
         * cannot be rebuilt without it.
         */
        public static final Creator<ApproveTrackBean> CREATOR = new Creator<ApproveTrackBean>() {
            @Override
            public ApproveTrackBean createFromParcel(Parcel in) {
                return new ApproveTrackBean(in);
            }

            @Override
            public ApproveTrackBean[] newArray(int size) {
                return new ApproveTrackBean[size];
            }
        };

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getApproveAdvice() {
            return approveAdvice;
        }

        public void setApproveAdvice(String approveAdvice) {
            this.approveAdvice = approveAdvice;
        }

        public String getApproveDescription() {
            return approveDescription;
        }

        public void setApproveDescription(String approveDescription) {
            this.approveDescription = approveDescription;
        }

        public String getResolveUserId() {
            return resolveUserId;
        }

        public void setResolveUserId(String resolveUserId) {
            this.resolveUserId = resolveUserId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(updateTime);
            dest.writeString(approveAdvice);
            dest.writeString(approveDescription);
            dest.writeString(resolveUserId);
        }
    }
}
