package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.MainMenu;

/**
 * <p> Title: MainMenu Token。 </p>
 * <br> Description: MainMenu Token。    
 */
final class MainMenuToken extends TypeToken<MainMenu> {
	/**拥有者*/
	private MainModule owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	MainMenuToken(MainModule owner) {
		this.owner = owner;
	}
}
