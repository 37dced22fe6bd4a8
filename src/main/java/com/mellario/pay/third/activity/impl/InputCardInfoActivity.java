/*
 * Drives the card-entry screen of a payment flow for a host BaseActivity, using the shared
 * PayState card menu. onCreate builds the screen: it shows a cached or downloaded hint image and
 * hides the amount spinner and the number or password rows the menu does not use. Submitting
 * validates the fields against the menu's length constraints. Requests go out through
 * RequestDispatcher with an action tag that registerWaitReceiver listens for, and the handle
 * methods turn each ResponseInfo into PayState updates and popups or a result dialog. A good
 * submission either launches an external pay app or starts a background service that polls the
 * charge result. onDestroy removes receivers, dialogs and the keyboard, and goBack calls it before
 * leaving.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.payment.launcher.AppLauncher;
import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.FileStorage;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.common.util.PackageFinder;
import com.mellario.pay.third.activity.base.BaseActivity;
import com.mellario.pay.third.model.PayCallback;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.CheckResultBackgroundService;
import com.mellario.pay.third.service.RequestDispatcher;
import com.mellario.pay.third.ui.Dialogs;
import com.mellario.pay.third.ui.ResultDialog;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardConstraint;
import com.mellario.payment.android.model.third.CardInfo;
import com.mellario.payment.android.model.third.CardInfoMenu;
import com.mellario.payment.android.model.third.CardResult;
import com.mellario.payment.android.model.third.Grid;
import com.mellario.payment.android.model.third.HelpInfo;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

/**
 * A PayCallback rather than an Android Activity: every view, receiver, dialog and service call
 * goes through the borrowed baseActivity, and its lifecycle methods run only when something calls
 * them.
 */
public final class InputCardInfoActivity extends PayCallback {

    /**
     * Set when the external pay app could not be launched and an install was started; cleared on a
     * successful launch and reset in onCreate.
     */
    boolean unionPayPending;

    /**
     * When true, the next onResume repeats the submit if the pay app's package is installed; the
     * flag is cleared first, so the repeat happens once per setting.
     */
    boolean resumeCheckPending;

    /**
     * Last parsed help reply; it is also copied into PayState before HelpActivity starts.
     */
    HelpInfo helpInfo;

    /**
     * Registered on first need by processCardResult and unregistered in onDestroy; the null check
     * keeps it to one registration.
     */
    private UPPayResultReceiver payResultReceiver;

    private Spinner amountSpinner = null;

    /**
     * Created by showSubmitResult; handleChargeStateResponse and the help parse-failure path
     * anchor popups on its view, so it must exist before those run.
     */
    ResultDialog resultDialog = null;

    private TextView backButton = null;

    ImageView cardHintImage = null;

    private Button submitButton = null;

    private CardImageLoadTask imageLoadTask = null;

    /**
     * Rooted at the application context; onCreate creates the res directory before any lookup.
     */
    FileStorage resourceCache = null;

    String smallImageUrl = null;

    EditText cardNumEdit = null;

    EditText cardPwdEdit = null;

    private TextView titleText = null;

    private TextView bottomHintText = null;

    /**
     * Reused for the last request or broadcast; each use replaces it with a fresh Intent.
     */
    Intent intent = null;

    /**
     * Receiver for the reply currently awaited; onDestroy unregisters it and nulls the field.
     */
    BroadcastReceiver waitReceiver = null;

    /**
     * Read from PayState in onCreate and the source of title, tips, amounts, constraints and card
     * info, so PayState must hold it before onCreate runs.
     */
    CardInfoMenu cardInfoMenu = null;

    int selectedAmount = 0;

    Vibrator vibrator;

    BaseActivity baseActivity = null;

    /**
     * Created in onCreate, so requestMainInfo cannot run before onCreate.
     */
    RequestDispatcher serviceLauncher = null;

    /**
     * Anchor for warning popups shown on the input screen itself.
     */
    View rootView;

    /**
     * Kept as a field so onResume can replay a submit click with the same listener.
     */
    private CardSubmitListener submitListener;

