/*
 * Downloads the image of one grid item, given its index as a decimal string, into the resource
 * cache, then tells the controller which index just finished and asks it to continue loading. Only
 * a fresh successful download returns the index; every other case returns -1.
 */
package com.mellario.pay.third.activity.impl;

import android.os.AsyncTask;

import com.mellario.pay.third.api.ThirdPartyApi;
import com.mellario.payment.android.model.third.Grid;

import java.net.URLEncoder;

/**
 * 类说明: 下载表格图片
 */
final class GridImageDownloadTask extends AsyncTask<String, Object, Integer> {

	/**
	 * 主界面Activity
	 */
	private MainMenuController chargeActivity = null;

	/**
	 * 构造函数
	 * 
	 * @param chargeActivity
	 *            主界面Activity
	 */
	GridImageDownloadTask(MainMenuController chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	protected final Integer doInBackground(final String... params) {
		String indexText = params[0];
		if (indexText != null) {
			// A non-numeric string throws NumberFormatException here.
			int index = Integer.parseInt(indexText);
			if (index < chargeActivity.gridItems.size()) {
				Grid grid = chargeActivity.gridItems.get(index);	
				if (grid.getImageUrl() != null) {
					String encodeUrl = URLEncoder.encode(grid.getImageUrl());
					if (!chargeActivity.fileCache.fileExists("Android/data/com.mellario.pay/res/" + encodeUrl)) {
						ThirdPartyApi tool = new ThirdPartyApi(chargeActivity.activity.getApplicationContext());
						// A negative download code sets the controller's loading flag and falls
						// through to -1.
						if (tool.downloadFile(grid.getImageUrl(), "Android/data/com.mellario.pay/res/", encodeUrl) < 0) {
							chargeActivity.loading = true;
						} else {
							return index;
						}
					}
				}
			}
		}
		return -1;
	}

	@Override
	protected final void onPostExecute(final Integer result) {
		super.onPostExecute(result);
		// Runs for every result, including -1, so the grid always redraws and the next load always
		// starts.
		chargeActivity.selectedIndex = result;
		chargeActivity.gridAdapter.notifyDataSetChanged();
		chargeActivity.startImageLoad();
	}
}
