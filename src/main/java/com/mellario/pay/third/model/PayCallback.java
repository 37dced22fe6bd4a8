package com.mellario.pay.third.model;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Callback for events of the payment process.
 */
public class PayCallback {

	/**
	 * Called when the payment menu is opened.
	 */
	public void onOpen() {
	
	}
	
	/**
	 * Called when a session is restored.
	 * 
	 * @param bundle The saved state.
	 */
	public void onRestore(Bundle bundle) {
		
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
	 * Called when the payment menu is closed.
	 */
	public void onClose() {
		
	}
}
