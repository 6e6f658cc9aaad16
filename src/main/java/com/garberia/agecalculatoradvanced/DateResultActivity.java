/*
 * Shows the interval between two dd-MM-yyyy date strings that DateIntervalActivity stores in
 * static fields. onCreate loads a banner ad and binds the text views. It puts both strings in the
 * header and then calls getCountOfDays. That method parses the strings and compares the two days.
 * It fills one row with the years-months-days breakdown and another with totals in months, weeks,
 * days, hours, minutes and seconds. When the to-date falls before the from-date, only a toast
 * appears and the result views keep their layout text.
 */
package com.garberia.agecalculatoradvanced;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import org.joda.time.Months;
import org.joda.time.Period;

public class DateResultActivity extends AppCompatActivity {

    TextView tvFromDate, tvToDate, tvYears, tvMonths, tvDays, tvTotalYears, tvTotalMonths, tvTotalWeeks,
            tvTotalDays, tvTotalHours, tvTotalMinutes, tvTotalSeconds;

    Handler handler;

    /**
     * These hold the breakdown from the latest getCountOfDays call, with whole weeks folded into
     * day.
     */
    int year=0, month=0, day=0, week=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_result);

        handler = new Handler();

        //banner
         AdView adView = (AdView) findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);
        //end of banner

        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvFromDate.setText(DateIntervalActivity.dobDateS);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvToDate.setText(DateIntervalActivity.todayDateS);

        tvYears = (TextView) findViewById(R.id.tvYears);
        tvMonths = (TextView) findViewById(R.id.tvMonths);
        tvDays = (TextView) findViewById(R.id.tvDays);

        tvTotalYears = (TextView) findViewById(R.id.tvTotalYears);
        tvTotalMonths = (TextView) findViewById(R.id.tvTotalMonths);
        tvTotalWeeks = (TextView) findViewById(R.id.tvTotalWeeks);
        tvTotalDays = (TextView) findViewById(R.id.tvTotalDays);
        tvTotalHours = (TextView) findViewById(R.id.tvTotalHours);
        tvTotalMinutes = (TextView) findViewById(R.id.tvTotalMinutes);
        tvTotalSeconds = (TextView) findViewById(R.id.tvTotalSeconds);

        getCountOfDays(DateIntervalActivity.dobDateS, DateIntervalActivity.todayDateS);

    }

    /**
     * The parameters are the from-date and the to-date, each day-month-year joined by dashes. The
     * method both computes and writes to the views, so the views must be bound first, as onCreate
     * does.
     */
    public void getCountOfDays(String dob_date_String, String today_date_String) {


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



        // The parsed dates are rebuilt as cleared Calendars holding only year, month and day, so
        // the comparison below works on calendar days with no time of day.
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

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.clear();
        dob.set(d_year, d_month, d_day);
        today.clear();
        today.set(t_year, t_month, t_day);


        DateTime d1 = new DateTime(date1);
        DateTime d2 = new DateTime(date2);

        // Equal dates give a zero interval; only a to-date before the from-date shows the toast.
        if(today.getTimeInMillis() >= dob.getTimeInMillis())
        {
            // Joda splits the span into years, months, weeks and days. For example, 1-1-2000 to
            // 20-3-2001 gives 1 year, 2 months, 2 weeks and 5 days, shown as 1, 2 and 19.
            Period period = new Period(d1, d2);
            year = period.getYears();
            month = period.getMonths();
            day = period.getDays();
            week = period.getWeeks();

            day = day + (week*7); //including weeks days in total days

            //set row-1
            tvDays.setText(""+day);
            tvYears.setText(""+year);
            tvMonths.setText(""+month);



            //set row-2
            tvTotalYears.setText(""+year);

            int int_month = year*12; //converting total into months
            int_month = int_month + month; //adding months value with total months value
            tvTotalMonths.setText(""+int_month);

            // This counts whole days between the two instants. Weeks use integer division, so 20
            // days shows 2 weeks.
            int totDays = Days.daysBetween(d1, d2).getDays();
            long totWeek = totDays/7;
            // Locale.US formatting adds comma grouping whatever the device locale, so 1234 becomes
            // "1,234".
            tvTotalWeeks.setText("" +NumberFormat.getNumberInstance(Locale.US).format(totWeek ));

            tvTotalDays.setText("" + NumberFormat.getNumberInstance(Locale.US).format(totDays));

            // Hours, minutes and seconds scale the whole-day count, so 10 days gives 240 hours,
            // 14,400 minutes and 864,000 seconds.
            long totHours = totDays * 24;
            tvTotalHours.setText("" + NumberFormat.getNumberInstance(Locale.US).format(totHours));
            long totMinutes = totHours * 60;
            tvTotalMinutes.setText("" + NumberFormat.getNumberInstance(Locale.US).format(totMinutes));

            long totSec = totMinutes * 60;
            tvTotalSeconds.setText("" + NumberFormat.getNumberInstance(Locale.US).format(totSec));

            // Joda counts whole months here, and this text replaces the year*12 plus month figure
            // set above in the same view. For 1-1-2000 to 20-3-2001 both give 14.
            int totMonths = Months.monthsBetween(d1, d2).getMonths();
            tvTotalMonths.setText(""+totMonths);




        }else {
            Toast.makeText(getApplicationContext(),"From Date should be less than To Date.",Toast.LENGTH_SHORT).show();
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
