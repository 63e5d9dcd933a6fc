/*
 * Shows one month as a Monday-first grid and lets the user record period days on it.
 * GridCellAdapter turns the shown month and year into strings: seven weekday headers, then day
 * cells encoding day, state, month name, year and month index. getView decodes each cell and
 * styles in-month days from their CalendarDayModelDAO record. The arrow buttons change the shared
 * month and year fields and rebuild the adapter. After a first-day deletion is confirmed or
 * DayChooserDialog is dismissed, the grid is rebuilt and each reminder whose preference flag is on
 * is created again.
 */
package com.taltevio.canesten;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.alarms.BreastExamAlarm;
import com.taltevio.canesten.alarms.ContraceptionAlarm;
import com.taltevio.canesten.alarms.MenstrualAlarm;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 *  In this view, the calendar is displayed and 
 *  allows the person using the application to record the days of their periods.
 *  The appropriate days on the calendar are marked accordingly.
 */
public class CalendarActivity extends CanestenActivity implements View.OnClickListener{
    private ImageButton previousButton;
    private ImageButton nextButton;
    private Button legendButton;
    private Button settingsButton;
    private TextView monthLabel;
    /**
     * Replaced by a new instance whenever the month or the stored days change, rather than updated
     * in place.
     */
    GridCellAdapter adapter;
	private Calendar calendar;
	/**
	 * Record of the day last tapped, created on demand if missing.
	 */
	CalendarDayModel selectedDayModel;
	CalendarDayModel cellDayModel;
	/**
	 * Assigned in buildCells and again in onResume; the click handlers read it, so it is already
	 * set before any day can be tapped.
	 */
	SharedPreferences preferences;
    /**
     * Shown month, 0 to 11 as in Calendar.MONTH, and the full year.
     */
    int month, year;
	private int initialMonth;
	  private int initialYear;
	  GridView calendarGrid;
	 /**
	  * Month names indexed by the same 0-based month number; buildCells reads them, so they are
	  * filled in onCreate before the first adapter is built.
	  */
	 final String[] monthNames = new String[12];
	
	@Override
	public void onResume() {
		
		super.onResume();
		//Rebuilding the adapter for the shown month
	    adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell,month,year);
	    adapter.notifyDataSetChanged();

		calendarGrid.setAdapter(adapter);
		//preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		//Rescheduling every reminder that is turned on
		if(preferences.getBoolean("reminder_breast_exam_turnOnOrOff", false)){
			// The created objects are not kept, so each call is made only for what its constructor
			// does; the three flags are checked independently.
			new BreastExamAlarm(this, (AlarmManager) getSystemService(ALARM_SERVICE));
		}
		
		if(preferences.getBoolean("reminder_mensturation_turnOnOrOff", false)){
			new MenstrualAlarm(this, (AlarmManager) getSystemService(ALARM_SERVICE));
		}
		
