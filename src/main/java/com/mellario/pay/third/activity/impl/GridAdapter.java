/*
 * Adapter for the charge point grid: the item count is fixed at construction, while each cell's
 * title and image come from the controller's grid list and image loader. Cells whose image is not
 * ready show a wait drawable, and the cell the controller marks as just downloaded plays a scale
 * animation. It shares selectedIndex with GridImageDownloadTask, which sets it after each
 * download.
 */
package com.mellario.pay.third.activity.impl;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.mellario.pay.R;
import com.mellario.payment.android.model.third.Grid;

/**
 * 类说明: 表格Adapter
 */
final class GridAdapter extends BaseAdapter {

	/**
	 * 主界面Activity
	 */
	private MainMenuController activity = null;

	/**
	 * 表格数，也就是计费点数
	 */
	private int count = 0;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            主界面Activity
	 * @param count
	 *            表格数
	 */
	public GridAdapter(final MainMenuController activity, final int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final Object getItem(final int position) {
		// Items are identified by position only; the grid data itself is read in getView.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		Grid grid = this.activity.gridItems.get(position);
		// A null bitmap means the image is not yet available, which selects the wait drawable
		// below.
		Bitmap image = this.activity.loadGridImage(position);
		
		View v = convertView;
		GridItemHolder holder = null;

		// 初始化显示条目信息
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.activity);
			v = inflater.inflate(R.layout.main_gridview_item, null);
			holder = new GridItemHolder(this.activity);
			holder.titleView = v.findViewById(R.id.title);
			holder.imageView = v.findViewById(R.id.image);
			v.setTag(holder);
		} else {
			// Reused views carry their holder in the tag, so the child views are not looked up
			// again.
			holder = (GridItemHolder) convertView.getTag();
		}

		if (image != null) {
			holder.titleView.setText(Html.fromHtml(grid.getTitle()));
			holder.imageView.setImageBitmap(image);

			Animation animation = AnimationUtils.loadAnimation(
					this.activity.activity, R.anim.image_scale);
			// 只对刚下载完成的项目播放动画
			if (this.activity.selectedIndex == position) {
				holder.imageView.startAnimation(animation);
				// 如果是最后一个则重置选中项
				if (position == count - 1) {
					this.activity.selectedIndex = -1;
				}
			}
		} else {
			holder.titleView.setText(Html.fromHtml(grid.getTitle()));
			holder.imageView.setImageResource(R.drawable.wait);
		}

		return v;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