    // ///////////////////////// init/cleanup functions
    // //////////////////////////////////////

    public InputCardInfoActivity(BaseActivity baseActivity) {
        // Only stores the host; views, dispatcher and cache are created in onCreate.
        this.baseActivity = baseActivity;
    }

    /**
     * The receiver and loading dialog are set up before the request is enqueued, so a fast reply
     * on "mainInfoAction" finds a listener; the grid and request type 1001 travel as extras.
     */
    void requestMainInfo(Grid grid) {
        registerWaitReceiver("mainInfoAction");
        intent = new Intent();
        intent.putExtra("grid_type", grid);
        intent.putExtra("action_tag", "mainInfoAction");
        intent.putExtra("request_type_tag", 1001);
        serviceLauncher.enqueue(intent);
    }

    void processCardResult(CardResult value) {
        // A return of -1 means the pay app could not be started: dialogs close, the pending flag
        // is set and an install is begun. Note the arguments go in the order ext2, ext3, ext1.
        if (AppLauncher.payWithUnionPay(baseActivity,
                value.getPaymentExt2(), value.getPaymentExt3(),
                value.getPaymentExt1()) == -1) {
            // hide all dialogs
            baseActivity.dismissAll();
            unionPayPending = true;

            AppLauncher.installUnionPay(baseActivity);
        } else {
            unionPayPending = false;
            // On a successful launch a receiver for the pay app's result broadcast is registered;
            // the null check stops repeated launches from registering it twice.
            if (payResultReceiver == null) {
                IntentFilter filter = new IntentFilter("com.unionpay.uppay.payResult");
                payResultReceiver = new UPPayResultReceiver(this);
                baseActivity.registerReceiver(payResultReceiver, filter);
            }
        }
    }

