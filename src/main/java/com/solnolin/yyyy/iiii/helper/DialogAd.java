/*
 * Builds and shows a dialog containing a message, a banner ad, a confirm button and an optional
 * cancel button. The setters only store values. show copies them into a new Dialog on each call,
 * so changes made afterwards do not reach a dialog already on screen. Both buttons call dismiss
 * before their own listener, so the dismiss listener fires after either button. It also fires when
 * the dialog is closed by back or an outside tap, which is possible only if it is cancelable.
 */
package com.solnolin.yyyy.iiii.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solnolin.yyyy.iiii.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DialogAd {
    /**
     * The confirm label defaults to "Ok". A null cancel label means the cancel button is hidden.
     */
    private String confirmButtonText = "Ok";
    private String cancelButtonText = null;

    /**
     * Defaults to false, so unless setCancelable(true) is called, the dialog closes only through
     * its buttons.
     */
    private boolean cancelable;
    private Activity activity;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;

    public DialogAd(Activity activity){
        this.activity = activity;
    }

    public void setCancelable(boolean cancelable){
        this.cancelable = cancelable;
    }

    public void setConfirmButtonText(String confirmButtonText){
        this.confirmButtonText = confirmButtonText;
    }

    public void setCancelButtonText(String cancelButtonText){
        this.cancelButtonText = cancelButtonText;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
    public void setOnConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
    public void setOnCancelListener(OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
    public void setOnDismissListener(OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    public void show(String message){
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // The banner starts loading and is hidden straight away. It becomes visible only in
        // onAdLoaded, so a banner that never loads takes no space in the dialog.
        final AdView adView = (AdView) dialog.findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        TextView textView = (TextView) dialog.findViewById(R.id.text_view);
        textView.setText(message);

        // Dismissing before calling confirmListener means the dismiss listener also runs on
        // confirm.
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setText(confirmButtonText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // The text is set even when it is null; the visibility check below decides whether the
        // button appears at all.
        btnCancel.setText(cancelButtonText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        // The cancel button appears only when a label was given through setCancelButtonText.
        if (cancelButtonText != null) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        dialog.show();
    }
}
