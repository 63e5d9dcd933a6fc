package com.taltevio.canesten.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevio.canesten.R;

import java.util.ArrayList;

/**
 * Intensity option rows, each with a checkbox whose button image is a face icon. Only positions 0
 * to 3 have an icon.
 */
public class CalendarDayChooserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> optionTitles;
	private int iconResource;
	/**
	 * 1-based; 0 means no option is preselected. For example, intensity 3 checks the row at
	 * position 2.
	 */
	private int selectedIntensity;
	private ArrayList<Integer> optionIcons;

	public CalendarDayChooserAdapter(Context c, ArrayList<String> titles, ArrayList<Integer> icons, int intensity) {
		inflater = LayoutInflater.from(c);
		this.optionTitles = titles;
		this.selectedIntensity = intensity;
		this.optionIcons = icons;

	}

	@Override
	public int getCount() {
		return optionTitles.size();
	}

	@Override
	public String getItem(int position) {
		return optionTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.calendar_day, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.label = (TextView) convertView.findViewById(R.id.calendar_day_label);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(optionTitles.get(position));
		// The preselected check is applied to every row drawn, so a recycled row drops its old one.
		holder.checkBox.setChecked(false);
		if (selectedIntensity != 0) {
			if (position == selectedIntensity - 1) {
				holder.checkBox.setChecked(true);
			}
		}

		// The icon is chosen from the position every time, so recycled rows get the icon for their
		// new position.
		switch (position) {
		case 0:
			iconResource = R.drawable.face_a;
			break;
		case 1:
			iconResource = R.drawable.face_b;
			break;
		case 2:
			iconResource = R.drawable.face_c;
			break;
		case 3:
			iconResource = R.drawable.face_d;
			break;
		default:
			iconResource = 0;
			break;
		}
		holder.checkBox.setButtonDrawable(iconResource);
		return convertView;
	}

	class ViewHolder {
		CheckBox checkBox;
		TextView label;

	}
}
