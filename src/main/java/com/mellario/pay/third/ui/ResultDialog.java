/*
 * Dialog in the custom dialog style that shows either a result panel or a waiting panel, chosen in
 * onCreate by whether an icon resource was given. A nonzero icon gives a layout with the title and
 * hint as HTML, the icon, and left and right buttons wired to the supplied listeners. Zero gives a
 * waiting layout with only the hint. The result view is looked up only in the result case.
 */
package com.mellario.pay.third.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.pay.R;

public final class ResultDialog extends AlertDialog {
    private String title = null;
    private String hint = null;
    private int iconRes = 0;
    private View.OnClickListener leftListener = null;
    private View.OnClickListener rightListener = null;
    private View resultView;

    /**
     * This constructor leaves iconRes at 0, so it always produces the waiting layout.
     */
    public ResultDialog(Context context, String hint) {
        super(context, R.style.dialog);
        this.hint = hint;
    }

    public ResultDialog(Context context, String title, String hint, int iconRes, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.dialog);
        this.hint = hint;
        this.title = title;
        this.iconRes = iconRes;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    /**
     * @return the resultView
     */
    public final View getResultView() {
        // Null until onCreate has run, and it stays null for the waiting layout.
        return resultView;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iconRes 0 is the switch between the two layouts, so any real result icon must be
        // nonzero.
        if (iconRes != 0) {
            setContentView(R.layout.main_submit_result_dialog);
            resultView = findViewById(R.id.sub_ret_dialog);
            TextView titleText = findViewById(R.id.sub_ret_tv);
            // Title and hint are rendered as HTML markup, not as plain text.
            titleText.setText(Html.fromHtml(title));

            TextView hintText = findViewById(R.id.sub_hint_tv);
            hintText.setText(Html.fromHtml(hint));

            ImageView iconImage = findViewById(R.id.imge_ret_bg);
            iconImage.setImageResource(iconRes);
            Button leftBtn = findViewById(R.id.button_left);
            // The left button gets the query-result background for the success icon and the help
            // background for any other icon.
            if (iconRes == R.drawable.submit_success) {
                leftBtn.setBackgroundResource(R.drawable.query_ret_button);
            } else {
                leftBtn.setBackgroundResource(R.drawable.button_help);
            }
            leftBtn.setOnClickListener(leftListener);
            Button rightBtn = findViewById(R.id.button_right);
            rightBtn.setOnClickListener(rightListener);
        } else {
            // The waiting layout uses only the hint; title, icon and listeners are not applied.
            setContentView(R.layout.main_waiting_dialog);
            TextView hintText = findViewById(R.id.waitdialoghint);
            hintText.setText(Html.fromHtml(hint));
        }

    }
}
