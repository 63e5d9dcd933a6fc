/*
 * Static helpers for capitalising words, showing a one-button message dialog, and showing or
 * hiding a blocking progress dialog.
 */
package com.taltevio.canesten.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.canesten.R;

import java.util.StringTokenizer;

public class Utils {
	
	/**
	 * 
	 * @param s
	 * @return
	 * Capitalise first letters of string
	 */
	public static String capitalizeFirstLetters(String s){
	    // Returning delimiters keeps each space as its own token, so the original spacing
	    // survives; "hi  there" becomes "Hi  There".
	    StringTokenizer st = new StringTokenizer(s, " ", true);
	    StringBuilder sb = new StringBuilder();
	    while (st.hasMoreTokens()) {
	      String token = st.nextToken();
	      // Splits only on spaces, so a word after a tab or newline stays lowercase; an empty
	      // string yields no tokens and returns "".
	      sb.append(String.format("%s%s", Character.toUpperCase(token.charAt(0)), token.substring(1)));
	    }
	    return sb.toString();
	}
	
	
	/**
	 * 
	 * @param text
	 * @param ctx
	 * Builds popup box with message 
	 */
	public static void buildOkDialog(String text, final Activity ctx){

		final Dialog dialog = new Dialog(ctx);
		// Must come before setContentView, since window features cannot be requested after content
		// is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = ctx.getLayoutInflater();
		// The layout must contain txt_text and ans_yes views, or the casts below get null and the
		// calls throw.
		View dialogView = inflater.inflate(R.layout.ok_dialog, null);

		TextView messageText = (TextView) dialogView.findViewById(R.id.txt_text);
		messageText.setText(text);

		Button dialogBtnYes = (Button) dialogView.findViewById(R.id.ans_yes);
		dialogBtnYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.setContentView(dialogView);
		dialog.show();
	}
	
    public static void showLoadingOverlay(ProgressDialog dialog, Context context) {
        dialog.setTitle(context.getString(R.string.overlay_title));
        dialog.setMessage(context.getString(R.string.overlay_content));
        // The user cannot dismiss it, so hideLoadingOverlay must be called with the same dialog to
        // close it.
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.show();
    }
    
    public static void hideLoadingOverlay(ProgressDialog dialog) {
        dialog.dismiss();
    }
}
