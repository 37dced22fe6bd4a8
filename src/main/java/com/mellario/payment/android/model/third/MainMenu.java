/*
 * Top-level menu made of a list of Grid entries and an extVersion number, stored and returned as
 * given. gridList starts null, unlike the lists in CardInfo.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.List;

public class MainMenu implements Serializable {
    public static final int MSG_CODE = 0;
    public static final String MENU_TYPE = "mainMenuType";
    private static final long serialVersionUID = -730226538556999717L;
    private List<Grid> gridList;
    private int extVersion;

    public int getExtVersion() {
        return extVersion;
    }

    public List<Grid> getGridList() {
        return gridList;
    }

    public void setExtVersion(int extVersion) {
        this.extVersion = extVersion;
    }

    public void setGridList(List<Grid> gridList) {
        this.gridList = gridList;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Relies on each Grid's toString for the list part; a null list prints as null.
        return "MainMenu [extVersion=" + extVersion + ", gridList=" + gridList + "]";
    }

}