    /**
     * Returns true only for a code-200 reply that parses to a CardResult. On other codes the
     * message is the server tip if present, else a default; code 401 gets a confirm dialog and the
     * rest a popup on rootView. A reply that does not parse shows the timeout hint.
     */
    boolean handleSubmitResponse(ResponseInfo info) {
        boolean handled;
        if (info.getMsgCode() != 200) {
            String message = StringResolver
                    .getString(R.string.STRING_HINT_SERVER_RET_ERROR);
            if (info.getMsgTip() != null) {
                message = info.getMsgTip();
            }
            if (info.getMsgCode() == 401) {
                baseActivity.showConfirmDialog(StringResolver
                        .getString(R.string.ERROR_DIALOG_TITLE), message);
            } else {
                baseActivity.showWarningPopup(rootView, R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        message);
            }
            handled = false;
        } else {
            CardResult cardResult = (CardResult) JsonUtils.fromJson(
                    info.getResponseData(),
                    new CardResultTypeToken(this).getType());
            if (cardResult == null) {
                baseActivity.showWarningPopup(rootView, R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
                handled = false;
            } else {
                // The two status strings differ only in 3rdpay_status: 202 when the card must be
                // entered again, 201 otherwise, both with pay_price=0.
                PayState.setStatusText(!cardResult.isNeedReInput()
                        ? "msg_code=100&3rdpay_status=201&pay_price=0"
                        : "msg_code=100&3rdpay_status=202&pay_price=0");
                PayState.setCardResult(cardResult);
                // card index 50 is paid directly through the UnionPay app
                if (!cardResult.isNeedReInput()
                        && cardInfoMenu.getCardInfo().getCardIndex() == CardInfo.CARD_TYPE_INDEX_UNION_PAY) {
                    // For example, a card with index CARD_TYPE_INDEX_UNION_PAY and needReInput
                    // false skips the result dialog; any other card, or a re-input request, goes
                    // to showSubmitResult, which reads the result back from PayState.
                    processCardResult(cardResult);
                } else {
                    showSubmitResult();
                }
                handled = true;
            }
        }
        return handled;
    }

    boolean registerWaitReceiver(String actionName) {
        // A new InputCardResultReceiver is built on each call; the loading dialog carries a
        // ReceiverCleanupListener bound to this controller. The method always returns true.
        waitReceiver = new InputCardResultReceiver(this);
        IntentFilter filter = new IntentFilter(actionName);
        baseActivity.registerReceiver(waitReceiver, filter);
        baseActivity.showLoadingDialog(StringResolver
                .getString(R.string.GET_DATA_WAITING_HINT), false, null,
                new ReceiverCleanupListener(this));
        return true;
    }

    final Bitmap loadCachedBitmap(String urlValue) {
        Bitmap bitmap = null;

        String resFileName = urlValue;

        if (resFileName != null) {
            resFileName = URLEncoder.encode(resFileName);
        }

        // A null URL or a missing file returns null without reading anything.
        if (resFileName != null
                && resourceCache.fileExists(
                        "Android/data/com.mellario.pay/res/" + resFileName)) {
            bitmap = StringResolver.loadBitmap(this.resourceCache,
                    "Android/data/com.mellario.pay/res/", resFileName, Boolean.FALSE);

            // an unreadable cache file is removed
            if (bitmap == null) {
                resourceCache.getFile("Android/data/com.mellario.pay/res/" + resFileName)
                        .delete();
            }
        }

        return bitmap;
    }

    /**
     * Same error handling as handleSubmitResponse, but popups anchor on the result dialog's view,
     * so showSubmitResult must have created resultDialog. Returns true only when the reply parses
     * to a PayResultInfo.
     */
    boolean handleChargeStateResponse(ResponseInfo info) {
        boolean handled;
        if (info.getMsgCode() != 200) {
            String message = StringResolver
                    .getString(R.string.STRING_HINT_SERVER_RET_ERROR);
            if (info.getMsgTip() != null) {
                message = info.getMsgTip();
            }
            if (info.getMsgCode() == 401) {
                baseActivity.showConfirmDialog(StringResolver
                        .getString(R.string.ERROR_DIALOG_TITLE), message);
            } else {
                baseActivity.showWarningPopup(resultDialog.getResultView(),
                        R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        message);
            }
            handled = false;
        } else {
            String title = StringResolver.getString(R.string.ERROR_DIALOG_TITLE);
            String message = StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT);
            PayResultInfo payResult = (PayResultInfo) JsonUtils.fromJson(
                    info.getResponseData(),
                    new PayResultTypeToken(this).getType());
            if (payResult == null) {
                baseActivity.showWarningPopup(resultDialog.getResultView(),
                        R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
                handled = false;
            } else {
                boolean succeeded;
                if (payResult != null) {
                    // The popup title is the server status text, whether or not the charge
                    // succeeded.
                    title = payResult.getStatus();
                    if (payResult.isSuccess()) {
                        // The status text carries the raw amount while the message divides it by
                        // 100; for example, getRealAmount 1050 gives pay_price=1050 and 10.5 in
                        // the message.
                        PayState.setStatusText("msg_code=100&3rdpay_status=203&pay_price="
                                + payResult.getRealAmount());
                        // the amount is given in fen
                        message = "悦享钱包提醒您：成功充值"
                                + payResult.getRealAmount() / 100.0F + "元";
                        succeeded = true;
                    } else if (payResult.getRemark() != null
                            && payResult.getRemark().length() != 0) {
                        message = "悦享钱包提醒您：" + payResult.getRemark();
                        succeeded = false;
                    } else {
                        message = "悦享钱包提醒您：" + title;
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                // The success icon when the charge succeeded, the warning icon when the status
                // code is 1, and the fail icon otherwise.
                int icon = succeeded ? R.drawable.succes
                        : payResult.getStatusCode() == 1 ? R.drawable.warning
                                : R.drawable.fail;
                baseActivity.showWarningPopup(resultDialog.getResultView(),
                        icon, title, message);
                handled = true;
            }
        }
        return handled;
    }

    // /////////////////////////private core utility functions
    // ///////////////////////////////////

    private void setupAmountSpinner() {
        // Labels come from getAmountMapList with "元" appended, so 50 becomes "50元";
        // CardSpinnerSelectionListener handles the choice. Only called when onCreate found amount
        // items.
        List<String> amountStrings = new LinkedList<String>();

        for (Integer value : cardInfoMenu.getAmountMapList()) {
            amountStrings.add(value.toString() + "元");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                baseActivity, R.layout.card_amount_spinner,
                amountStrings);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        amountSpinner.setAdapter(adapter);

        amountSpinner
                .setOnItemSelectedListener(new CardSpinnerSelectionListener(
                        this));
    }

    /**
     * Success needs a parsed HelpInfo with both title and data; dialogs then close, PayState takes
     * the info and HelpActivity starts. Errors follow the same code-200 and 401 rules as the other
     * handlers.
     */
    boolean handleHelpResponse(ResponseInfo info) {
        boolean handled;
        if (info.getMsgCode() != 200) {
            String message = StringResolver
                    .getString(R.string.STRING_HINT_SERVER_RET_ERROR);
            if (info.getMsgTip() != null) {
                message = info.getMsgTip();
            }
            if (info.getMsgCode() == 401) {
                baseActivity.showConfirmDialog(StringResolver
                        .getString(R.string.ERROR_DIALOG_TITLE), message);
            } else {
                baseActivity.showWarningPopup(rootView, R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        message);
            }
            handled = false;
        } else {
            helpInfo = (HelpInfo) JsonUtils.fromJson(info.getResponseData(),
                    new HelpInfoTypeToken(this).getType());
            if (helpInfo != null && helpInfo.getTitle() != null
                    && helpInfo.getData() != null) {
                baseActivity.dismissAll();
                PayState.setHelpInfo(helpInfo);
                Intent helpIntent = new Intent(baseActivity, HelpActivity.class);
                baseActivity.startActivity(helpIntent);
                handled = true;
            } else {
                // This parse-failure popup anchors on resultDialog, unlike the rootView popups
                // above.
                baseActivity.showWarningPopup(resultDialog.getResultView(),
                        R.drawable.fail,
                        StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                        StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT));
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Reads the CardResult from PayState, so it only works after handleSubmitResponse stored one.
     * A re-input result shows the failed dialog with CardIndexClickListener; a good one shows the
     * success dialog with CheckChargeResultListener and starts polling.
     */
    final void showSubmitResult() {
        baseActivity.dismissAll();

        CardResult cardResult = PayState.getCardResult();

        if (cardResult.isNeedReInput()) {
            resultDialog = (ResultDialog) Dialogs.showResultDialog(baseActivity,
                    StringResolver.getString(R.string.SUBMIT_FAILED),
                    cardResult.getTip(),
                    R.drawable.submit_failed,
                    new CardIndexClickListener(this),
                    new CardConfirmClickListener(this));
        } else {
            resultDialog = (ResultDialog) Dialogs.showResultDialog(baseActivity,
                    StringResolver.getString(R.string.SUBMIT_SUCCESS),
                    cardResult.getTip(),
                    R.drawable.submit_success,
                    new CheckChargeResultListener(this),
                    new CardConfirmClickListener(this));

            // Set a listener to finish the card-payment-process.
            resultDialog.setOnDismissListener(new FinishOnDismissListener(this));

            // The "start_action" broadcast goes out before the polling service is started.
            intent = new Intent();
            intent.setAction("start_action");
            baseActivity.sendBroadcast(intent);

            // poll the charge result in the background
            intent = new Intent();
            // The service gets the app info and the sky charge id of the stored result as extras.
            intent.putExtra("app_info_type",
                    PayState.getAppInfo());
            intent.putExtra("sky_charge_id_type",
                    PayState.getCardResult().getSkyChargeId());
            intent.setClass(baseActivity, CheckResultBackgroundService.class);
            baseActivity.startService(intent);
        }
    }

    /**
     * Tears everything down first, then finishes the host when PayState's selected index is
     * non-zero; otherwise it rebuilds the main menu in the same host through MainMenuController.
     */
    final void goBack() {
        onDestroy();

        if (PayState.getSelectedIndex() != 0) {
            baseActivity.finish();
        } else {
            new MainMenuController(baseActivity).onCreate(null);
        }
    }

    /**
     * The keyboard is hidden first, from the number field's window if it has a token, else from
     * the password's. A null field means its row was hidden, and it is not checked. A visible
     * empty field gives the empty-input hint. Otherwise any constraint matching both lengths
     * passes.
     */
    boolean validateInput() {
        String cardPwd = null;
        List<CardConstraint> constraints = cardInfoMenu.getConstraints();
        InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (cardNumEdit != null && cardNumEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        cardNumEdit.getWindowToken(), 0);
            } else if (cardPwdEdit != null
                    && cardPwdEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        cardPwdEdit.getWindowToken(), 0);
            }
        }
        String cardNum;
        if (cardNumEdit != null) {
            cardNum = cardNumEdit.getText().toString();
        } else {
            cardNum = null;
        }
        if (cardPwdEdit != null) {
            cardPwd = cardPwdEdit.getText().toString();
        }
        String hint;
        if ((cardNum == null || cardNum.length() != 0)
                && (cardPwd == null || cardPwd.length() != 0)) {
            // a length of 0 in a constraint accepts any length
            for (CardConstraint constraint : constraints) {
                // Example: with constraints (16, 0) and (10, 8), number length 16 with any
                // password passes the first; number length 10 with a 6-character password matches
                // neither and gives the wrong-length hint.
                if ((cardNum == null || cardNum.length() == constraint.getNumLen()
                        || constraint.getNumLen() == 0)
                        && (cardPwd == null || cardPwd.length() == constraint.getPwdLen()
                                || constraint.getPwdLen() == 0)) {
                    return true;
                }
            }
            hint = StringResolver.getString(R.string.INPUT_WRONG_LENTH_ERROR_HINT);
        } else {
            hint = StringResolver.getString(R.string.INPUT_NULL_ERROR_HINT);
        }
        baseActivity.showWarningPopup(rootView, R.drawable.warning,
                StringResolver.getString(R.string.ERROR_DIALOG_TITLE), hint);
        return false;
    }

    @Override
    public final void onDestroy() {
        // Each receiver field is nulled after unregistering, so a second call skips those steps.
        if (waitReceiver != null) {
            baseActivity.unregisterReceiver(waitReceiver);
            waitReceiver = null;
        }

        baseActivity.dismissAll();

        InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (cardNumEdit != null && cardNumEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        cardNumEdit.getWindowToken(), 0);
            } else if (cardPwdEdit != null
                    && cardPwdEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        cardPwdEdit.getWindowToken(), 0);
            }
        }
        if (payResultReceiver != null) {
            baseActivity.unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
        Intent intent = new Intent();
        // "close_action" is broadcast on every teardown, whichever path led here.
        intent.setAction("close_action");
        baseActivity.sendBroadcast(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Flags reset and this controller becomes PayState's callback before any view or request
        // exists.
        unionPayPending = false;
        resumeCheckPending = false;

        PayState.setCallback(this);

        serviceLauncher = new RequestDispatcher(
                this.baseActivity.getApplicationContext(), "[InputCardInfoActivity]");

        cardInfoMenu = PayState.getCardInfoMenu();

        resourceCache = new FileStorage(this.baseActivity
                .getApplicationContext());
        resourceCache.createDir("Android/data/com.mellario.pay/res/");

        // The layout must be set before any findViewById below, or each lookup returns null.
        baseActivity.setContentView(R.layout.main_input_card);

        rootView = this.baseActivity
                .findViewById(R.id.main_input_card);

        submitButton = baseActivity
                .findViewById(R.id.btn_submit);
        backButton = baseActivity
                .findViewById(R.id.back_button);
        titleText = baseActivity
                .findViewById(R.id.text_card_hint);
        titleText.setText(Html.fromHtml(cardInfoMenu.getTitle()));
        bottomHintText = baseActivity
                .findViewById(R.id.text_card_hint_buttom);
        bottomHintText.setText(Html.fromHtml(cardInfoMenu.getTip2()));
        cardHintImage = baseActivity
                .findViewById(R.id.img_card_hint);

        smallImageUrl = cardInfoMenu.getCardInfo().getSmallImageUrl();

        // 显示缓存的图片
        Bitmap small_pic = loadCachedBitmap(smallImageUrl);
        // A cached image is shown with a scale animation. Without one, a download task starts only
        // when the URL is set and no cache file exists; loadCachedBitmap has already deleted an
        // unreadable file, so that case downloads again.
        if (small_pic != null) {
            cardHintImage.setImageBitmap(small_pic);
            Animation scale = AnimationUtils.loadAnimation(baseActivity,
                    R.anim.image_scale);
            cardHintImage.startAnimation(scale);
        } else if (smallImageUrl != null) {
            String fileName = URLEncoder.encode(smallImageUrl);

            if (!resourceCache
                    .fileExists("Android/data/com.mellario.pay/res/" + fileName)) {
                imageLoadTask = new CardImageLoadTask(this);
                imageLoadTask.execute(new String[] { smallImageUrl });
            }
        }
        // 检测有无列表或者固定有两种情况

        if (cardInfoMenu.getCardInfo().getAmountItems().size() == 0) {
            // 表示无列表，去掉spinner
            LinearLayout spinner_layout = baseActivity
                    .findViewById(R.id.Spinner_ll);
            // The spinner row is hidden when the card info has no amount items, and amountSpinner
            // then stays null.
            spinner_layout.setVisibility(View.GONE);
        }
        // 有列表,设置相关东西
        else {
            amountSpinner = baseActivity
                    .findViewById(R.id.card_spinner);
            setupAmountSpinner();
        }

        // 获取限制
        CardConstraint constraint = cardInfoMenu.getConstraints()
                .get(0);
        // Only the first constraint decides which input rows exist; for example, numLen 0 and
        // pwdLen 6 hide the number row, leave cardNumEdit null, and validateInput then checks only
        // the password.
        CardInfo cardInfo = cardInfoMenu.getCardInfo();

        // 对密码和卡号的输入进行限制
        // 卡号
        if (constraint.getNumLen() <= 0) {
            LinearLayout card_layout = baseActivity
                    .findViewById(R.id.Card_num_ll);
            card_layout.setVisibility(View.GONE);
        } else {
            cardNumEdit = baseActivity
                    .findViewById(R.id.edt_card_num);
            // The hint is replaced only when the card info has a tip, so the layout's own hint
            // otherwise remains.
            if (cardInfo.getTip("cardNumTip", null) != null) {
                cardNumEdit.setHint(cardInfo.getTip("cardNumTip", null));
            }
            cardNumEdit
                    .setOnFocusChangeListener(new CardNumberFocusListener(
                            this));
        }
        // 密码
        if (constraint.getPwdLen() > 0) {
            cardPwdEdit = baseActivity
                    .findViewById(R.id.edt_card_psw);
            if (cardInfo.getTip("cardPwdTip", null) != null) {
                cardPwdEdit.setHint(cardInfo.getTip("cardPwdTip", null));
            }
        } else {
            LinearLayout card_layout = baseActivity
                    .findViewById(R.id.Card_psw_ll);
            card_layout.setVisibility(View.GONE);
        }
        // The same listener instance is stored for the replay in onResume.
        submitListener = new CardSubmitListener(this);
        submitButton.setOnClickListener(submitListener);
        backButton.setOnClickListener(new InputCardClickListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because the method always returns true; only back acts, by leaving
        // through goBack.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            goBack();
            break;
        }
        return true;
    }

    @Override
    public final void onResume() {
        // All dialogs close on every resume, whether or not a repeat is pending.
        baseActivity.dismissAll();

        if (resumeCheckPending) {
            resumeCheckPending = false;

            // submit again once the UnionPay app is installed
            if (PackageFinder.findInstalledPackage(baseActivity, "com.unionpay.uppay") != null) {
                // Replays a click on the submit button through the stored listener, as if the user
                // had submitted again.
                submitListener.onClick(submitButton);
            }
        }
    }

}
