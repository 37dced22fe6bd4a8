/*
 * Runs payment API requests off the caller's thread and returns each response as a broadcast.
 * enqueue posts the request Intent to a HandlerThread it starts on demand. RequestHandler then
 * calls handleRequest, and when pendingCount drops to zero, release quits that thread; a burst of
 * requests shares one thread, and the next burst starts a new one. handleRequest picks the API
 * call from the request type and sends the ResponseInfo under response_info_type, using the
 * caller's action tag as the broadcast action.
 */
package com.mellario.pay.third.service;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.third.api.ThirdPartyApi;
import com.mellario.pay.third.model.AppInfo;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.ui.PayUrlBuilder;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardOrder;
import com.mellario.payment.android.model.third.Grid;

/**
 * <b>功能 : </b>消息请求的中转站<br>
 * <b>项目 : </b>充值sdk<br>
 */
public final class RequestDispatcher {

	private Context context; // 外部调用的context
	private String threadName; // handler运行在的线程名字
	private volatile Looper looper; // looper
	private volatile RequestHandler handler; // 消息接收处理器
	private ThirdPartyApi api; // 充值sdk的api
	private String actionTag; // 动作标示
	/**
	 * Incremented by enqueue on the caller's thread and decremented by RequestHandler on the
	 * worker thread. Zero means the worker was released or never started.
	 */
	volatile int pendingCount; // 缓存堆积的消息个数

	public RequestDispatcher(Context context, String name) {
		actionTag = null;
		this.context = context;
		threadName = name;
	}

	/**
	 * Stops the worker looper and drops the API. It runs only when no messages remain, and enqueue
	 * recreates both for the next request.
	 */
	public final void release() {
		looper.quit();
		api = null;
	}

	protected final void handleRequest(Intent intent) {
		// The caller's action tag becomes the action of every reply broadcast, so it must match
		// the caller's receiver filter. A request type not listed below sends no reply.
		actionTag = intent.getStringExtra("action_tag");
		int requestTag = intent.getIntExtra("request_type_tag", 0);
		switch (requestTag) {
		case 1000:
			Intent responseIntent = new Intent();
			AppInfo appInfo = PayState.getAppInfo();
			String queryString = null;
			// Without app info in the shared state, the query stays null and is still passed to
			// the API.
			if (appInfo != null)
				queryString = (new StringBuilder("appId="))
						.append(appInfo.getAppId()).append("&skyId=")
						.append(appInfo.getSkyId()).append("&token=")
						.append(appInfo.getToken()).toString();
			responseIntent.putExtra("response_info_type",
					api.requestIndex(queryString));
			responseIntent.setAction(actionTag);
			context.sendBroadcast(responseIntent);
			break;

		case 1001:
			Intent gridIntent = new Intent();
			Grid grid = (Grid) intent.getSerializableExtra("grid_type");
			AppInfo gridAppInfo = PayState.getAppInfo();
			String gridQuery = PayUrlBuilder.buildFunParams(gridAppInfo, grid
					.getGridType(), grid.getData());
			ResponseInfo gridResponse = api.requestCard(gridQuery);
			// Echoing the grid data and type lets the receiver tell which grid the reply belongs
			// to.
			gridIntent.putExtra("grid_data_tag", grid.getData());
			gridIntent.putExtra("grid_type_tag", grid.getGridType());
			gridIntent.putExtra("response_info_type", gridResponse);
			gridIntent.setAction(actionTag);
			context.sendBroadcast(gridIntent);
			break;

		case 1002:
			Intent orderIntent = new Intent();
			CardOrder cardOrder = (CardOrder) intent
					.getSerializableExtra("card_order_type");
			String sessionId = PayState.getSessionId();
			String orderQuery = null;
			// The session id is appended after a bare ampersand, with no key name added here.
			if (cardOrder != null)
				orderQuery = (new StringBuilder("cardNum="))
						.append(cardOrder.getCardNum()).append("&cardPasswd=")
						.append(cardOrder.getCardPasswd()).append("&cardIndex=")
						.append(cardOrder.getCardIndex()).append(
								"&cardAmount=").append(
								cardOrder.getCardAmount()).append("&").append(
								sessionId).toString();
			ResponseInfo orderResponse = api.commitOrder(orderQuery);
			orderIntent.putExtra("response_info_type", orderResponse);
			orderIntent.setAction(actionTag);
			context.sendBroadcast(orderIntent);
			break;

		case 1003:
			Intent detailIntent = new Intent();
			String skyChargeId = intent
					.getStringExtra("sky_charge_id_type");
			AppInfo detailAppInfo = PayState.getAppInfo();
			String detailQuery = PayUrlBuilder.buildSkyChargeParams(detailAppInfo, skyChargeId);
			ResponseInfo detailResponse = api.fetchRecordDetail(detailQuery);
			detailIntent.putExtra("response_info_type", detailResponse);
			detailIntent.setAction(actionTag);
			context.sendBroadcast(detailIntent);
			break;

		case 1004:
			Intent listIntent = new Intent();
			String startIndex = (new StringBuilder()).append(intent.getIntExtra("start_index_tag", 0)).toString();
			String itemsPerPage = (new StringBuilder()).append(intent.getIntExtra("items_perpage_tag", 0)).toString();
			int days = intent.getIntExtra("days_tag", 0);
			// Unlike the other cases, the app info comes from the Intent extra rather than the
			// shared state; missing paging extras default to 0.
			AppInfo listAppInfo = (AppInfo) intent.getSerializableExtra("app_info_type");
			String listQuery = null;
			if (listAppInfo != null)
				listQuery = (new StringBuilder("appId=")).append(listAppInfo.getAppId()).append("&skyId=")
				.append(listAppInfo.getSkyId()).append("&token=")
				.append(listAppInfo.getToken()).append("&days=")
				.append(days).append("&startIndex=").append(startIndex)
				.append("&itemsPerPage=").append(itemsPerPage).toString();
			ResponseInfo listResponse = api.fetchRecordList(listQuery);
			listIntent.putExtra("response_info_type", listResponse);
			listIntent.setAction(actionTag);
			context.sendBroadcast(listIntent);
			break;

		case 2001:
			Intent cardIntent = new Intent();
			AppInfo cardAppInfo = PayState.getAppInfo();
			int selectedIndex = PayState.getSelectedIndex();
			// Uses the shared selected index rather than a value carried in the Intent.
			String cardQuery = PayUrlBuilder.buildFunParams(cardAppInfo, 6,
					selectedIndex);
			ResponseInfo cardResponse = api.requestCard(cardQuery);
			cardIntent.putExtra("response_info_type", cardResponse);
			cardIntent.setAction(actionTag);
			context.sendBroadcast(cardIntent);
			break;
		}
	}

	public final int enqueue(Intent intent) {
		// The first request of a burst builds the thread, handler and API before posting, since
		// release discarded the previous ones.
		if (pendingCount == 0) {
			HandlerThread thread = new HandlerThread((new StringBuilder(
					"IntentService[")).append(threadName).append("]")
					.toString());
			thread.start();
			looper = thread.getLooper();
			handler = new RequestHandler(this, looper);
			api = new ThirdPartyApi(context);
		}
		// 缓存消息个数递增
		pendingCount++;
		Message message = handler.obtainMessage();
		message.obj = intent;
		handler.sendMessage(message);
		// Always returns 0; the actual response arrives later as a broadcast.
		return 0;
	}

}
