/*
 * Describes one node of an organization hierarchy by its id, its name and whether it has children.
 * hasChildren is a primitive boolean, so when the answer omits the key it reads as false.
 */
package com.example.main.entity;

/**
 * One organization node of the organization endpoints.
 */
public class OrganizationEntity {

    private String id;
    private String orgName;
    private boolean hasChildren;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
