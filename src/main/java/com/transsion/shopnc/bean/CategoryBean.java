/*
 * Serializable holder for a list of category entries. Each entry keeps its category and type
 * fields as plain strings behind getters and setters, with no parsing, sorting or validation.
 */
package com.transsion.shopnc.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean  implements Serializable{

    /**
     * Null until setClass_list is called; the list keeps the order it was given in.
     */
    private List<Class_listEntity> class_list;

    /**
     * Stores the reference itself, so later changes to the caller's list show through
     * getClass_list.
     */
    public void setClass_list(List<Class_listEntity> class_list) {
        this.class_list = class_list;
    }

    /**
     * Returns the stored list or null, so callers iterating it need a null check when nothing was
     * set.
     */
    public List<Class_listEntity> getClass_list() {
        return class_list;
    }

    /**
     * A non-static inner class: creating one needs a CategoryBean instance, and serializing an
     * entry also writes its enclosing CategoryBean with the whole list.
     */
    public class Class_listEntity implements Serializable {

        /**
         * commis_rate, gc_sort, gc_show and the id fields are Strings even where they look
         * numeric. Comparing gc_sort values as stored is therefore lexical, so "10" sorts before
         * "9" unless the values are parsed first.
         */
        private String commis_rate;
        private String image;
        private String type_name;

        private String gc_show;
        private String gc_sort;
        private String type_id;

        private String gc_id;
        private String gc_title;
        /**
         * image and bg_image are stored as separate strings, and neither is derived from the
         * other.
         */
        private String bg_image;

        private String gc_description;
        private String gc_name;
        private String gc_keywords;
        private String gc_virtual;
        private String text;
        private String partner_ids;
        /**
         * Kept as a raw string; this class builds no tree from it, so the entries stay flat in
         * class_list.
         */
        private String gc_parent_id;

        public void setCommis_rate(String commis_rate) {
            this.commis_rate = commis_rate;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setGc_show(String gc_show) {
            this.gc_show = gc_show;
        }

        public void setGc_sort(String gc_sort) {
            this.gc_sort = gc_sort;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public void setGc_title(String gc_title) {
            this.gc_title = gc_title;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setGc_description(String gc_description) {
            this.gc_description = gc_description;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public void setGc_keywords(String gc_keywords) {
            this.gc_keywords = gc_keywords;
        }

        public void setGc_virtual(String gc_virtual) {
            this.gc_virtual = gc_virtual;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPartner_ids(String partner_ids) {
            this.partner_ids = partner_ids;
        }

        public void setGc_parent_id(String gc_parent_id) {
            this.gc_parent_id = gc_parent_id;
        }

        public String getCommis_rate() {
            return commis_rate;
        }

        public String getImage() {
            return image;
        }

        public String getType_name() {
            return type_name;
        }

        public String getGc_show() {
            return gc_show;
        }

        public String getGc_sort() {
            return gc_sort;
        }

        public String getType_id() {
            return type_id;
        }

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_title() {
            return gc_title;
        }

        public String getBg_image() {
            return bg_image;
        }

        public String getGc_description() {
            return gc_description;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getGc_keywords() {
            return gc_keywords;
        }

        public String getGc_virtual() {
            return gc_virtual;
        }

        public String getText() {
            return text;
        }

        public String getPartner_ids() {
            return partner_ids;
        }

        public String getGc_parent_id() {
            return gc_parent_id;
        }
    }

}
