/*
 * Estimates data use from six slider counts and suggests an internet plan. Each SeekBar's progress
 * is stored as a count for its tier. formatDataSize multiplies the counts by per-unit sizes in
 * kilobytes and sums them, and formatInternetPlan maps the same total to a plan label. The three
 * plan icons call applyPlan, which swaps the per-unit sizes and redraws the summary, while
 * onProgressChanged redraws it after each slider move. Exactly one icon is selected at a time,
 * starting with the small one, and the info button passes that plan's six per-unit strings to
 * DataCalcInfoActivity.
 */
package mobi.ixtevan.touch.datacalculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.base.HomeActivity;
import mobi.ixtevan.touch.R;

public class DataCalcMainActivity extends HomeActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	// Internet - Plan info:
	private TextView summaryView;
	private TextView internetView;

	/**
	 * Six sliders whose progress becomes tier1Count through tier6Count; each label echoes its
	 * slider's value.
	 */
	private SeekBar tier1Bar;
	private SeekBar tier2Bar;
	private SeekBar tier3Bar;
	private SeekBar tier4Bar;
	private SeekBar tier5Bar;
	private SeekBar tier6Bar;
	private TextView tier1Label;
	private TextView tier2Label;
	private TextView tier3Label;
	private TextView tier4Label;
	private TextView tier5Label;
	private TextView tier6Label;

	private ImageView smallPlanIcon;
	private ImageView mediumPlanIcon;
	private ImageView largePlanIcon;
	private ImageView infoButton;

	/**
	 * These mirror the latest progress reported for the matching SeekBar. They are kept when the
	 * plan changes, so a plan switch only swaps the unit sizes.
	 */
	private int tier1Count = 0;
	private int tier2Count = 0;
	private int tier3Count = 0;
	private int tier4Count = 0;
	private int tier5Count = 0;
	private int tier6Count = 0;

	// unit: Kilobytes
	private double tier1Size = 1200;
	/**
	 * These starting sizes equal applyPlan case 0, matching the small plan selected in onCreate.
	 * For example, tier3Size is 480 × 1024 = 491520 KB per unit.
	 */
	private double tier2Size = 15000;
	private double tier3Size = 480 * 1024;
	private double tier4Size = 150 * 1024;
	private double tier5Size = 30 * 1024;
	private double tier6Size = 10 * 1024;

	private SpannableString summaryText;

	/**
	 * Display width in pixels from Display.getSize, taken once in onCreate.
	 */
	int screenWidth;

	// Internet - plan computation:
	private String formatDataSize() {
		// Sums count × unit size in KB and converts the total to MB. Below 1024 MB it is shown in
		// MB, otherwise in GB, each rounded to two places. Example: ten tier1 units give 12000 KB
		// = 11.71875 MB, shown as "11.72 MB"; three tier3 units give 1440 MB, shown as "1.41 GB".
		double kb = 0.0;
		kb = (tier1Count * tier1Size + tier2Count * tier2Size + tier3Count
				* tier3Size + tier4Count * tier4Size + tier5Count * tier5Size + tier6Count
				* tier6Size);
		double mb = kb / 1024;

		// MB
		if (mb < 1024) {
			if (mb < 500)
				return roundTo(mb, 2) + " MB";
			else if (mb < 1024)
				return roundTo(mb, 2) + " MB";
		} else {
			// GB
			if (mb < 1536)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 5120)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 10240)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 10240 * 2)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 10240 * 3)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 10240 * 4)
				return roundTo((mb / 1024), 2) + " GB";
			else if (mb < 10240 * 6)
				return roundTo((mb / 1024), 2) + " GB";
			else
				return roundTo((mb / 1024), 2) + " GB";
		}

		return roundTo((mb / 1024), 2) + " GB";
	}

	private String formatInternetPlan() {
		// Uses the same total but inclusive bounds, so exactly 500 MB maps to 500MB and exactly
		// 1024 MB maps to 1.75GB. Example: 600 MB and 1440 MB both give 1.75GB, and 2000 MB gives
		// "6 GB" because 2000 ≤ 6144. Every label starts with a space.
		double kb = 0.0;
		kb = (tier1Count * tier1Size + tier2Count * tier2Size + tier3Count
				* tier3Size + tier4Count * tier4Size + tier5Count * tier5Size + tier6Count
				* tier6Size);
		double mb = kb / 1024;

		// MB
		if (mb <= 1024) {
			if (mb <= 500)
				return "" + " Internet (500MB)";
			else
				return " Internet (1.75GB)";
		} else {
			// GB
			if (mb <= 1792)
				return "" + " Internet (1.75GB)";
			else
				if (mb <= 1024 * 6)
					return "" + " Internet (6 GB)";
				else if (mb <= 10240)
					return "" + " Internet (10GB)";
				else if (mb <= 10240 * 2)
					return "" + " Internet (20GB)";
				else if (mb <= 10240 * 3)
					return "" + " Internet (30GB)";
				else if (mb <= 10240 * 4)
					return "" + " Internet (40GB)";
				else if (mb <= 10240 * 6)
					return "" + " Internet (60GB)";
				else
					return "" + " Internet (100GB)";
		}
	}

	private double roundTo(double value, int places) {
		// Negative places are rejected. new BigDecimal(double) keeps the double's exact binary
		// value, so HALF_UP acts on that value; 11.71875 becomes 11.72.
		if (places < 0) {
			throw new IllegalArgumentException();
		}

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	private void applyPlan(int value) {
		// Sets unit sizes per plan. A value outside 0 to 2 leaves the current sizes, but the
		// summary and plan label are still redrawn from them.
		switch (value) {
		case 0:

			tier1Size = 1200;
			tier2Size = 15000;
			tier3Size = 480 * 1024;
			tier4Size = 150 * 1024;
			tier5Size = 30 * 1024;
			tier6Size = 10 * 1024;
			break;
		case 1:
			tier1Size = 1350;
			tier2Size = 15000;
			tier3Size = 480 * 1024;
			tier4Size = 180 * 1024;
			tier5Size = 60 * 1024;
			tier6Size = 15 * 1024;
			break;
		case 2:
			tier1Size = 2100;
			tier2Size = 18000;
			tier3Size = 540 * 1024;
			tier4Size = 240 * 1024;
			tier5Size = 90 * 1024;
			tier6Size = 18 * 1024;
			break;
		}

		String val = formatDataSize() + "";
		int length = val.length();

		// A size text of eight or more characters on a display no wider than 480 px moves onto its
		// own line. "11.72 MB" is exactly 8 characters, while "1.41 GB" stays inline.
		if ((length >= 8)
				&& (((WindowManager) getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getWidth() <= 480)) {
			summaryText = new SpannableString(getResources().getString(
					R.string.facebook_usage)
					+ " \n" + formatDataSize());
		} else {
			summaryText = new SpannableString(getResources().getString(
					R.string.facebook_usage)
					+ " " + formatDataSize());
		}
		// Fixed offsets colour characters 0 to 22 black and index 24 to the end brand red,
		// regardless of the facebook_usage text length.
		summaryText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 23, 0);
		summaryText.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.brand_red)),
				24, summaryText.length(), 0);
		summaryView.setText(summaryText);

		internetView.setText(formatInternetPlan());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imgPlanSmall) {
			smallPlanIcon.setSelected(true);
			mediumPlanIcon.setSelected(false);
			largePlanIcon.setSelected(false);
			applyPlan(0);
		} else if (id == R.id.imgPlanMedium) {
			smallPlanIcon.setSelected(false);
			mediumPlanIcon.setSelected(true);
			largePlanIcon.setSelected(false);
			applyPlan(1);
		} else if (id == R.id.imgPlanLarge) {
			smallPlanIcon.setSelected(false);
			mediumPlanIcon.setSelected(false);
			largePlanIcon.setSelected(true);
			applyPlan(2);
		} else if (id == R.id.btnInfo) {
			Intent myIntent = new Intent(this, DataCalcInfoActivity.class);
			String[] array = new String[6];
			// onCreate selects the small icon and every icon click selects only itself, so one
			// branch always fills all six entries. Their order matches the text views
			// DataCalcInfoActivity fills.
			if (smallPlanIcon.isSelected()) {
				array[0] = "40 KB";
				array[1] = "500 KB";
				array[2] = "8 MB";
				array[3] = "2.5 MB";
				array[4] = "1 MB";
				array[5] = "10 MB";
			} else if (mediumPlanIcon.isSelected()) {
				array[0] = "45 KB";
				array[1] = "500 KB";
				array[2] = "8 MB";
				array[3] = "3 MB";
				array[4] = "2 MB";
				array[5] = "15 MB";
			} else if (largePlanIcon.isSelected()) {
				array[0] = "70 KB";
				array[1] = "600 KB";
				array[2] = "9 MB";
				array[3] = "4 MB";
				array[4] = "3 MB";
				array[5] = "18 MB";
			}
			myIntent.putExtra("strings", array);
			startActivity(myIntent);
		} else if (id == R.id.btnPlanBuy) {
			openRemoteUrl();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datacalculatormain);
		logSelectItem("touch_datacalculator");

		tier1Label = (TextView) findViewById(R.id.tier1_label);
		tier1Bar = (SeekBar) findViewById(R.id.seek_bar);

		tier2Label = (TextView) findViewById(R.id.tier2_label);
		tier2Bar = (SeekBar) findViewById(R.id.seek_bar2);

		tier3Label = (TextView) findViewById(R.id.tier3_label);
		tier3Bar = (SeekBar) findViewById(R.id.seek_bar3);

		tier4Label = (TextView) findViewById(R.id.tier4_label);
		tier4Bar = (SeekBar) findViewById(R.id.seek_bar4);

		tier5Label = (TextView) findViewById(R.id.tier5_label);
		tier5Bar = (SeekBar) findViewById(R.id.seek_bar5);

		tier6Label = (TextView) findViewById(R.id.tier6_label);
		tier6Bar = (SeekBar) findViewById(R.id.seek_bar6);

		summaryView = (TextView) findViewById(R.id.summary_view);
		internetView = (TextView) findViewById(R.id.internet_plan_view);

		summaryText = new SpannableString(getResources().getString(
				R.string.facebook_usage)
				+ " "
				+ getResources().getString(
						R.string.available_data_usage));
		// Before any slider moves, available_data_usage stands in place of a computed size.
		summaryText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 23, 0);
		summaryText.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.brand_red)),
				24, summaryText.length(), 0);
		summaryView.setText(summaryText);

		tier1Bar.setOnSeekBarChangeListener(this);
		tier2Bar.setOnSeekBarChangeListener(this);
		tier3Bar.setOnSeekBarChangeListener(this);
		tier4Bar.setOnSeekBarChangeListener(this);
		tier5Bar.setOnSeekBarChangeListener(this);
		tier6Bar.setOnSeekBarChangeListener(this);

		smallPlanIcon = (ImageView) findViewById(R.id.imgPlanSmall);
		mediumPlanIcon = (ImageView) findViewById(R.id.imgPlanMedium);
		largePlanIcon = (ImageView) findViewById(R.id.imgPlanLarge);

		infoButton = (ImageView) findViewById(R.id.btnInfo);

		smallPlanIcon.setSelected(true);

		smallPlanIcon.setOnClickListener(this);
		mediumPlanIcon.setOnClickListener(this);
		largePlanIcon.setOnClickListener(this);

		infoButton.setOnClickListener(this);

		WindowManager manager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);

		screenWidth = point.x;

		// Internet plan info:
		internetView.setText(formatInternetPlan());
		findViewById(R.id.btnInfo).setVisibility(View.VISIBLE);

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.plans_title));

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is ignored, so programmatic setProgress calls from reset() also update counts
		// and labels through this path. Every change rebuilds the summary and plan label from all
		// six counts.
		int id = seekBar.getId();
		if (id == R.id.seek_bar) {
			tier1Count = progress;
			tier1Label.setText(String.valueOf(progress));
		} else if (id == R.id.seek_bar2) {
			tier2Count = progress;
			tier2Label.setText(String.valueOf(progress));
		} else if (id == R.id.seek_bar3) {
			tier3Count = progress;
			tier3Label.setText(String.valueOf(progress));
		} else if (id == R.id.seek_bar4) {
			tier4Count = progress;
			tier4Label.setText(String.valueOf(progress));
		} else if (id == R.id.seek_bar5) {
			tier5Count = progress;
			tier5Label.setText(String.valueOf(progress));
		} else if (id == R.id.seek_bar6) {
			tier6Count = progress;
			tier6Label.setText(String.valueOf(progress));
		}

		String val = formatDataSize() + "";
		int length = val.length();

		if ((length >= 8)
				&& (((WindowManager) getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getWidth() <= 480)) {
			summaryText = new SpannableString(getResources().getString(
					R.string.facebook_usage)
					+ " \n" + formatDataSize());
		} else {
			summaryText = new SpannableString(getResources().getString(
					R.string.facebook_usage)
					+ " " + formatDataSize());
		}
		summaryText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 23, 0);
		summaryText.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.brand_red)),
				24, summaryText.length(), 0);
		summaryView.setText(summaryText);

		internetView.setText(formatInternetPlan());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// can be empty
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// can be empty
	}

	public void reset(View view) {
		// Each setProgress that changes a value fires onProgressChanged, which zeroes the count
		// and label and refreshes the summary. Bars already at 0 fire nothing.
		tier1Bar.setProgress(0);
		tier2Bar.setProgress(0);
		tier3Bar.setProgress(0);
		tier4Bar.setProgress(0);
		tier5Bar.setProgress(0);
		tier6Bar.setProgress(0);
	}

}
