/*
 * Shows a modal dialog of NumberPicker columns and returns the chosen value as text whose format
 * depends on style. Callers set the optional range, labels, list and listener first, then call
 * show, which parses the start value, builds one column per field and creates the dialog. Both
 * buttons read the columns back through getValue and pass that string to the listener. The pickers
 * array is state shared between show and getValue, so getValue relies on show having built columns
 * for the same style.
 */
package com.fendanex.gsmalarmsystem.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selbenix.gsmalarmsystem.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picker dialog built from NumberPicker columns. Styles: 3 date "yyyy-MM-dd", 5 one item of the
 * other list, 6 time "HH:mm", 7 time "HH:mm:ss", 8 a whole number from startNum to endNum.
 */
public class DateTimePick {

	public interface OnDateSetListener {
		void onDateSet(String datetime);

		void onDateCanceled(String datetime);
	}

	private Context context;
	private int style;
	private OnDateSetListener listener;
	private int startNum = 0;
	private int endNum = 0;
	private String numberLabel = "";
	private String mTitle;
	private List<String> otherList;
	private String otherLabel = "";
	private AlertDialog dialog;
	/**
	 * Columns in on-screen order, rebuilt on every show; getValue reads them by index, so their
	 * count must match the style's format.
	 */
	private NumberPicker[] pickers;

	public DateTimePick(Context context, String dateTime, int style) {
		this.context = context;
		this.style = style;
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setNumberLabel(String numberLabel) {
		this.numberLabel = numberLabel;
	}

	/**
	 * If a dialog already exists its title changes at once; otherwise the title is used by the
	 * next show.
	 */
	public void setTitle(String title) {
		this.mTitle = title;
		if (dialog != null) {
			dialog.setTitle(title);
		}
	}

	public void setOtherList(List<String> otherList) {
		this.otherList = otherList;
	}

	public void setOtherLabel(String otherLabel) {
		this.otherLabel = otherLabel;
	}

	/** 打开选择框，能解析时从给定值开始，否则从当前时间或第一项开始 */
	public void show(String dateTime) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		String[] formats = { "yyyy-MM-dd", "HH:mm", "HH:mm:ss" };
		// Styles 5 and 8 also fall through to HH:mm:ss here, but their cases never read the parsed
		// calendar.
		String format = style == 3 ? formats[0] : style == 6 ? formats[1] : formats[2];
		Calendar c = Calendar.getInstance();
		try {
			// Locale.US keeps the parsed digits ASCII; on any parse failure c keeps the current
			// time.
			c.setTime(new SimpleDateFormat(format, Locale.US).parse(dateTime));
		} catch (Exception e) {
			// 无法解析时使用当前时间
		}
		switch (style) {
		case 3:
			pickers = new NumberPicker[] { column(layout, 1970, 2099, c.get(Calendar.YEAR), "-"),
					column(layout, 1, 12, c.get(Calendar.MONTH) + 1, "-"),
					column(layout, 1, 31, c.get(Calendar.DAY_OF_MONTH), "") };
			break;
		case 5:
			// indexOf gives -1 for a value that is not in the list, and Math.max turns that into
			// the first item.
			int index = otherList.indexOf(dateTime);
			pickers = new NumberPicker[] { column(layout, 0, otherList.size() - 1, Math.max(index, 0), otherLabel) };
			// Column values are list indexes 0..size-1; setDisplayedValues shows the strings in
			// their place, and getValue maps the index back.
			pickers[0].setDisplayedValues(otherList.toArray(new String[0]));
			break;
		case 6:
		case 7:
			pickers = new NumberPicker[style == 6 ? 2 : 3];
			pickers[0] = column(layout, 0, 23, c.get(Calendar.HOUR_OF_DAY), ":");
			// The minute label is a colon only when a seconds column follows, so style 6 reads
			// HH:MM and style 7 reads HH:MM:SS.
			pickers[1] = column(layout, 0, 59, c.get(Calendar.MINUTE), style == 6 ? "" : ":");
			if (style == 7) {
				pickers[2] = column(layout, 0, 59, c.get(Calendar.SECOND), "");
			}
			break;
		default:
			int start = startNum;
			try {
				// Any other style is a whole-number picker; a start value that is not an integer
				// leaves it at startNum.
				start = Integer.parseInt(dateTime);
			} catch (NumberFormatException e) {
				// 从最小值开始
			}
			pickers = new NumberPicker[] { column(layout, startNum, endNum, start, numberLabel) };
			break;
		}
		// Both buttons read the columns when pressed, so the listener gets the value shown at that
		// moment, on cancel as well.
		dialog = new AlertDialog.Builder(context).setTitle(mTitle).setView(layout)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onDateSet(getValue());
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onDateCanceled(getValue());
						}
					}
				}).create();
		dialog.show();
	}

	/**
	 * The range is set before the value so the value lands inside it; each label TextView follows
	 * its picker, giving picker, separator, picker across the row.
	 */
	private NumberPicker column(LinearLayout layout, int min, int max, int value, String label) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		layout.addView(picker);
		TextView tv = new TextView(context);
		tv.setText(label);
		layout.addView(tv);
		return picker;
	}

	private String getValue() {
		switch (style) {
		case 3:
			Calendar c = Calendar.getInstance();
			c.clear();
			// The month column is 1-based while Calendar months are 0-based; day 1 lets the
			// month's length be read without rolling over into the next month.
			c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
			// A day past the month's end is cut back: 2023, 2, 31 gives February 2023 with 28
			// days, so the result is 2023-02-28.
			int day = Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
			return String.format(Locale.US, "%04d-%02d-%02d", pickers[0].getValue(), pickers[1].getValue(), day);
		case 5:
			// The column value is an index into otherList, as set up in show.
			return otherList.get(pickers[0].getValue());
		case 6:
			return String.format(Locale.US, "%02d:%02d", pickers[0].getValue(), pickers[1].getValue());
		case 7:
			return String.format(Locale.US, "%02d:%02d:%02d", pickers[0].getValue(), pickers[1].getValue(),
					pickers[2].getValue());
		default:
			return String.valueOf(pickers[0].getValue());
		}
	}
}
