/*
 * Models an approval type tree that can be passed between Android components as a Parcelable. The
 * top level holds id, name and parent id plus a list of nodes, and each node repeats those fields
 * with its own child list, so nodes nest to any depth. Parcelling writes fields one by one in a
 * fixed order, and each constructor reads them back in the same sequence.
 */
package com.example.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ApproveTypeEntity implements Parcelable {

    private String id;
    private String approveTypeName;
    private String parentId;
    /**
     * writeToParcel does not write this list, so an instance rebuilt from a Parcel comes back with
     * it null even when the sent object had nodes.
     */
    private ArrayList<ApproveModeNodesBean> approveModeNodes;

    /**
     * Reads the three strings in the order writeToParcel wrote them; reordering only one side
     * shifts every later value into the wrong field.
     */
    protected ApproveTypeEntity(Parcel in) {
        id = in.readString();
        approveTypeName = in.readString();
        parentId = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparcelling, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<ApproveTypeEntity> CREATOR = new Creator<ApproveTypeEntity>() {
        @Override
        public ApproveTypeEntity createFromParcel(Parcel in) {
            return new ApproveTypeEntity(in);
        }

        @Override
        public ApproveTypeEntity[] newArray(int size) {
            return new ApproveTypeEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApproveTypeName() {
        return approveTypeName;
    }

    public void setApproveTypeName(String approveTypeName) {
        this.approveTypeName = approveTypeName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public ArrayList<ApproveModeNodesBean> getApproveModeNodes() {
        return approveModeNodes;
    }

    public void setApproveModeNodes(ArrayList<ApproveModeNodesBean> approveModeNodes) {
        this.approveModeNodes = approveModeNodes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(approveTypeName);
        dest.writeString(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same three fields as the outer type, plus the child list, which travels through the parcel
     * after them, so each picker level hands the whole subtree to the next.
     */
    public static class ApproveModeNodesBean implements Parcelable{

        private String id;
        private String approveTypeName;
        private String parentId;
        private ArrayList<ApproveModeNodesBean> approveModeNodes;

        /**
         * Reads the node's own strings first and then its children, each rebuilt through this same
         * CREATOR, so a whole subtree is restored depth first in one pass.
         */
        protected ApproveModeNodesBean(Parcel in) {
            id = in.readString();
            approveTypeName = in.readString();
            parentId = in.readString();
            // Gives back null when the sender's list was null and an empty list when it was empty.
            approveModeNodes = in.createTypedArrayList(CREATOR);
        }

        public static final Creator<ApproveModeNodesBean> CREATOR = new Creator<ApproveModeNodesBean>() {
            @Override
            public ApproveModeNodesBean createFromParcel(Parcel in) {
                return new ApproveModeNodesBean(in);
            }

            @Override
            public ApproveModeNodesBean[] newArray(int size) {
                return new ApproveModeNodesBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApproveTypeName() {
            return approveTypeName;
        }

        public void setApproveTypeName(String approveTypeName) {
            this.approveTypeName = approveTypeName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public ArrayList<ApproveModeNodesBean> getApproveModeNodes() {
            return approveModeNodes;
        }

        public void setApproveModeNodes(ArrayList<ApproveModeNodesBean> approveModeNodes) {
            this.approveModeNodes = approveModeNodes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(approveTypeName);
            dest.writeString(parentId);
            // The children go last because the constructor reads them after the three strings. A
            // node with two children writes its strings, then the count 2, then each child in
            // full.
            dest.writeTypedList(approveModeNodes);
        }
    }
}
