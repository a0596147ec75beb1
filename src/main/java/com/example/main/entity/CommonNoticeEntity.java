/*
 * Wraps one page of notice records together with its paging counters, and can be carried between
 * Android components as a Parcelable. Each record keeps its attachment list as a JSON string and
 * turns it into NoticeEnclosureBean objects with Gson only when asked. The page, each record and
 * each attachment are parcelled as a fixed sequence of writes that the matching protected
 * constructor reads back in the same order.
 */
package com.example.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonNoticeEntity implements Parcelable {

    private int current;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * records is not part of this class's parcel, so a page rebuilt from a Parcel has only the
     * five counters and a null list.
     */
    private List<RecordsBean> records;

    /**
     * Reads the same five values in the order writeToParcel writes them; searchCount comes back
     * from a single byte, where any non-zero value means true.
     */
    protected CommonNoticeEntity(Parcel in) {
        current = in.readInt();
        pages = in.readInt();
        searchCount = in.readByte() != 0;
        size = in.readInt();
        total = in.readInt();
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Parcelable {

        private String createTime;
        private String departmentId;
        private String id;
        private String isOperate;
        private String noticeContent;
        private String noticeTitle;
        private String publishTime;
        private String updateTime;
        private String noticeEnclosure;

        /**
         * The read order puts noticeEnclosure sixth, right after noticeContent. This differs from
         * the field declaration order but matches writeToParcel, so both sides must change
         * together.
         */
        protected RecordsBean(Parcel in) {
            createTime = in.readString();
            departmentId = in.readString();
            id = in.readString();
            isOperate = in.readString();
            noticeContent = in.readString();
            noticeEnclosure = in.readString();
            noticeTitle = in.readString();
            publishTime = in.readString();
            updateTime = in.readString();
        }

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsOperate() {
            return isOperate;
        }

        public void setIsOperate(String isOperate) {
            this.isOperate = isOperate;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        // the enclosure list is stored as a JSON string and parsed on every call
        public ArrayList<NoticeEnclosureBean> getNoticeEnclosure() {
            // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
            // builds NoticeEnclosureBean objects rather than maps.
            Type listType = new TypeToken<ArrayList<NoticeEnclosureBean>>(){}.getType();
            Gson gson = new Gson();
            // A null string gives a null list, and text that is not valid JSON makes Gson throw.
            // For a stored value of [{"fileId":"a","enclosureTitle":"b"}] the result is a one-item
            // list with fileId a and title b. Each call returns a new list, so changes to it never
            // reach the stored string; call setNoticeEnclosure with new JSON to change the
            // attachments.
            return gson.fromJson(noticeEnclosure, listType);
        }

        public void setNoticeEnclosure(String noticeEnclosure) {
            this.noticeEnclosure = noticeEnclosure;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine strings in a fixed order; the attachments go as their raw JSON text rather
         * than as parsed objects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createTime);
            dest.writeString(departmentId);
            dest.writeString(id);
            dest.writeString(isOperate);
            dest.writeString(noticeContent);
            dest.writeString(noticeEnclosure);
            dest.writeString(noticeTitle);
            dest.writeString(publishTime);
            dest.writeString(updateTime);
        }
    }

    /**
     * This class has no no-argument constructor, so when Gson builds it from JSON it allocates the
     * object without running a constructor and sets fileId and enclosureTitle by matching JSON key
     * names.
     */
    public static class NoticeEnclosureBean implements Parcelable {

        private String fileId;
        private String enclosureTitle;

        /**
         * Reads fileId and then enclosureTitle, the order in which writeToParcel writes them.
         */
        protected NoticeEnclosureBean(Parcel in) {
            fileId = in.readString();
            enclosureTitle = in.readString();
        }

        public static final Creator<NoticeEnclosureBean> CREATOR = new Creator<NoticeEnclosureBean>() {
            @Override
            public NoticeEnclosureBean createFromParcel(Parcel in) {
                return new NoticeEnclosureBean(in);
            }

            @Override
            public NoticeEnclosureBean[] newArray(int size) {
                return new NoticeEnclosureBean[size];
            }
        };

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getEnclosureTitle() {
            return enclosureTitle;
        }

        public void setEnclosureTitle(String enclosureTitle) {
            this.enclosureTitle = enclosureTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileId);
            dest.writeString(enclosureTitle);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeInt(pages);
        // The flag is stored as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean.
        dest.writeByte((byte) (searchCount ? 1 : 0));
        dest.writeInt(size);
        dest.writeInt(total);
    }

    /**
     * Declared after the members that use it; Android still finds it through reflection by its
     * name, CREATOR.
     */
    public static final Creator<CommonNoticeEntity> CREATOR = new Creator<CommonNoticeEntity>() {
        @Override
        public CommonNoticeEntity createFromParcel(Parcel in) {
            return new CommonNoticeEntity(in);
        }

        @Override
        public CommonNoticeEntity[] newArray(int size) {
            return new CommonNoticeEntity[size];
        }
    };
}
