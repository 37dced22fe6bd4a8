/*
 * Screen that shows help text taken from PayState. The title and body are rendered from HTML when
 * help info is present, and fixed resource strings are used otherwise. The back button's click
 * goes to a HelpCloseListener bound to this activity.
 */
package com.mellario.pay.third.activity.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.third.activity.base.BaseActivity;
import com.mellario.pay.third.model.PayState;
import com.mellario.payment.android.model.third.HelpInfo;

public class HelpActivity extends BaseActivity {
	private TextView titleText;
	private TextView helpText;
	private TextView backButton;

	private HelpInfo helpInfo;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_help);
		backButton = findViewById(R.id.back_button);
		// The listener gets this activity, so the click handling can act on it.
		backButton.setOnClickListener(new HelpCloseListener(this));
		titleText = findViewById(R.id.help_title_tv);
		helpText = findViewById(R.id.help_tv);
		// Read once in onCreate, so help info set later is not shown until the screen is created
		// again.
		helpInfo = PayState.getHelpInfo();
		if (helpInfo != null) {
			// Both fields are passed through Html.fromHtml, so markup in them is rendered rather
			// than shown literally.
			titleText.setText(Html.fromHtml(helpInfo.getTitle()));
			helpText.setText(Html.fromHtml(helpInfo.getData()));
		} else {
			// Without help info, the screen shows the help title with an error message instead of
			// leaving the views empty.
			titleText.setText(StringResolver.getString(R.string.HELP_ACTIVITY_TITLE));
			helpText.setText(StringResolver.getString(R.string.TEXT_INFO_NULL_ERROR));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
