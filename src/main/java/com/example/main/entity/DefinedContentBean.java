package com.example.main.entity;

/**
 * One filled-in field of an approval form. The list of them is sent as JSON text in
 * RiskyBean.userDefinedContent, so the field names are the stored JSON keys. value holds a String,
 * a list of Strings (checkbox) or a list of ResponseEntity (uploaded files).
 */
public class DefinedContentBean {

    private String type;
    private String title;
    private ApproveModeSearchEntity.ApproveModeBean.PropsBean props;
    private Object value;

    public DefinedContentBean(String type, String title, ApproveModeSearchEntity.ApproveModeBean.PropsBean props, Object value) {
        this.type = type;
        this.title = title;
        this.props = props;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
