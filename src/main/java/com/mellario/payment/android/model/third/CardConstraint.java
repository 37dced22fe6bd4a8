/*
 * One accepted pair of lengths for a card's number and password; 0 means any length.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class CardConstraint implements Serializable {
    private static final long serialVersionUID = 7362091845521093384L;
    private int numLen;
    private int pwdLen;

    public int getNumLen() {
        return numLen;
    }

    public int getPwdLen() {
        return pwdLen;
    }
}
