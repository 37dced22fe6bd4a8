/*
 * One entry of the charge center's main menu: its type (0 the charge history, 6 a card, 9 a help
 * text, 13 a card's help), its data (such as the card index), a title, an icon URL and whether it
 * can be chosen.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class Grid implements Serializable {
    private static final long serialVersionUID = 2931840517463092716L;
    private int gridType;
    private int data;
    private String title;
    private String imageUrl;
    private boolean enable;

    public int getData() {
        return data;
    }

    public int getGridType() {
        return gridType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setGridType(int gridType) {
        this.gridType = gridType;
    }
}
