/*
 * Drives the main menu screen. onCreate reads the main menu and app info from PayState, splits the
 * grid list into two top buttons and the grid items, builds the layout and starts icon loading.
 * requestGridInfo registers a GridResultReceiver for "mainInfoAction", shows a loading dialog and
 * queues a 1001 request for the chosen grid. Given the reply, handleGridResponse opens the card
 * input screen for grid type 6 or the help screen for type 9. The loading flag links these steps:
 * once handleGridResponse or onDestroy sets it, startImageLoad starts no download.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.FileStorage;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.third.activity.base.BaseActivity;
import com.mellario.pay.third.model.AppInfo;
import com.mellario.pay.third.model.PayCallback;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.RequestDispatcher;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardInfoMenu;
import com.mellario.payment.android.model.third.Grid;
import com.mellario.payment.android.model.third.HelpInfo;
import com.mellario.payment.android.model.third.MainMenu;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化界面显示，为用户提供可以进行的具体操作。
 *
 * 获取提示信息，显示提示信息
 */
public final class MainMenuController extends PayCallback {
	/**view*/
	View mainMenuView;

	//第一级菜单
	/**主菜单*/
	private MainMenu mainMenu = null;
	/**提示信息显示文本框*/
	private TextView userHintView = null;
	/**九宫格控件*/
	private GridView gridView = null;
	/**所有格子*/
	private List<Grid> allGrids = null;
	/**功能列表*/
	List<Grid> gridItems = null;
	/**前两个功能：充值查询,帮助*/
	List<Grid> topGrids = null;
	/**网格适配器*/
	GridAdapter gridAdapter = null;
	/**如果缺失图标，则由此对象下载*/
	private GridImageDownloadTask imageTask = null;
	/**intent*/
	Intent requestIntent = null;
	/**广播接收器*/
	BroadcastReceiver gridReceiver = null;
	/**外部存储*/
	FileStorage fileCache = null;
	/**卡主菜单*/
	CardInfoMenu cardInfoMenu = null;
	/**帮助信息*/
	HelpInfo helpInfo = null;
	/**App信息*/
	private AppInfo appInfo = null;
	/**activity*/
	BaseActivity activity = null;
	/**服务调用*/
	RequestDispatcher requestService = null;

	//加载中
	/**加载中*/
	Boolean loading = false;

	//第二级菜单
	/**选中的格子*/
	Grid selectedGrid;

	//两个功能按钮
	/**充值查询按钮*/
	private Button inquiryButton = null;
	/**帮助按钮*/
	private Button helpButton = null;

	//选中的格子
	/**选中格子的索引*/
	int selectedIndex = -1;

	/**
	 * 构造器
	 * @param activity
	 */
	public MainMenuController(BaseActivity activity) {
		// The constructor only stores the activity. Every other field stays null until onCreate
		// runs, so onCreate must come before any other method.
		this.activity = activity;
	}

