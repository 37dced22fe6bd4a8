/*
 * Checks the card number field each time it loses focus. The entered length must fit one of the
 * constraints from the activity's card menu; an empty field or a length that fits none is flagged.
 * A flagged field gets a centered long toast, a shake animation and a one-second vibration. The
 * listener reads and writes the owning activity's fields directly, including its vibrator.
 */
package com.mellario.pay.third.activity.impl;

import android.app.Service;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.payment.android.model.third.CardConstraint;

import java.util.List;

final class CardNumberFocusListener implements View.OnFocusChangeListener {
    private InputCardInfoActivity activity;

    CardNumberFocusListener(InputCardInfoActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when focus is lost; gaining focus does nothing.
        if (!hasFocus) {
            boolean invalid = false;
            String cardInputValue = activity.cardNumEdit.getText().toString();
            if (cardInputValue.length() != 0) {// check the input character length
                int inputLength = cardInputValue.length();
                List<CardConstraint> constraints = activity.cardInfoMenu.getConstraints();
                boolean match = false;

                for (CardConstraint constraint : constraints) {
                    // A constraint with numLen 0 accepts any length. Example: with constraints of
                    // 16 and 19, an 18-character input matches neither and is flagged.
                    if (!(constraint.getNumLen() == 0 || inputLength == constraint.getNumLen())) {
                        continue;
                    }
                    match = true;
                    break;
                }
                // An empty constraints list never sets match, so any non-empty input is flagged.
                if (!match) {
                    // The toast appends the current input length on a new line after the hint.
                    Toast toast = Toast.makeText(activity.baseActivity, StringResolver.getString(R.string.INPUT_WRONG_CARD_LENTH_ERROR_HINT) + "\n" + "当前卡号长度为：" + cardInputValue.length(),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    invalid = true;
                }
            } else {
                // Empty input is always treated as invalid.
                Toast toast = Toast.makeText(activity.baseActivity, StringResolver.getString(R.string.INPUT_NULL_CARD_ERROR_HINT), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                invalid = true;
            }

            if (invalid) {
                Animation shake = AnimationUtils.loadAnimation(activity.baseActivity, R.anim.shake);
                activity.cardNumEdit.startAnimation(shake);
                // The vibrator is stored on the activity rather than kept locally.
                activity.vibrator = (Vibrator) activity.baseActivity.getSystemService(Service.VIBRATOR_SERVICE);
                activity.vibrator.vibrate(1000);
            }
        }
    }

}
