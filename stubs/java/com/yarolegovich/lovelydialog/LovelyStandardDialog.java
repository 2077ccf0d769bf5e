// Replaces lovely-dialog's LovelyStandardDialog (served by no registry): an AlertDialog with a coloured title bar,
// a message and a positive button.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class LovelyStandardDialog {
    private final Context mContext;
    private final AlertDialog.Builder mBuilder;
    private int mTopColor;
    private int mButtonsColor;
    private CharSequence mTitle;

    public LovelyStandardDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        mTopColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        mButtonsColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, final View.OnClickListener listener) {
        mBuilder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public AlertDialog show() {
        TextView title = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(20);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(mTopColor);
        title.setText(mTitle);
        AlertDialog dialog = mBuilder.setCustomTitle(title).show();
        if (mButtonsColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mButtonsColor);
        }
        return dialog;
    }
}
