/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.mellario.pay.third.model;

import java.io.Serializable;

public class AmountMap implements Serializable {

}
