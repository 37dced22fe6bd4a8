/*
 * Downloads the card hint image in the background into the local resource cache, then loads it
 * from that cache on the UI thread into the card hint view with a scale animation. The cache file
 * name is the URL-encoded image URL under the fixed res directory.
 */
package com.mellario.pay.third.activity.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mellario.pay.R;
import com.mellario.pay.third.api.ThirdPartyApi;

import java.net.URLEncoder;

/**
 * 类说明: 下载小图片
 */
final class CardImageLoadTask extends AsyncTask<String, Object, Integer> {

	/**
	 * 卡信息Activity
	 */
	private InputCardInfoActivity activity = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            卡信息Activity
	 */
	CardImageLoadTask(InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Integer doInBackground(final String... params) {
		Integer result = null;
		String imageUrl = params[0];
		if (imageUrl != null) {
			String encodeUrl = URLEncoder.encode(imageUrl);
			if (!activity.resourceCache.fileExists("Android/data/com.mellario.pay/res/" + encodeUrl)) {
				ThirdPartyApi tool = new ThirdPartyApi(activity.baseActivity.getApplicationContext());
				result = tool.downloadFile(activity.smallImageUrl, "Android/data/com.mellario.pay/res/", encodeUrl);
			} else {
				// -1 marks a file already present in the cache; null means no URL was passed.
				result = -1;
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(final Integer result) {
		super.onPostExecute(result);
		// Only a download result of 0 updates the view; null, -1 and any other code leave the hint
		// image as it was.
		if (result != null && result == 0) {
			Bitmap bitmap = activity.loadCachedBitmap(activity.smallImageUrl);
			if (bitmap != null) {
				activity.cardHintImage.setImageBitmap(bitmap);
				Animation animation = AnimationUtils.
						loadAnimation(activity.baseActivity, R.anim.image_scale);
				activity.cardHintImage.startAnimation(animation);
			}
		}
	}
}
