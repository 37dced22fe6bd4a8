/*
 * Shows charge history in three tabs covering 1, 7 and 30 days, chosen through a radio group. Each
 * tab's list stays null until its first reply; showTab requests data for a null list and otherwise
 * only rebinds it. requestData registers a QueryResultReceiver for "historyInfoAction", shows a
 * loading dialog and queues a 1004 request for 10 items, starting after the items already held.
 * handleQueryResponse stores or appends the parsed page, and bindAdapter attaches that tab's
 * adapter and the "load more" footer. Stopping a scroll on the last item asks for the next page,
 * and while loading is true, tab changes and the back key are ignored.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.third.activity.base.BaseTabActivity;
import com.mellario.pay.third.model.AppInfo;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.RequestDispatcher;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.util.ArrayList;

/**
 * <p> Title: 查询充值结果 </p>
 */

public class QueryChargeResultActivity extends BaseTabActivity implements AbsListView.OnScrollListener,
		RadioGroup.OnCheckedChangeListener {
	/**requestIntent*/
	private Intent requestIntent = null;
	/**列表*/
	ListView listView = null;
	/**广播接收器*/
	BroadcastReceiver receiver = null;
	/**结果*/
	ArrayList<PayResultInfo> dayList = null;
	ArrayList<PayResultInfo> weekList = null;
	ArrayList<PayResultInfo> monthList = null;
	/**
	 * A has-more flag is true when the tab's last page held 10 or more items; bindAdapter shows
	 * the footer only for such a tab.
	 */
	boolean dayHasMore = false;
	boolean weekHasMore = false;
	boolean monthHasMore = false;
	
	/**列表适配器*/
	QueryResultAdapter dayAdapter;
	QueryResultAdapter weekAdapter;
	QueryResultAdapter monthAdapter;
	
	/**自定义界面用*/
	private TextView backButton;
	private TabHost tabHost;
	RadioGroup radioGroup;
	
	/**空内容提示*/
	private TextView emptyView;
	
	/**主界面*/
	View mainTabView;
	/**“加载更多”部分*/
	View footerView;
	
	/**应用信息*/
	private AppInfo appInfo = null;
	
	/**
	 * Application context; the history receiver is registered and unregistered on it rather than
	 * on the activity.
	 */
	Context context = null;
	/**加载中*/
	Boolean loading = false;
	/**日周月*/
	private static final int[] DAY_SPANS = {1, 7, 30};
	/**请求服务*/
	private RequestDispatcher requestService = null;

	/* (non-Javadoc)
	 * @see com.mellario.pay.third.activity.base.BaseTabActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		requestService = new RequestDispatcher(context.getApplicationContext(), "[QueryChargeResultActivity]");
		//应用信息
		appInfo = PayState.getAppInfo();
		
		//布局
		setContentView(R.layout.main_query_tabs);
		
		mainTabView = findViewById(R.id.main_tab);
		
		listView = findViewById(R.id.list);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new QueryResultItemClickListener(this));
		
		//设置空列表提示
		emptyView = new TextView(this); 
		emptyView.setText("没有充值记录！"); 
		emptyView.setGravity(Gravity.CENTER); 
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The empty view is added over the content and tied to the list, so it shows while the
		// list has no items.
		this.addContentView(emptyView, params);
		listView.setEmptyView(emptyView); 
		
		//“加载更多”按钮
		footerView = getLayoutInflater().inflate(R.layout.main_query_more_button, null);
		
		//返回按钮
		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new QueryCloseListener(this));
		
		tabHost = getTabHost();
		// All three tabs share the single list view; switching tabs swaps the adapter on that view
		// rather than swapping views.
		tabHost.addTab(tabHost.newTabSpec("day").setIndicator("day").setContent(R.id.list));
		tabHost.addTab(tabHost.newTabSpec("week").setIndicator("week").setContent(R.id.list));
		tabHost.addTab(tabHost.newTabSpec("month").setIndicator("month").setContent(R.id.list));
		
		radioGroup = findViewById(R.id.main_radio);
		radioGroup.setOnCheckedChangeListener(this);
		
		// The day tab is loaded at creation; later tab changes arrive through onCheckedChanged.
		showTab(0);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * 向数据服务请求数据
	 * 
	 * @param index
	 */
	private void requestData(int index) {
		//注册广播监听器
		receiver = new QueryResultReceiver(this);
		IntentFilter filter = new IntentFilter("historyInfoAction");
		// Registered before the request is queued; onDestroy unregisters it from the same
		// application context.
		context.registerReceiver(receiver, filter);
		
		//打开加载中框
		loading = true;
		showLoadingDialog(StringResolver.getString(R.string.GET_DATA_WAITING_HINT), new QueryResultDismissListener(this));
		
		//准备参数
		ArrayList<PayResultInfo> historyList = null;
		switch (index) {
			case 0:
				historyList = dayList;
				break;
			case 1:
				historyList = weekList;
				break;
			case 2:
				historyList = monthList;
				break;
			default:
				break;
		}
		// The start index is the number of items already held for the tab, so pages follow on.
		// With 20 week items, the next request starts at 20; a tab not yet loaded starts at 0.
		int startIndex = 0;
		if (null != historyList) {
			startIndex = historyList.size();
		}
		
		requestIntent = new Intent();
		requestIntent.putExtra("app_info_type", appInfo);
		// DAY_SPANS maps tabs 0, 1 and 2 to 1, 7 and 30 days, so index must be 0, 1 or 2.
		requestIntent.putExtra("days_tag", DAY_SPANS[index]);
		requestIntent.putExtra("start_index_tag", startIndex);
		// The page size of 10 matches the threshold that handleQueryResponse uses to set the
		// has-more flags.
		requestIntent.putExtra("items_perpage_tag", 10);
		requestIntent.putExtra("action_tag", "historyInfoAction");
		requestIntent.putExtra("request_type_tag", 1004);
		
		//发送请求数据
		requestService.enqueue(requestIntent);
	}
	
	/**
	 * 处理数据服务返回的查询结果
	 * 
	 * @param info 返回信息
	 * @return 结果是否有效
	 */
	@SuppressWarnings("unchecked")
	boolean handleQueryResponse(ResponseInfo info) {
		boolean handled;
		// A failure reply is handled as in the main menu: the server's tip when present, a confirm
		// dialog for 401, a warning popup otherwise, and false returned.
		if (info.getMsgCode() != 200) {
			String tip = StringResolver.getString(R.string.STRING_HINT_SERVER_RET_ERROR);
			if (info.getMsgTip() != null) {
				tip = info.getMsgTip();
			}
			if (info.getMsgCode() == 401) {
				showConfirmDialog(StringResolver.getString(R.string.ERROR_DIALOG_TITLE), tip);
			} else {
				showWarningPopup(mainTabView, R.drawable.fail, StringResolver.getString(R.string.ERROR_DIALOG_TITLE), tip);
			}
			handled = false;
		} else {
			ArrayList<PayResultInfo> resultList = (ArrayList<PayResultInfo>) JsonUtils.fromJson(info.getResponseData(),
					new PayResultListToken(this).getType());
			// Dialogs are dismissed for every 200 reply, whether or not its data parses.
			dismissAll();
			if (resultList == null) {
				showWarningPopup(mainTabView, R.drawable.fail, StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
						StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
				handled = false;
			} else {
				int index;
				// The page goes to the tab whose radio button is checked at the moment the reply
				// is handled.
				switch (radioGroup.getCheckedRadioButtonId()) {
					case R.id.radio_button_day:
						{
							// A page of 10 or more items means more may follow; a shorter page
							// clears the flag and drops the footer. For example, 10 items set
							// dayHasMore, while 4 items clear it.
							if (resultList.size() >= 10) {
								dayHasMore = true;
							} else if (resultList.size() < 10) {
								dayHasMore = false;
								listView.removeFooterView(footerView);
							}
							// The first page becomes the tab's list and falls through to
							// bindAdapter, which creates the adapter. Later pages are appended and
							// the existing adapter is refreshed, returning true at once.
							if (dayList == null) {
								dayList = resultList;
								index = 0;
								break;
							}
							dayList.addAll(resultList);
							dayAdapter.notifyDataSetChanged();
							return true;
						}
					case R.id.radio_button_week:
						{
							if (resultList.size() >= 10) {
								weekHasMore = true;
							} else if (resultList.size() < 10) {
								weekHasMore = false;
								listView.removeFooterView(footerView);
							}
							if (weekList == null) {
								weekList = resultList;
								index = 1;
								break;
							}
							weekList.addAll(resultList);
							weekAdapter.notifyDataSetChanged();
							return true;
						}
					case R.id.radio_button_month:
						{
							if (resultList.size() >= 10) {
								monthHasMore = true;
							} else if (resultList.size() < 10) {
								monthHasMore = false;
								listView.removeFooterView(footerView);
							}
							if (monthList == null) {
								monthList = resultList;
								index = 2;
								break;
							}
							monthList.addAll(resultList);
							monthAdapter.notifyDataSetChanged();
							return true;
						}
					default:
						// An unknown checked id binds tab 0 without storing the page.
						index = 0;
						break;
				}
				bindAdapter(index);
				handled = true;
			}
		}
		return handled;
	}
	
	/**
	 * 加载显示列表
	 * 
	 * @param index
	 */
	final void bindAdapter(int index) {
		// Nothing happens for a tab whose list is still null.
		ArrayList<PayResultInfo> historyList = null;
		switch (index) {
			case 0:
				historyList = dayList;
				break;
			case 1:
				historyList = weekList;
				break;
			case 2:
				historyList = monthList;
				break;
			default:
				break;
		}
		if (historyList != null) {
			// The footer is removed first and added back only for a tab with more pages, so it is
			// never added twice. It is added before setAdapter, because ListView needs footers
			// added before the adapter is set on older platform versions.
			listView.removeFooterView(footerView);
			switch (index) {
				case 0:
					if (dayHasMore) {
						listView.addFooterView(footerView);
					}
					// Each tab's adapter is created once over its list, so later appends show
					// after notifyDataSetChanged.
					if (dayAdapter == null) {
						dayAdapter = new QueryResultAdapter(this, dayList);
					}
					listView.setAdapter(dayAdapter);
					break;
				case 1:
					if (weekHasMore) {
						listView.addFooterView(footerView);
					}
					if (weekAdapter == null) {
						weekAdapter = new QueryResultAdapter(this, weekList);
					}
					listView.setAdapter(weekAdapter);
					break;
				case 2:
					if (monthHasMore) {
						listView.addFooterView(footerView);
					}
					if (monthAdapter == null) {
						monthAdapter = new QueryResultAdapter(this, monthList);
					}
					listView.setAdapter(monthAdapter);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 显示Tab页
	 * 
	 * @param index
	 */
	private void showTab(int index) {
		switch (index) {
			case 0:
				// A tab is fetched only while its list is null; once loaded, switching back to it
				// rebinds the held data without a request.
				if (dayList == null) {
					requestData(index);
				} else {
					bindAdapter(index);
				}
				break;
			case 1:
				if (weekList == null) {
					requestData(index);
				} else {
					bindAdapter(index);
				}
				break;
			case 2:
				if (monthList == null) {
					requestData(index);
				} else {
					bindAdapter(index);
				}
				break;
			default:
				break;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// While loading, radio changes are ignored, so the tab host stays on the old tab even
		// though the radio button already shows the new choice.
		if (!loading) {
			switch (checkedId) {
				case R.id.radio_button_day:
					showTab(0);
					tabHost.setCurrentTabByTag("day");
					break;
				case R.id.radio_button_week:
					showTab(1);
					tabHost.setCurrentTabByTag("week");
					break;
				case R.id.radio_button_month:
					showTab(2);
					tabHost.setCurrentTabByTag("month");
					break;
				default:
					break;
			}
		}
	}
	
	/**最后可见项目的索引*/
	private int lastItemIndex = 0;
	
	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastItemIndex is the position before the last visible row. With the first row at 0 and
		// 11 rows visible it is 9, which equals getCount() − 1 for a 10-item adapter when the
		// footer is the last row shown.
		lastItemIndex = firstVisibleItem - 2 + visibleItemCount;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The position is checked only when scrolling stops. A request goes out only if the
		// checked tab has an adapter and lastItemIndex equals its last item.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			QueryResultAdapter adapter = null;
			int index = 0;
			switch (radioGroup.getCheckedRadioButtonId()) {
				case R.id.radio_button_day:
					adapter = dayAdapter;
					index = 0;
					break;
				case R.id.radio_button_week:
					adapter = weekAdapter;
					index = 1;
					break;
				case R.id.radio_button_month:
					adapter = monthAdapter;
					index = 2;
					break;
				default:
					break;
			}
			if (null != adapter) {
				if (lastItemIndex == adapter.getCount() - 1) {
					requestData(index);
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered from the application context it was registered on, then
		// cleared.
		if (null != receiver) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity only when not loading, but it is always consumed; other keys
		// get the default handling.
		if (!loading) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
