package com.mellario.pay.third.model;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Callback for events of the payment process.
 */
public class PayCallback {

	/**
	 * Called when the screen is left or the charge center is destroyed: releases what the screen holds.
	 */
	public void onDestroy() {
	
	}
	
	/**
	 * Called when the screen is shown.
	 * 
	 * @param bundle The charge center's extras, or null.
	 */
	public void onCreate(Bundle bundle) {
		
	}
	
	/**
	 * Called when a key event occurs.
	 * 
	 * @param keyCode The code of the key.
	 * @param event The key event object.
	 * @return Whether the key event was consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Called when the charge center resumes.
	 */
	public void onResume() {
		
	}
}
