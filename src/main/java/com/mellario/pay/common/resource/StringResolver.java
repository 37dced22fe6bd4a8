package com.mellario.pay.common.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.mellario.pay.common.util.FileStorage;
import com.mellario.pay.common.util.ResourceHelper;

/**
 * Strings of the SDK (R.string ids, read from ResourceHelper's context) and cached images.
 */
public final class StringResolver {

	public static String getString(int id) {
		return ResourceHelper.getContext().getString(id);
	}

	/**
	 * Decodes folder + file of the storage; null when it cannot be decoded. grey: drawn without
	 * colour.
	 */
	public static Bitmap loadBitmap(FileStorage storage, String folder, String file, Boolean grey) {
		Bitmap bitmap = BitmapFactory.decodeFile(storage.getFile(folder + file).getPath());
		if (bitmap == null || grey == null || !grey.booleanValue()) {
			return bitmap;
		}
		Bitmap greyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(greyBitmap).drawBitmap(bitmap, 0, 0, paint);
		bitmap.recycle();
		return greyBitmap;
	}
}
