/*
 * Decides on each launch whether to show a rate-the-app dialog. It keeps a launch counter, the
 * first-launch time and an opt-out flag in the private "apprater" preferences. app_launched counts
 * the launch and, once both thresholds are met, passes its uncommitted editor to showRateDialog.
 * The rate and no buttons set the opt-out flag. The later button restarts the counter and clock
 * instead.
 */
package com.taltevio.canesten.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.taltevio.canesten.R;

public class AppRater {
      private final static int DAYS_UNTIL_PROMPT = 10;//Min number of days
      private final static int LAUNCHES_UNTIL_PROMPT = 10;//Min number of launches

      /**
       * Kept static so the click listeners built in showRateDialog can dismiss it; each call to
       * showRateDialog replaces it.
       */
      static Dialog dialog;

      private static SharedPreferences preferences;

      public static void app_launched(Context mContext) {
    	  preferences = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
          // Once the rate or no button has stored this flag, launches are no longer counted.
          if (preferences.getBoolean("dontshowagain", false)) { return ; }

          // Increment launch counter
          SharedPreferences.Editor editor = preferences.edit();
          long launch_count = preferences.getLong("apprater_launch_count", 0) + 1;
          editor.putLong("apprater_launch_count", launch_count);

          // Get date of first launch
          Long date_firstLaunch = preferences.getLong("date_firstlaunch", 0);
          // Zero means no first launch has been stored, so the current time is recorded once and
          // kept from then on.
          if (date_firstLaunch == 0) {
              date_firstLaunch = System.currentTimeMillis();
              editor.putLong("date_firstlaunch", date_firstLaunch);
          }

          // Wait at least n days before opening
          if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
              // Both thresholds must hold. For 10 days the offset is 864,000,000 ms, computed in
              // int arithmetic, which stays in range only up to 24 days.
              if (System.currentTimeMillis() >= date_firstLaunch +
                      (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                      showRateDialog(mContext, editor);
              }
          }

          // The dialog does not block, so this commits the counter and first-launch time before
          // any button is pressed; the buttons commit the same editor again later.
          editor.commit();
      }

      public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
    	// custom dialog
	    dialog = new Dialog(mContext, R.style.Theme_Dialog_Rate);
	    dialog.setContentView(R.layout.rate_app_dialog);
	 
	    Button rate_button = (Button) dialog.findViewById(R.id.rate_dialog_button);
	    String button_text = mContext.getString(R.string.rate_app_button_text);
	    button_text = String.format(button_text, mContext.getString(R.string.app_name));
        rate_button.setText(button_text);
	    rate_button.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (editor != null) {
	                editor.putBoolean("dontshowagain", true);
	                editor.commit();
	            }
	            // Opens the store listing for this app's own package through the market URI
	            // scheme.
	            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	            mContext.startActivity(goToMarket);
	            dialog.dismiss();
	        }
	    });
	    
	    Button ask_me_later_button = (Button) dialog.findViewById(R.id.ask_me_later_button);
	    ask_me_later_button.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Resetting both values means another full 10 launches and 10 days must pass before
			// the next prompt.
			editor.putLong("apprater_launch_count", 0);
			Long date_firstLaunch = System.currentTimeMillis();
	        editor.putLong("date_firstlaunch", date_firstLaunch);
	        editor.commit();
	        dialog.dismiss();
		}
	    });
	    
	    Button no_button = (Button) dialog.findViewById(R.id.no_button);
	    no_button.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (editor != null) {
	                editor.putBoolean("dontshowagain", true);
	                editor.commit();
	            }
	            dialog.dismiss();
	        }
	    });
	    
	    dialog.show();
      }
}
