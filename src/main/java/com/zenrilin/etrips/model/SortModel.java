/*
 * Mutable city entry for the letter-grouped picker, filled through setters.
 */
package com.zenrilin.etrips.model;

/**
 * 按首字母分组的城市
 */
public class SortModel {

    private String id;
    private String name;
    /**
     * Has a setter but no getter, so nothing here reads it back.
     */
    private String isOpened;  /*是否开通*/
    private String sortLetter;  /*首字母*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsOpened(String isOpened) {
        this.isOpened = isOpened;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