		if(preferences.getBoolean("reminder_contraception_turnOnOrOff", false)){
			new ContraceptionAlarm(this, (AlarmManager) getSystemService(ALARM_SERVICE));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//action bar name
		setActionbarTitle(R.string.main_calendar);
		
		monthNames[0] =  getString(R.string.january);
		monthNames[1] =  getString(R.string.february);
		monthNames[2] =  getString(R.string.march);
		monthNames[3] =  getString(R.string.april);
		monthNames[4] =  getString(R.string.may);
		monthNames[5] =  getString(R.string.june);
		monthNames[6] =  getString(R.string.july);
		monthNames[7] =  getString(R.string.august);
		monthNames[8] =  getString(R.string.september);
		monthNames[9] =  getString(R.string.october);
		monthNames[10] =  getString(R.string.november);
		monthNames[11] =  getString(R.string.december);
		
		// Starts on the current month of the default locale's calendar.
		calendar = Calendar.getInstance(Locale.getDefault());
		month = calendar.get(Calendar.MONTH);
		initialMonth = month;
		
		year= calendar.get(Calendar.YEAR);
		initialYear = year;
		monthLabel = (TextView)this.findViewById(R.id.calendar_month_year_txt);
		monthLabel.setText(Utils.capitalizeFirstLetters(monthNames[month]) + " " + year);
				
		//Buttons
		previousButton = (ImageButton)this.findViewById(R.id.calendar_calendar_previous_month_imgbtn);
		previousButton.setOnClickListener(this);
		nextButton = (ImageButton)this.findViewById(R.id.calendar_calendar_next_month_imgbtn);
		nextButton.setOnClickListener(this);
		
		legendButton = (Button) findViewById(R.id.calendar_calendar_legend_btn);
		legendButton.setText(R.string.main_legend);
		legendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CalendarActivity.this, LegendActivity.class));
			}
		});
		
		settingsButton = (Button) findViewById(R.id.calendar_calendar_settings_btn);
		settingsButton.setText(R.string.main_settings_title);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CalendarActivity.this, CalendarSettingsActivity.class);
				intent.putExtra("FROM_CALENDAR", true);
				startActivity(intent);
			}
		});
		
		calendarGrid = (GridView)this.findViewById(R.id.calendar_calendar_grid);
		// onResume, which always follows onCreate, builds the adapter once more for the same
		// month.
		adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell,month,year);
	    adapter.notifyDataSetChanged();
	    calendarGrid.setAdapter(adapter);
	}

    /**
	 * 
     * This method checks either the previous or the next button is pressed
     * @param v
     */
    @Override
    public void onClick(View v) {
    	// Both arrow buttons share this handler; a view that is neither leaves month and year
    	// unchanged but still rebuilds the grid.
    	if (v == previousButton){
//    	    +++++++++++	     Days Per Month 	     +++++++++++++++++
//    	    	       January 31
//    	    	       February 28
//    	    	       March 31
//    	    	       April 30
//    	    	       May 31
//    	    	       June 30
//    	    	       July 31
//    	    	       August 31
//    	    	       September 30
//    	    	       October 31
//    	    	       November 30
//    	    	       December 31
    		if (month <= 0){
	    		// Going back from January wraps to December of the previous year: month 0 becomes
	    		// 11 and the year drops by one.
	    		month = 11;
	    		year = year - 1;
    		}
    		else
    			month = month - 1;
    	}
    	
    	if(v == nextButton){
    		
    		// Going forward from December wraps to month 0 of the next year.
    		if (month >= 11){
    			month = 0;
    			year = year +1;
    		}
    		else
    			month = month + 1;
    	} 
    	
    	adapter = new GridCellAdapter(this,R.id.calendar_day_gridcell,month,year);
		// Keeps the shared calendar's day of month while moving it to the new month and year.
		calendar.set(year,month,calendar.get(Calendar.DAY_OF_MONTH));
		monthLabel.setText(Utils.capitalizeFirstLetters(monthNames[month]) + " " + year);
		adapter.notifyDataSetChanged();
		calendarGrid.setAdapter(adapter);
    }

	/**
	 * Showing dialog in order to delete first day and clearing the selected days
     * @param date
     * @param model
     */
    final void showDayDialog(final Date date, final CalendarDayModel model) {
    	
    	final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		LayoutInflater inflater = getLayoutInflater();
		View convertView = inflater.inflate(R.layout.dialog_with_cancel, null);
		
		TextView messageText = (TextView) convertView.findViewById(R.id.dialog_txt);
		messageText.setText(getString(R.string.main_first_day_delete));
		Button okButton = (Button) convertView.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the DAO removes the first day, the grid is rebuilt for the shown month so
				// the change appears, and each enabled reminder is created again as in onResume.
				CalendarDayModelDAO.deleteFirstDay(date, model);
				adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell,month,year);
			    adapter.notifyDataSetChanged();

				calendarGrid.setAdapter(adapter);
				
				if(preferences.getBoolean("reminder_breast_exam_turnOnOrOff", false)){
					new BreastExamAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
				}
				
				if(preferences.getBoolean("reminder_mensturation_turnOnOrOff", false)){
					new MenstrualAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
				}
				
				if(preferences.getBoolean("reminder_contraception_turnOnOrOff", false)){
					new ContraceptionAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
				}
				dialog.cancel();
				
			}
		});
		

		Button cancelButton = (Button) convertView.findViewById(R.id.dialog_cancel_btn);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
		
		// The layout was inflated without a parent, so here it becomes the whole dialog content.
		dialog.setContentView(convertView);
		dialog.show();
    }

	/**
     * 
     * Class created to build the calendar
     *
     */
    public class GridCellAdapter extends BaseAdapter implements View.OnClickListener
    {
        private final Context context;

    	/**
    	 * One string per grid position: indexes 0 to 6 hold weekday names, and later ones hold
    	 * "day-STATE-monthName-year-monthIndex", where STATE is EMPTY for days of the neighbouring
    	 * months and MARKED for days of the shown month.
    	 */
    	private final List<String> cells;
        private final int month;
		private final int year;
        
        /**
         * Monday-first header names, matching the padding computed in buildCells.
         */
        private final String[] weekdayNames = new String[7];
		private int daysInMonth;
		private final int today;
		private Button cellButton;

		/**
		 * February is stored as 28 days. buildCells adds the leap day for the month being shown
		 * and for the padding before March.
		 */
		private final int[] daysPerMonth = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        
		/**
		 * Builds all cells at once, so getCount and getItem are valid as soon as the constructor
		 * returns; the names come from the activity's resources, not from the context passed in.
		 */
		public GridCellAdapter(Context context, int textViewResourceId, int month, int year) 
    	{
            this.context = context;
            cells = new ArrayList<String>();
            this.month = month;
            this.year = year;

            weekdayNames[0] =  getString(R.string.mon);
			weekdayNames[1] =  getString(R.string.tue);
			weekdayNames[2] =  getString(R.string.wed);
			weekdayNames[3] =  getString(R.string.thu);
			weekdayNames[4] =  getString(R.string.fri);
			weekdayNames[5] =  getString(R.string.sat);
			weekdayNames[6] =  getString(R.string.sun);
			today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            //Build the cells of the month
            buildCells(this.month, this.year);
        
        }
        
        @Override
        public String getItem(int position)
        {
            return cells.get(position);
        }

        @Override
        public int getCount()
        {
            return cells.size();
        }
        
        private void buildCells(int shownMonth, int shownYear){
            GregorianCalendar cal = new GregorianCalendar(shownYear, shownMonth, 1);
            this.daysInMonth = daysPerMonth[shownMonth];

        	int nextMonth = 0;
            int previousMonth = 0;
            int nextYear = 0;
			int previousYear = 0;

            // For December nextMonth keeps its initial 0, so the trailing cells belong to January
            // of the next year.
            if (shownMonth == 11){
            	previousMonth = 10;
            	previousYear = shownYear;
            	nextYear = shownYear + 1;
            }
            else if (shownMonth == 0){
            	previousMonth = 11;
            	previousYear = shownYear - 1;
            	nextMonth = 1;
            	nextYear = shownYear;
            }
            else{
            	previousMonth = shownMonth - 1;
            	nextMonth = shownMonth + 1;
            	nextYear = shownYear;
            	previousYear = shownYear;
            	
            }
    		//Days into the past
    		int daysInPreviousMonth = this.daysPerMonth[previousMonth];
			if (cal.isLeapYear(previousYear) && previousMonth == 1) daysInPreviousMonth++;

        	// The first adapter is built in onCreate, so this is where the activity's preferences
        	// field is first set.
        	preferences = PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this);

		
				int paddingDays = 0;
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the grid starts on
				// Monday. Sunday needs 6 padding cells and any other day needs DAY_OF_WEEK - 2, so
				// a month starting on Monday (2) gets none and one starting on Wednesday (4) gets
				// two.
				if (cal.get(GregorianCalendar.DAY_OF_WEEK) == 1){
						//Case the month starts on Sunday, the last day of the week
				paddingDays = 6;
				}
				else{
						//Case the month starts on any other day
				paddingDays = cal.get(GregorianCalendar.DAY_OF_WEEK) - 2;
				}
			// The seven headers fill positions 0 to 6, which getView tells apart from day cells
			// with position > 6.
			for (int i = 0; i < weekdayNames.length; i++)
				cells.add(weekdayNames[i]);
			// Padding counts back from the last day of the previous month: with 29 days and 3
			// padding cells they read 27, 28, 29.
			for (int i = 0; i < paddingDays; i++)
				cells.add((daysInPreviousMonth - paddingDays + 1 + i) + "-" + "EMPTY" + "-" + monthNames[previousMonth] + "-" + previousYear + "-" + previousMonth  );
			//February has 29 days in leap years
			if(cal.isLeapYear(cal.get(GregorianCalendar.YEAR)) && shownMonth == 1){
				daysInMonth++;
			}
			// MARKED only means the day lies in the shown month; whether anything is recorded for
			// it is decided later by styleCell.
			for (int i = 1; i <= daysInMonth; i++)
				cells.add(i +"-" + "MARKED" + "-" + monthNames[shownMonth] + "-" + shownYear + "-" + shownMonth);
			
			//Days Into The Future
			for (int i = 0; i < cells.size()%7 ;i++)
				cells.add((i+1) + "-" + "EMPTY" + "-" + monthNames[nextMonth] + "-" + nextYear + "-" + nextMonth  );
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The grid may hand back a recycled row, so only missing rows are inflated.
            View row = convertView;
            
            if (row == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
            }
            // Get a reference to the Day gridcell button. And attach the onClick and tags for this ID
            cellButton = (Button) row.findViewById(R.id.calendar_day_gridcell);

            // If cell is part of the month, not the padding days
            if (position > 6){
            // Parts are 0 day, 1 state, 2 month name, 3 year, 4 month index.
            String[] cellParts = cells.get(position).split("-");

                cellButton.setText(cellParts[0]);
                // The tag reorders them to day-monthName-monthIndex-year, the order onClick reads
                // at indexes 0, 2 and 3.
                cellButton.setTag(cellParts[0] +"-"+ cellParts[2] + "-" + cellParts[4] + "-" + cellParts[3]);
                
                // Padding days from neighbouring months are greyed and are not given a listener
                // here.
                if (cellParts[1].equals("EMPTY"))
                	cellButton.setTextColor(getResources().getColor(R.color.text_color_empty_day));
                
                if (cellParts[1].equals("MARKED")){
                	cellButton.setTextColor(getResources().getColor(R.color.bold_color));
                	cellButton.setOnClickListener(this);
                    
                    // The month index is 0-based as GregorianCalendar expects, and the time is
                    // midnight, the same as the Date built in onClick for that day.
                    GregorianCalendar gregorianCalendar = new GregorianCalendar(Integer.parseInt(cellParts[3]), Integer.parseInt(cellParts[4]), Integer.parseInt(cellParts[0]), 0, 0, 0);
                    
                    styleCell(gregorianCalendar, cellButton);

                }

            if (!cellParts[1].equals("EMPTY"))
                cellButton.setOnClickListener(this);
            }
            else
            {
                // Set the Day Name Text Properties
            	cellButton.setText(cells.get(position));
            	// Header cells show the weekday name itself and are not given a click listener
            	// here.
            	cellButton.setTextColor(getResources().getColor(R.color.bold_color));
            	cellButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            return row;
        }

		/**
		 * Later checks override earlier ones: an intensity of 1 to 4 sets a background and a
		 * breast exam day replaces it. A fertile day changes only the text colour, and the
		 * next-period background is applied only when no intensity is recorded.
		 */
		private void styleCell(GregorianCalendar gregorianCalendar, Button cell) {
			try {
				
				// A null record makes the next call throw, and the empty catch then leaves the
				// cell with the look getView gave it.
				cellDayModel = CalendarDayModelDAO.getByDate(gregorianCalendar.getTime());
				
				switch (cellDayModel.getIntestity()) {
				case 1:
					cell.setBackgroundResource(R.drawable.quadrado_dia_intensidade1);
					cell.setTextColor(getResources().getColor(R.color.bg_color));
					break;
				case 2:
					cell.setBackgroundResource(R.drawable.quadrado_dia_intensidade2);
					cell.setTextColor(getResources().getColor(R.color.bg_color));
					break;
				case 3:
					cell.setBackgroundResource(R.drawable.quadrado_dia_intensidade3);
					cell.setTextColor(getResources().getColor(R.color.bg_color));
					break;
				case 4:
					cell.setBackgroundResource(R.drawable.quadrado_dia_intensidade4);
					cell.setTextColor(getResources().getColor(R.color.bg_color));
					break;

				default:
					break;
				}
				
				if(cellDayModel.isBreastExam()){
					cell.setTextColor(getResources().getColor(R.color.bold_color));
					cell.setBackgroundResource(R.drawable.quadrado_dia_auto_exame);
				}
				
				if(cellDayModel.isFertile()){
					cell.setTextColor(getResources().getColor(R.color.accent_color));
				}
				
				if(cellDayModel.isNextMenstural() && cellDayModel.getIntestity() == 0){
					cell.setBackgroundResource(R.drawable.quadrado_dia_proxima_regra);
					cell.setTextColor(getResources().getColor(R.color.bg_color));
				}
				
			} catch (Exception e) {
			}
		}

		
		@Override
		public void onClick(View view) {

	        String date_month_year = (String) view.getTag();
	        String[] tagParts = date_month_year.split("-");
            int day = Integer.parseInt(tagParts[0]);
            final int month = Integer.parseInt(tagParts[2]);
            final int year = Integer.parseInt(tagParts[3]);
            
            // The Date constructor takes the year minus 1900 and a 0-based month, and builds local
            // midnight to match the lookups in styleCell.
            Date clickDate = new Date((year - 1900), month, day, 0, 0, 0);
            
            selectedDayModel = CalendarDayModelDAO.getByDate(clickDate);
            
            // A day with no record is first populated by the DAO, then read back before its flags
            // are checked.
            if(selectedDayModel == null){
            	CalendarDayModelDAO.populate(clickDate);
            	selectedDayModel = CalendarDayModelDAO.getByDate(clickDate);
            }
            
        	// A recorded first day with an intensity offers deletion; any other day opens the
        	// chooser.
        	if (selectedDayModel.isFirstDay() && selectedDayModel.getIntestity() != 0)
        		showDayDialog(clickDate, selectedDayModel);
        	else{
        		DayChooserDialog dialog =  new DayChooserDialog(CalendarActivity.this, date_month_year, CalendarActivity.this);
        		dialog.show();
        		// Registered after show, which still works because the listener runs when the
        		// dialog is later dismissed.
        		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        			
        			@Override
        			public void onDismiss(DialogInterface dialog) {
        				// month and year here are the tapped cell's, which for a MARKED cell are
        				// the shown month, so the rebuild stays on the same page.
        				adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell,month,year);
        				adapter.notifyDataSetChanged();

        				calendarGrid.setAdapter(adapter);
        				
        				if(preferences.getBoolean("reminder_breast_exam_turnOnOrOff", false)){
        					new BreastExamAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
        				}
        				
        				if(preferences.getBoolean("reminder_mensturation_turnOnOrOff", false)){
        					new MenstrualAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
        				}
        				
        				if(preferences.getBoolean("reminder_contraception_turnOnOrOff", false)){
        					new ContraceptionAlarm(CalendarActivity.this, (AlarmManager) getSystemService(ALARM_SERVICE));
        				}
        			}
        		});
        	}
			
		}

    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	// Home (up) closes the calendar and returns to the screen below it.
	    	finish();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
    
    
}
