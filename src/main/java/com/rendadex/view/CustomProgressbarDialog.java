package com.rendadex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The progress dialog shown over an activity while an API call runs. The newest one is kept in
 * progressDialog, so that ServiceGenerator can close it when the server refuses a request.
 */
public class CustomProgressbarDialog extends Dialog {

    public static CustomProgressbarDialog progressDialog;

    public CustomProgressbarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
