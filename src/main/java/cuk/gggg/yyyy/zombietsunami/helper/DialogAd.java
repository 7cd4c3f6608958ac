/*
 * Builds a custom dialog that shows a message, a banner ad, a confirm button and an optional
 * cancel button. Callers set the options and listeners first and then call show. Each show call
 * builds a new Dialog from the current settings, so later setter calls affect only dialogs shown
 * after them. Both buttons dismiss the dialog before calling their own listener, so the dismiss
 * listener runs for a button press as well as for a back press or outside touch when the dialog is
 * cancelable. The banner stays hidden until an ad has loaded.
 */
package cuk.gggg.yyyy.zombietsunami.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cuk.gggg.yyyy.zombietsunami.R;

public class DialogAd {
    private Activity activity;
    /**
     * Defaults to false, which means back presses and outside touches do not close the dialog
     * unless setCancelable(true) is called.
     */
    private boolean cancelable;
    private String confirmButtonText = "Ok";
    /**
     * Left null, the cancel button is hidden (see the visibility check at the end of show).
     */
    private String cancelButtonText = null;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public DialogAd(Activity activity) {
        this.activity = activity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(String text) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        // Has to come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad);
        // The dialog fills the screen width, and its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        final AdView adView = (AdView) dialog.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner stays GONE until onAdLoaded makes it visible; if the load fails it stays
        // hidden, so the dialog keeps its size without an empty ad area.
        adView.loadAd(adRequest);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        final TextView textView = (TextView) dialog.findViewById(R.id.text_view);
        textView.setText(text);

        final Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        confirmButton.setText(confirmButtonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the dismiss listener fires as well as the
                // confirm listener.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        // With a null text the button would have no label, but in that case it is hidden just
        // below.
        cancelButton.setText(cancelButtonText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (cancelListener != null)
                    cancelListener.onCancel();
            }
        });
        if (cancelButtonText != null) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        dialog.show();
    }
}
