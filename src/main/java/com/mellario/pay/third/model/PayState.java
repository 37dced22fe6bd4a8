package com.mellario.pay.third.model;

import android.os.Handler;

import com.mellario.payment.android.model.third.CardInfoMenu;
import com.mellario.payment.android.model.third.CardResult;
import com.mellario.payment.android.model.third.HelpInfo;
import com.mellario.payment.android.model.third.MainMenu;

public final class PayState {
	
	private static String sessionId = null;
	
	private static int selectedIndex = 0;
	
	private static AppInfo appInfo = null;
	/* Business data */
	private static MainMenu mainMenu = null;
	private static CardInfoMenu cardInfoMenu = null;
	private static CardResult cardResult = null;
	private static PayCallback callback = null;
	private static Handler handler = null;
	private static String statusText = null;
	private static HelpInfo helpInfo = null;
	
	/**
	 * Clear the state.
	 */
	public static void clear() {
		sessionId = null;
		selectedIndex = 0;
		appInfo = null;
		mainMenu = null;
		cardInfoMenu = null;
		cardResult = null;
		callback = null;
		statusText = null;
	}
	
	/**
	 * Set the selected index.
	 * 
	 * @param index The selected index.
	 */
	public static void setSelectedIndex(int index) {
		selectedIndex = index;
	}
	
	/**
	 * Set the handler.
	 * 
	 * @param handler The handler.
	 */
	public static void setHandler(Handler handler) {
		PayState.handler = handler;
	}
	
	/**
	 * Set the application information.
	 * 
	 * @param appInfo The application information.
	 */
	public static void setAppInfo(AppInfo appInfo) {
		PayState.appInfo = appInfo;
	}
	
	/**
	 * Set the callback.
	 * 
	 * @param callback The callback.
	 */
	public static void setCallback(PayCallback callback) {
		PayState.callback = callback;
	}
	
	/**
	 * Set the card information menu.
	 * 
	 * @param cardInfoMenu The card information menu.
	 */
	public static void setCardInfoMenu(CardInfoMenu cardInfoMenu) {
		PayState.cardInfoMenu = cardInfoMenu;
	}
	
	/**
	 * Set the commit result.
	 * 
	 * @param cardResult The result of card.
	 */	
	public static void setCardResult(CardResult cardResult) {
		PayState.cardResult = cardResult;
	}
	
	/**
	 * Set the help info.
	 * 
	 * @param helpInfo The help info.
	 */
	public static void setHelpInfo(HelpInfo helpInfo) {
		PayState.helpInfo = helpInfo;
	}
	
	/**
	 * Set the main menu.
	 * @param mainMenu The main menu.
	 */
	public static void setMainMenu(MainMenu mainMenu) {
		PayState.mainMenu = mainMenu;
	}
	
	/**
	 * Set the session id.
	 * 
	 * @param sessionId The session id.
	 */
	public static void setSessionId(String sessionId) {
		PayState.sessionId = sessionId;
	}
	
	/**
	 * Get the session id.
	 * 
	 * @return The session id.
	 */
	public static String getSessionId() {
		return sessionId;
	}
	
	/**
	 * Set the status text.
	 * 
	 * @param statusText The status text.
	 */
	public static void setStatusText(String statusText) {
		PayState.statusText = statusText;
	}
	
	/**
	 * Get the selected index.
	 * 
	 * @return The selected index.
	 */
	public static int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Get the application information.
	 * 
	 * @return The application information.
	 */
	public static AppInfo getAppInfo() {
		return appInfo;
	}
	
	/**
	 * Get the main menu.
	 * @return The main menu.
	 */
	public static MainMenu getMainMenu() {
		return mainMenu;
	}
	
	/**
	 * Get the card information menu.
	 * 
	 * @return The card information menu.
	 */
	public static CardInfoMenu getCardInfoMenu() {
		return cardInfoMenu;
	}
	
	/**
	 * Get the card result.
	 * 
	 * @return The card result.
	 */
	public static CardResult getCardResult() {
		return cardResult;	
	}
	
	/**
	 * Get the callback.
	 * 
	 * @return The callback.
	 */	
	public static PayCallback getCallback() {
		return callback;
	}
	
	/**
	 * Get the handler.
	 * 
	 * @return The handler.
	 */	
	public static Handler getHandler() {
		return handler;
	}
	
	/**
	 * Get the status text.
	 * 
	 * @return The status text.
	 */
	public static String getStatusText() {
		return statusText;
	}
	
	/**
	 * Get the help info.
	 * 
	 * @return The help info.
	 */
	public static HelpInfo getHelpInfo() {
		return helpInfo;
	}
	
}
