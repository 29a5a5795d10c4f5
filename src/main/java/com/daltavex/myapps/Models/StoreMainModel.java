/*
 * Holds one store section: a title, a link handed on when the section is opened, and the list of
 * app items shown in that section's row. The getters and setters store and return references as
 * given, with no checks or copying.
 */
package com.daltavex.myapps.Models;

import java.util.ArrayList;

public class StoreMainModel {
    String mainTitle,link;
    ArrayList<AppsGridItemModel> appsGridItemModelArrayList;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public ArrayList<AppsGridItemModel> getAppsGridItemModelArrayList() {
        return appsGridItemModelArrayList;
    }

    public void setAppsGridItemModelArrayList(ArrayList<AppsGridItemModel> appsGridItemModelArrayList) {
        this.appsGridItemModelArrayList = appsGridItemModelArrayList;
    }
}
