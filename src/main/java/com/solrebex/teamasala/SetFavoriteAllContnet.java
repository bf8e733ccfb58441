package com.solrebex.teamasala;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最喜欢的目录列表
 */

public class SetFavoriteAllContnet implements Serializable {

    /**
     * 最喜欢的arrayList
     */
    private ArrayList<Items> contentsList = new ArrayList<>();

    /**
     * 设置目录列表
     *
     * @param contentsList the contents list
     */
    public void setContentsList(ArrayList<Items> contentsList) {
        // Keeps the given list itself, not a copy; null replaces the empty default.
        this.contentsList = contentsList;
    }

    /**
     * 获取内容列表
     *
     * @return the content list
     */
    public ArrayList<Items> getContentsList() {
        // Returns the held list, so changes to it change this object.
        return contentsList;
    }
}
