package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.CardInfoMenu;

/**
 * <p> Title: CardInfoMenu Token。 </p>
 * <br> Description: CardInfoMenu Token。    
 */
final class CardInfoMenuToken extends TypeToken<CardInfoMenu> {
	/**拥有者*/
	private MainModule owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	CardInfoMenuToken(MainModule owner) {
		this.owner = owner;
	}
}
