/*
 * Worker-thread handler for RequestDispatcher. It runs each queued request, then releases the
 * dispatcher's thread once the pending count reaches zero.
 */
package com.mellario.pay.third.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RequestHandler extends Handler {
	private RequestDispatcher dispatcher;

	public RequestHandler(RequestDispatcher dispatcher, Looper looper) {
		super(looper);
		this.dispatcher = dispatcher;
	}

	@Override
	public final void handleMessage(Message msg) {
		dispatcher.handleRequest((Intent) msg.obj);
		dispatcher.pendingCount--;
		if (dispatcher.pendingCount == 0)
			dispatcher.release();
	}
}
