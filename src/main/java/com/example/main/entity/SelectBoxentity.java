package com.example.main.entity;

/**
 * A chosen option as stored in a radio or checkbox value of an approval form.
 */
public class SelectBoxentity {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
