/*
 * Counts days from the date the screen opened to a date the user picks. onCreate loads a banner
 * ad, shows today's date, stores it in both static strings and shows 0. Tapping the date text or
 * the calendar icon opens a DatePickerDialog. Its listener stores the picked date and calls
 * getCount with today first, which swaps the result colours and shows the day total, or a toast
 * when the picked day is earlier. The strings and the colour flag are static, so they outlive a
 * single instance of the activity.
 */
package com.garberia.agecalculatoradvanced;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Period;

public class DaysCountdActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvDobDate, tvTotalDays, tvDaysHead;
    ImageView ivDobCal;
    int year = 0, month = 0, day = 0, week = 0;

    // date
    int mYear, mMonth, mDay;
    /**
     * These are set once to today in onCreate and never changed, so todayDateS stays the opening
     * date while the m-fields follow the picker.
     */
    int m1Year, m1Month, m1Day;

    /**
     * Both are day-month-year strings without zero padding, such as "5-3-2024", and the
     * "dd-MM-yyyy" pattern in getCount still parses them.
     */
    public static String dobDateS, todayDateS;
    /**
     * colr is 0 or 1 and picks which colour scheme changeColor applies next.
     */
    public static int colr = 0, adcount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_countdown);

        //banner
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //end of banner

        //dob date set
        tvDobDate = (TextView) findViewById(R.id.tvDobDate);
        tvDobDate.setOnClickListener(this);
        ivDobCal = (ImageView) findViewById(R.id.ivDobCal);
        ivDobCal.setOnClickListener(this);

        //for calender
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        m1Year = mYear;
        mMonth = c.get(Calendar.MONTH); //it starts with 0 for Jan
        m1Month = mMonth;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        m1Day = mDay;

        // Display Selected date in textbox
        tvDobDate.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        dobDateS = mDay + "-" + (mMonth + 1) + "-" + mYear;
        todayDateS = m1Day + "-" + (m1Month + 1) + "-" + m1Year;

        tvTotalDays = (TextView) findViewById(R.id.tvTotalDays);
        tvTotalDays.setText("0");
        tvDaysHead = (TextView) findViewById(R.id.tvDaysHead);

    }

    @Override
    public void onClick(View v) {
        if (v == tvDobDate || v == ivDobCal) {

            // to choose Calendar date
            new DatePickerDialog(this, new dateListener(), mYear, mMonth, mDay).show();

        }
    }

    /**
     * This runs when the user confirms a date in the dialog. monthOfYear is zero-based, hence the
     * +1 in the strings.
     */
    class dateListener implements DatePickerDialog.OnDateSetListener{
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // set selected date into Date DOB TextView
            tvDobDate.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            dobDateS = mDay + "-" + (mMonth + 1) + "-" + mYear;

            // Today is passed first and the picked date second, so inside getCount the first
            // parameter is the start of the span. A past date therefore triggers the toast.
            getCount(todayDateS, dobDateS);

        }
    }

    /**
     * Flips between two schemes on each call. State 0 gives accent text on white for the total and
     * white on accent for the header, then sets 1. State 1 gives the reverse and sets 0. Any other
     * value leaves the colours unchanged.
     */
    public void changeColor(){
        if (colr==0){
            tvTotalDays.setTextColor(getResources().getColor(R.color.colorAccent));
            tvTotalDays.setBackgroundColor(Color.parseColor("#ffffff"));

            tvDaysHead.setTextColor(Color.parseColor("#ffffff"));
            tvDaysHead.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            colr = 1;
        }else
            if (colr==1){

                tvTotalDays.setTextColor(Color.parseColor("#ffffff"));
                tvTotalDays.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                tvDaysHead.setTextColor(getResources().getColor(R.color.colorAccent));
                tvDaysHead.setBackgroundColor(Color.parseColor("#ffffff"));

                colr=0;
            }
    }

    public void getCount(String dob_date_String, String today_date_String) {
        // The colours flip before the date check, so they change even when the toast is shown.
        changeColor();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = null;
        Date date2 = null;

        try {
            //Converting the input String to Date
            date1 = dateFormat.parse(dob_date_String);
            date2 = dateFormat.parse(today_date_String);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        Calendar d_cal = Calendar.getInstance();
        d_cal.setTime(date1);
        int d_year = d_cal.get(Calendar.YEAR);
        int d_month = d_cal.get(Calendar.MONTH);
        int d_day = d_cal.get(Calendar.DAY_OF_MONTH);

        Calendar t_cal = Calendar.getInstance();
        t_cal.setTime(date2);
        int t_year = t_cal.get(Calendar.YEAR);
        int t_month = t_cal.get(Calendar.MONTH);
        int t_day = t_cal.get(Calendar.DAY_OF_MONTH);

        // Only year, month and day are copied into cleared Calendars, so picking the same day
        // compares equal and shows 0.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.clear();
        dob.set(d_year, d_month, d_day);
        today.clear();
        today.set(t_year, t_month, t_day);


        DateTime d1 = new DateTime(date1);
        DateTime d2 = new DateTime(date2);

        if(today.getTimeInMillis() >= dob.getTimeInMillis())
        {
            // The breakdown fields are updated here, but only the day total reaches the screen.
            Period period = new Period(d1, d2);
            year = period.getYears();
            month = period.getMonths();
            day = period.getDays();
            week = period.getWeeks();

            day = day + (week*7); //including weeks days in total days

            // For example, 1-1-2024 to 15-2-2024 gives 45. US grouping makes 10000 days read
            // "10,000".
            int totDays = Days.daysBetween(d1, d2).getDays();

            tvTotalDays.setText("" + NumberFormat.getNumberInstance(Locale.US).format(totDays));

        }else {
            Toast.makeText(getApplicationContext(),"Date should be grater than current date.",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
