/*
 * Dialog for setting the intensity of one calendar day. The constructor parses the date string,
 * builds four options (none, light, medium, strong), loads the day's CalendarDayModel and hands
 * its intensity to the list adapter. Tapping a row checks it and unchecks the others. OK turns the
 * checked row index into a level from 1 to 4 and either stores a new input or updates the day
 * through CalendarDayModelDAO, showing a loading overlay while it works. Cancel only dismisses.
 */
package com.taltevio.canesten;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.canesten.adapters.CalendarDayChooserAdapter;
import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class DayChooserDialog extends Dialog {

	ListView optionsList;

	private ArrayList<String> optionTitles;
	private ArrayList<Integer> optionIcons;

	private TextView dateLabel;

	private Button okButton, cancelButton;

	Date date;
	
	ProgressDialog progressDialog;

	private CalendarDayModel dayModel;

	CheckBox clearCheckBox;

	private CalendarDayChooserAdapter optionsAdapter;

	/**
	 * Set by the OK handler when any row checkbox is checked; it chooses between saving and just
	 * dismissing.
	 */
	boolean hasSelection;

	public DayChooserDialog(final Context _context, final String dateRaw, final Activity activity) {
		super(_context);

		// get rid of title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set content
		setContentView(R.layout.dialog_layout);

		initDate(dateRaw, _context);
		initOptions(_context);

		dayModel = CalendarDayModelDAO.getByDate(date);

		// The day's stored intensity goes to the adapter so the list can start from the saved
		// choice.
		optionsAdapter = new CalendarDayChooserAdapter(_context, optionTitles, optionIcons, dayModel.getIntestity());
		
		optionsList.setAdapter(optionsAdapter);

		optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position is used directly as the child index of the visible rows. The
				// loop below unchecks every other row, so at most one stays checked.
				CheckBox cb = (CheckBox)optionsList.getChildAt(position).findViewById(R.id.checkbox);
				if (cb.isChecked()) cb.setChecked(false);
				else cb.setChecked(true);
				
				for (int i = 0; i < optionsList.getChildCount(); i++) {
					if (i != position) {
						cb = (CheckBox)optionsList.getChildAt(i).findViewById(R.id.checkbox);
						if (cb.isChecked()) cb.setChecked(false);
					}
				}
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DayChooserDialog.this.dismiss();

				Utils.showLoadingOverlay(progressDialog, _context);
				hasSelection = false;
				// Stays 0 when nothing is checked. When several rows are checked, the last one
				// wins.
				int position = 0; 

				for (int i = 0; i < optionsList.getChildCount(); i++) {
					CheckBox cb = (CheckBox)optionsList.getChildAt(i).findViewById(R.id.checkbox);
					if (cb.isChecked()) {
						hasSelection = true;
						position = i;
					}
				}

				CalendarDayModel dayModelForPoint = CalendarDayModelDAO.getByDate(date);


				if (clearCheckBox.isChecked()) {
					// The stored level is the row index plus one, following the order set in
					// initOptions. For example, the third row, medium, gives index 2 and level 3.
					CalendarDayModelDAO.newInput(date, (position+1), _context);
				} else if (clearCheckBox.isChecked() || hasSelection){
					// A day flagged as next menstrual is updated in place with the chosen level.
					// Otherwise isAllowed decides, and when it refuses, the days-range warning is
					// shown unless the freshly read model is flagged next menstrual by then.
					if(dayModelForPoint.isNextMenstural()){
						CalendarDayModelDAO.updateDate(date, false, position + 1);
					} else if (!CalendarDayModelDAO.isAllowed(date, _context, (position+1))){
						if(!CalendarDayModelDAO.getByDate(date).isNextMenstural()){
							Utils.buildOkDialog(_context.getResources().getString(R.string.dialog_days_range_title), activity);
						}
					}
				} else {
					DayChooserDialog.this.dismiss();
				}
				
				Utils.hideLoadingOverlay(progressDialog);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DayChooserDialog.this.dismiss();
			}
		});
	}

	/**
	 * Binds the dialog's views and parses dateRaw. Fields split on "-" are used as index 0 day,
	 * index 1 month name (label only), index 2 month number and index 3 year, so at least four
	 * fields are required.
	 */
	private void initDate(final String dateRaw, Context context) {

		dateLabel = (TextView)findViewById(R.id.dialog_custom_main_label_title);

		optionsList = (ListView)findViewById(R.id.dialog_options_list);

		okButton = (Button)findViewById(R.id.button_ok);
		cancelButton = (Button)findViewById(R.id.button_cancel);

		clearCheckBox = (CheckBox)findViewById(R.id.clear_day_checkbox);

		progressDialog=new ProgressDialog(context);

		final String[] separated = dateRaw.split("-");

		int day = Integer.parseInt(separated[0]);	
		int mon = Integer.parseInt(separated[2]);
		int yr = Integer.parseInt(separated[3]);

		// This deprecated Date constructor takes the year minus 1900 and a zero-based month.
		// "5-march-2-2014" therefore becomes year 114, month 2, day 5 at midnight.
		date = new Date((yr - 1900), mon, day, 0, 0, 0);

		String lang = context.getResources().getConfiguration().locale.getDisplayLanguage();

		// Produces a label such as "5. march 2014." with a trailing period, which is left off when
		// the display language name is "slovenščina".
		if (!lang.toLowerCase().equals("slovenščina")){
			dateLabel.setText(day + ". " + separated[1].toLowerCase() + " " + yr + ".");
		} else {
			dateLabel.setText(day + ". " + separated[1].toLowerCase() + " " + yr);
		}
	}

	/**
	 * Titles and icons are added in the same order. OK relies on that order when it converts a row
	 * index to a level.
	 */
	private void initOptions(Context context) {

		optionTitles = new ArrayList<String>();
		optionTitles.add(context.getString(R.string.calendar_day_chooser_option_none));
		optionTitles.add(context.getString(R.string.calendar_day_chooser_option_light));
		optionTitles.add(context.getString(R.string.calendar_day_chooser_option_medium));
		optionTitles.add(context.getString(R.string.calendar_day_chooser_option_strong));

		optionIcons = new ArrayList<Integer>();
		optionIcons.add(R.drawable.adapter_icon_day_none);
		optionIcons.add(R.drawable.adapter_icon_day_light);
		optionIcons.add(R.drawable.adapter_icon_day_medium);
		optionIcons.add(R.drawable.adapter_icon_day_strong);
	}
}
