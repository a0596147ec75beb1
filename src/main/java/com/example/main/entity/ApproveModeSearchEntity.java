package com.example.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Answer of GET approve/mode/search/{id}: the form definition of one approval template. As in
 * ApproveModeEntity, approveMode is stored as JSON text (a list of ApproveModeBean).
 */
public class ApproveModeSearchEntity {

    private String approveMode;

    // the form definition is stored as a JSON string and parsed on every call
    public List<ApproveModeBean> getApproveMode() {
        Type listType = new TypeToken<List<ApproveModeBean>>(){}.getType();
        return new Gson().fromJson(approveMode, listType);
    }

    /**
     * Takes the raw JSON text, unlike the getter, which returns the parsed list.
     */
    public void setApproveMode(String approveMode) {
        this.approveMode = approveMode;
    }

    /**
     * One field of the form. type is input, radio, checkbox, DatePicker or upload; itmeType is the
     * adapter's item type, set by the screen from type and props.
     */
    public static class ApproveModeBean implements MultiItemEntity {

        private String type;
        private String title;
        private String field;
        private PropsBean props;
        private List<OptionsBean> options;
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

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public PropsBean getProps() {
            return props;
        }

        public void setProps(PropsBean props) {
            this.props = props;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setItmeType(int itmeType) {
            this.itmeType = itmeType;
        }

        @Override
        public int getItemType() {
            return itmeType;
        }

        /**
         * type is "text" or "textarea" for an input field.
         */
        public static class PropsBean {

            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * One choice of a radio or checkbox field.
         */
        public static class OptionsBean {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
