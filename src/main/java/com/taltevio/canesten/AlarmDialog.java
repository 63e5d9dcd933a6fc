/*
 * Shows a modal, untitled reminder dialog that plays a sound as soon as it is built and picks its
 * message from type: 1 contraception, 2 menstruation, 3 breast exam, and any other value
 * contraception. Pressing OK releases the sound player and dismisses the dialog, and for type 3 it
 * also opens BreastExamActivity.
 */
package com.taltevio.canesten;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.taltevio.canesten.utils.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AlarmDialog extends Dialog {
	
	private TextView messageText;
	private Button okButton;
	MediaPlayer mediaPlayer;

	public AlarmDialog(final Context context, final int type) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.dialog);
		// Back presses and outside taps cannot close the dialog, so within this class the OK
		// button is the one place the player is released.
		setCancelable(false);
		
		//sound
		mediaPlayer = MediaPlayer.create(context, R.raw.ton, false);
		mediaPlayer.start();
		
		messageText = (TextView) findViewById(R.id.dialog_txt);
		
		switch (type) {
		case 1:
			
			messageText.setText(context.getString(R.string.reminder_message_contraception));
			
			break;
		case 2:

			messageText.setText(context.getString(R.string.reminder_message_menstruation));
			
			break;
		case 3:

			messageText.setText(context.getString(R.string.reminder_message_breastexam));
			
			break;
		
		default:
			
			messageText.setText(context.getString(R.string.reminder_message_contraception));
			
			break;
		}
		
		
		okButton = (Button) findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mediaPlayer.release();
				switch (type) {
				case 1:
					dismiss();
					break;
				case 2:
					dismiss();
					break;
				case 3:
					dismiss();
					// Started after dismiss, using the context given to the constructor.
					context.startActivity(new Intent(context, BreastExamActivity.class));
					break;
				
				default:

					dismiss();
					break;
				}
			}
		});

	}

}
