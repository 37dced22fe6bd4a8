/*
 * Click listener that sends the card input activity back through its goBack method whenever the
 * attached view is clicked.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

final class InputCardClickListener implements View.OnClickListener {
    private InputCardInfoActivity activity;

    InputCardClickListener(InputCardInfoActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.goBack();
    }

}
