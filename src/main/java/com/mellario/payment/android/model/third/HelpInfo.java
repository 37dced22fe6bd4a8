/*
 * A help text of the charge center: its title and its body (both may hold HTML).
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class HelpInfo implements Serializable {
    private static final long serialVersionUID = -6108424365913350277L;
    private String title;
    private String data;

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }
}