	/**
	 * 从本地缓存读取格子图标
	 *
	 * @param position 格子索引
	 * @return 图标，没有缓存时为null
	 */
	Bitmap loadGridImage(int position) {
		// The cache file name is the URL-encoded image URL, so an icon is found only under the URL
		// it was saved with. A grid without an image URL always yields null.
		Grid item = gridItems.get(position);
		String fileName;
		if (item.getImageUrl() != null) {
			fileName = URLEncoder.encode(item.getImageUrl());
		} else {
			fileName = null;
		}
		Bitmap bitmap;
		if (fileName != null && fileCache.fileExists("Android/data/com.mellario.pay/res/" + fileName)) {
			// The last argument is true for disabled grids. A null result means the cached file
			// could not be decoded.
			bitmap = StringResolver.loadBitmap(fileCache, "Android/data/com.mellario.pay/res/", fileName,
					Boolean.valueOf(!item.isEnable()));
			// Deleting the file makes startImageLoad treat this icon as missing the next time it
			// runs.
			if (bitmap == null) {
				// 无法解码的缓存文件删除
				fileCache.getFile("Android/data/com.mellario.pay/res/" + fileName).delete();
			}
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 向数据服务请求格子对应的信息
	 *
	 * @param grid 选中的格子
	 */
	void requestGridInfo(Grid grid) {
		// 注册广播接收器
		gridReceiver = new GridResultReceiver(this);
		// The receiver is registered before the request is queued, so it is already listening for
		// "mainInfoAction" when the reply can arrive.
		IntentFilter filter = new IntentFilter("mainInfoAction");
		activity.registerReceiver(gridReceiver, filter);

		// 打开加载中框
		activity.showLoadingDialog(StringResolver.getString(R.string.GET_DATA_WAITING_HINT), true, null, new GridDismissListener(this));

		// 启动数据服务以请求数据
		requestIntent = new Intent();
		// selectedGrid is stored because handleGridResponse reads its grid type to decide how to
		// parse the reply.
		selectedGrid = grid;
		requestIntent.putExtra("grid_type", selectedGrid);
		requestIntent.putExtra("action_tag", "mainInfoAction");
		// The action tag matches the filter registered above; 1001 is the request type sent for
		// grid info.
		requestIntent.putExtra("request_type_tag", 1001);
		requestService.enqueue(requestIntent);
	}

	/**
	 * 处理数据服务返回的格子信息
	 *
	 * @param info 返回信息
	 * @return 结果是否有效
	 */
	boolean handleGridResponse(ResponseInfo info) {
		boolean handled;
		// Any code other than 200 is a failure. The server's tip replaces the default message when
		// present. Code 401 gets a confirm dialog, every other code gets a warning popup, and
		// false is returned.
		if (info.getMsgCode() != 200) {
			String tip = StringResolver.getString(R.string.STRING_HINT_SERVER_RET_ERROR);
			if (info.getMsgTip() != null) {
				tip = info.getMsgTip();
			}
			if (info.getMsgCode() == 401) {
				activity.showConfirmDialog(StringResolver.getString(R.string.ERROR_DIALOG_TITLE), tip);
			} else {
				activity.showWarningPopup(mainMenuView, R.drawable.fail, StringResolver.getString(R.string.ERROR_DIALOG_TITLE), tip);
			}
			handled = false;
		} else {
			// Only grid types 6 and 9 open a screen. A 200 reply for any other type still returns
			// true without doing anything.
			if (selectedGrid.getGridType() == 6) {
				// 卡支付菜单
				cardInfoMenu = (CardInfoMenu) JsonUtils.fromJson(info.getResponseData(), new CardInfoMenuTypeToken(this).getType());
				// A reply missing the menu, its card info or its constraints is shown as a timeout
				// warning and rejected with false.
				if (cardInfoMenu == null || cardInfoMenu.getCardInfo() == null || cardInfoMenu.getConstraints() == null) {
					activity.showWarningPopup(mainMenuView, R.drawable.fail, StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
							StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
					return false;
				}
				activity.dismissAll();
				// Setting loading stops startImageLoad from starting a download while the next
				// screen is open.
				loading = true;
				// The parsed menu goes into PayState before InputCardInfoActivity.onCreate is
				// called directly on the same BaseActivity, rather than through startActivity.
				PayState.setCardInfoMenu(cardInfoMenu);
				new InputCardInfoActivity(activity).onCreate(null);
			} else if (selectedGrid.getGridType() == 9) {
				// 帮助信息
				helpInfo = (HelpInfo) JsonUtils.fromJson(info.getResponseData(), new HelpInfoToken(this).getType());
				// Help needs both a title and data; without either, a timeout warning is shown and
				// false is returned.
				if (helpInfo == null || helpInfo.getTitle() == null || helpInfo.getData() == null) {
					activity.showWarningPopup(mainMenuView, R.drawable.fail, StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
							StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
					return false;
				}
				activity.dismissAll();
				loading = true;
				// HelpActivity is started as a separate activity, and the help info reaches it
				// through PayState rather than the intent.
				PayState.setHelpInfo(helpInfo);
				Intent intent = new Intent(activity, HelpActivity.class);
				activity.startActivity(intent);
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * 预加载图标, 1.遍历内置图标 2.开启图标下载线程
	 *
	 * @return boolean
	 */
	final boolean startImageLoad() {
		// 标记缺失的内置图标
		String missingIndex = null;
		// 遍历内置图标
		for (int i = 0; i < gridItems.size(); i++) {
			Grid item = gridItems.get(i);
			// A single grid without an image URL ends the whole scan and returns false, so no
			// download starts even when other icons are missing.
			if (null == item.getImageUrl()) {
				// 网络图标
				return false;
			}
			String fileName = URLEncoder.encode(item.getImageUrl());
			// Only the first grid whose cached file is missing is recorded, as a string index, and
			// the scan stops there. For example, with icons 0 and 1 cached and icon 2 missing,
			// missingIndex is "2".
			if (!fileCache.fileExists("Android/data/com.mellario.pay/res/" + fileName)) {
				// 标记缺失的内置图标
				missingIndex = i + "";
				break;
			}
		}
		// 开启图标下载线程
		boolean startedLoad = false;
		// No download starts while loading is true.
		if (null != missingIndex && !loading) {
			imageTask = new GridImageDownloadTask(this);
			imageTask.execute(missingIndex);
			startedLoad = true;
		}
		return startedLoad;
	}
	
	/* (non-Javadoc)
	 * @see com.mellario.pay.third.model.PayCallback#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		//设为加载中
		loading = true;
		
		// loading is set first so no icon download starts after teardown. The receiver is
		// unregistered only if requestGridInfo registered one, and the field is then cleared so a
		// second call does nothing.
		if (null != gridReceiver) {
			activity.unregisterReceiver(gridReceiver);
			gridReceiver = null;
		}
		
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.mellario.pay.third.model.PayCallback#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle state) {
		// 设为回调
		PayState.setCallback(this);

		//获取各种信息信息
		requestService = new RequestDispatcher(activity.getApplicationContext(), "[MainMenuActivity]");
		appInfo = PayState.getAppInfo();

		// 获取主界面信息
		mainMenu = PayState.getMainMenu();
		
		//功能列表
		allGrids = mainMenu.getGridList();
		// The grid list needs at least two entries; with fewer, the ArrayList constructor or
		// subList throws. The first two entries feed the inquiry and help buttons and the rest
		// feed the grid. For example, 8 grids give 2 top grids and 6 grid items.
		gridItems = new ArrayList<Grid>(allGrids.size() - 2);
		topGrids  = new ArrayList<Grid>(2);
		gridItems = allGrids.subList(2, allGrids.size());
		topGrids = allGrids.subList(0, 2);
		
		//加载中设为false
		loading = false;

		//图标缓存目录
		fileCache = new FileStorage(activity.getApplicationContext());
		// The icon cache directory is created before the adapter and startImageLoad read from it.
		fileCache.createDir("Android/data/com.mellario.pay/res/");

		//布局
		activity.setContentView(R.layout.main_menu);
		mainMenuView = activity.findViewById(R.id.main_menu);

		//提示信息文本框
		userHintView = activity.findViewById(R.id.user_hint);
		
		//充值查询
		inquiryButton = activity.findViewById(R.id.btn_inquiry);
		// A disabled top grid hides its button but keeps its space, since INVISIBLE is used rather
		// than GONE. The listener is attached either way.
		if (!topGrids.get(0).isEnable()) {
			inquiryButton.setVisibility(Button.INVISIBLE);
		}
		inquiryButton.setOnClickListener(new InquiryButtonListener(this));
		//帮助
		helpButton = activity.findViewById(R.id.btn_help);
		if (!topGrids.get(1).isEnable()) {
			helpButton.setVisibility(Button.INVISIBLE);
		}
		helpButton.setOnClickListener(new HelpButtonListener(this));

		//加载提示信息
		userHintView.setGravity(Gravity.CENTER_VERTICAL);
		userHintView.setText(appInfo.getAppHint());

		//gridview
		gridView = activity.findViewById(R.id.main_menu_gridview);
		gridAdapter = new GridAdapter(this, gridItems.size());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// Called last, because it needs gridItems and fileCache, which are set up above.
		startImageLoad();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.mellario.pay.third.model.PayCallback#onKeyDown(int,
	 *      android.view.KeyEvent)
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs this controller's onDestroy before finishing the activity. Every key, back or
		// not, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onDestroy();
			activity.finish();
		}
		return true;
	}
}
