/*
 * Builds the app's modal dialogs and toasts. showStandardDialog inflates a two-button prompt,
 * fills missing title and button texts from string resources, and falls back to plain dismiss
 * listeners; showPromptDialog is a shortcut onto it. showPushDialog shows an incoming order push
 * over MainActivity and wires its positive button to PushClickListener. showToastMessage and
 * showCenteredToast share one static Toast, so repeated calls replace the text of that toast
 * instead of creating new ones.
 */
package com.alrino.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.e.alrino.user.R;
import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.BaseAppController;
import com.alrino.user.base.MainApplication;

/**
 * 对话框工具类
 */
public class DialogUtils {
    private static AppLogger logger = AppLogger.forClass(DialogUtils.class);

    /**
     * Shared by showToastMessage and showCenteredToast: it is created on first use with the
     * application context and then reused with new text. Gravity set by showCenteredToast stays on
     * this instance for later showToastMessage calls.
     */
    private static Toast toast = null;

    /**
     * 显示Toast
     */
    public static void showToast(String text) {
        // Null or empty text shows nothing; any other text goes to the shared toast, centered.
        if (!TextUtils.isEmpty(text)) {
            DialogUtils.showCenteredToast(text);
        }
    }


    public static void showPushDialog(Context mContext, String title, String order_type, String content, String pushUrl, String btnCancel, String onClickContent) {
        // The dialog is attached to the MainActivity instance looked up in the activity stack, not
        // to mContext; JPushUtils.showPushView calls this only when the stack reports MainActivity
        // as open.
        final Dialog dialog = new Dialog(MainApplication.getInstance().getActivityStack().findActivity(MainActivity.class), R.style.Transparent_DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_push_message, null);
        TextView dialog_push_title_tv = (TextView) view.findViewById(R.id.dialog_push_title_tv);
        TextView dialog_push_msg_tv = (TextView) view.findViewById(R.id.dialog_push_msg_tv);
        TextView dialog_push_negative_tv = (TextView) view.findViewById(R.id.dialog_push_negative_tv);
        TextView dialog_push_positive_tv = (TextView) view.findViewById(R.id.dialog_push_positive_tv);

        // The heading is always the app_prompt resource; the message and both button labels come
        // from the push extras.
        dialog_push_title_tv.setText(R.string.app_prompt);
        dialog_push_msg_tv.setText(content);
        dialog_push_negative_tv.setText(btnCancel);
        dialog_push_positive_tv.setText(onClickContent);

        // Positive button: report the click, load pushUrl in MainActivity and dismiss. Negative
        // button: dismiss only.
        dialog_push_positive_tv.setOnClickListener(new PushClickListener(order_type, pushUrl, dialog));
        dialog_push_negative_tv.setOnClickListener(new DialogDismissListener(dialog));
        // The back key and outside touches cannot close it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }


    public static Dialog showPromptDialog(Activity context, String msg, View.OnClickListener onClickListener) {
        // An empty title, empty button texts and a null cancel listener select every default
        // below: the app_prompt title, the app_cancel and app_confirm labels, and a negative
        // button that just dismisses.
        return showStandardDialog(context, "", msg, "", "", null, onClickListener);
    }

    /**
     * Returns the dialog already shown, so callers can keep it and dismiss it from their own
     * listeners.
     */
    public static Dialog showStandardDialog(Activity context, String title, String msg,
                                            String btnCancel, String onClickContent,
                                            View.OnClickListener onCancelClickListener,
                                            View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.Transparent_DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_standard_prompt, null);
        TextView dialog_standard_title_tv = (TextView) view.findViewById(R.id.dialog_standard_title_tv);
        TextView dialog_standard_msg_tv = (TextView) view.findViewById(R.id.dialog_standard_msg_tv);
        TextView dialog_standard_negative_tv = (TextView) view.findViewById(R.id.dialog_standard_negative_tv);
        TextView dialog_standard_positive_tv = (TextView) view.findViewById(R.id.dialog_standard_positive_tv);

        // For every text argument, null and empty both count as missing (TextUtils.isEmpty) and
        // fall back to a string resource.
        if (TextUtils.isEmpty(title)) {
            dialog_standard_title_tv.setText(R.string.app_prompt);
        } else {
            dialog_standard_title_tv.setText(title);
        }
        dialog_standard_msg_tv.setText(msg);
        if (TextUtils.isEmpty(btnCancel)) {
            dialog_standard_negative_tv.setText(R.string.app_cancel);
        } else {
            dialog_standard_negative_tv.setText(btnCancel);
        }
        if (TextUtils.isEmpty(onClickContent)) {
            dialog_standard_positive_tv.setText(R.string.app_confirm);
        } else {
            dialog_standard_positive_tv.setText(onClickContent);
        }
        // A supplied listener replaces the dismiss behaviour entirely, so the dialog stays open
        // unless that listener closes it.
        if (onCancelClickListener == null) {
            dialog_standard_negative_tv.setOnClickListener(new CancelDismissListener(dialog));
        } else {
            dialog_standard_negative_tv.setOnClickListener(onCancelClickListener);
        }
        if (onClickListener == null) {
            dialog_standard_positive_tv.setOnClickListener(new ConfirmDismissListener(dialog));
        } else {
            dialog_standard_positive_tv.setOnClickListener(onClickListener);
        }
        // Non-cancelable: only the two buttons can end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Returns an unshown, non-cancelable builder with only the message set; the caller adds
     * buttons and calls show.
     */
    public static AlertDialog.Builder createMessageDialogBuilder(Activity context, String message) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message);
    }


    /**
     * The first call creates the shared toast with the application context; later calls only swap
     * its text and show it again.
     */
    public static void showToastMessage(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(BaseAppController.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showCenteredToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(BaseAppController.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        // Gravity is applied on each call because the instance is shared with showToastMessage.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Creates a fresh toast on each call, separate from the shared instance, so successive calls
     * produce separate toasts.
     */
    public static void showShortToast(String info) {
        Toast toast = Toast.makeText(BaseAppController.getInstance().getApplicationContext(), info, Toast.LENGTH_SHORT);
        toast.show();
    }
}
