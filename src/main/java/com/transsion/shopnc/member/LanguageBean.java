/*
 * A mutable holder with private fields behind getters and setters; nothing here keeps only one
 * Language selected at a time.
 */
package com.transsion.shopnc.member;

import java.util.List;

/**
 * The languages offered on the language screen, in the order of R.array.languageTitles.
 */
public class LanguageBean {
    private List<Language> languageList;

    public List<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }

    public static class Language {
        private String name;
        /**
         * select is false until setSelect(true) is called, and name starts null.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
