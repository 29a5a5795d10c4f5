/*
 * Carries one function row from the Home list to PayActivity; being Serializable lets the picked
 * rows travel as an ArrayList in an Intent extra and come back through getSerializableExtra.
 */
package com.daltavex.myapps.Models;

import java.io.Serializable;

/**
 * One selectable function row: its name, price text, image link and selection state.
 */
public class SelectFromList implements Serializable {
    /**
     * subText is price text as stored, such as "Free" or "1500 Rs" in the tests.
     */
    String name,subText,imgLink;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
