/*
 * Takes a date of birth from a date picker, checks that it is not after today, and on success
 * opens AgeResultActivity. The birth date and today's date are kept as unpadded day-month-year
 * strings in public static fields; the Intent does not carry them, so they stay readable after the
 * screen changes. The calculate button calls validate, which parses both strings, compares them at
 * midnight, and either starts the result screen or marks the date red with a message.
 */
package com.garberia.agecalculatoradvanced;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgeCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvDobDate;
    Button btnCalculate;
    ImageView ivDobCal;
    int mYear;
    int mMonth;
    int mDay;
    int m1Year;
    int m1Month;
    int m1Day;
    /**
     * Birth date as d-M-yyyy, e.g. 12-9-1991, updated by each date pick.
     */
    public static String dobDateS;
    /**
     * Today's date, captured once in onCreate and not refreshed while the activity lives.
     */
    public static String todayDateS;

    private String TAG = "AgeCalculatorActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.nativeAdView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        btnCalculate=(Button)findViewById(R.id.btnCalculate);
        tvDobDate=(TextView) findViewById(R.id.tvDobDate);
        tvDobDate.setOnClickListener(this);
        ivDobCal=(ImageView)findViewById(R.id.ivDobCal);
        ivDobCal.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        m1Year = c.get(Calendar.YEAR);
        // The picker opens on 12 September 1991 until a date is chosen; Calendar.SEPTEMBER is 8,
        // so the +1 below shows 9.
        mYear=1991;
        m1Month = c.get(Calendar.MONTH);
        mMonth=Calendar.SEPTEMBER;
        m1Day = c.get(Calendar.DAY_OF_MONTH);
        mDay=12;
        tvDobDate.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        dobDateS=mDay + "-" + (mMonth + 1) + "-" + mYear;
        todayDateS=m1Day + "-" + (m1Month + 1) + "-" + m1Year;
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate(dobDateS,todayDateS);
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v==tvDobDate || v==ivDobCal)
        {
            // Opens on the last chosen date, as onDateSet writes back into mYear/mMonth/mDay.
            new DatePickerDialog(AgeCalculatorActivity.this, new dateSetListener(), mYear, mMonth, mDay).show();
        }
    }
    class dateSetListener implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            tvDobDate.setText(dayOfMonth + "-" + (monthOfYear + 1)+ "-" + year);
            mYear=year;
            mMonth=monthOfYear;
            mDay=dayOfMonth;
            // Resets to grey the red that validate sets on a rejected date.
            tvDobDate.setTextColor(Color.parseColor("#666666"));
            dobDateS=mDay+"-"+(mMonth+1)+"-"+mYear;
        }
    }
    /**
     * Parses both strings with dd-MM-yyyy, rebuilds each as a cleared calendar at midnight, and
     * compares milliseconds. A birth date equal to today passes, since the test is >=.
     */
    public void validate(String dob_date_String, String today_date_String) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date dob_convertedDate = null;
        Date today_convertedDate = null;
        try {
            dob_convertedDate = dateFormat.parse(dob_date_String);
            today_convertedDate = dateFormat.parse(today_date_String);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar d_cal = Calendar.getInstance();
        d_cal.setTime(dob_convertedDate);
        int d_year = d_cal.get(Calendar.YEAR);
        int d_month = d_cal.get(Calendar.MONTH);
        int d_day = d_cal.get(Calendar.DAY_OF_MONTH);
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTime(today_convertedDate);
        int t_year = today_cal.get(Calendar.YEAR);
        int t_month = today_cal.get(Calendar.MONTH);
        int t_day = today_cal.get(Calendar.DAY_OF_MONTH);

        // clear() removes the time of day and other leftover fields, so only year, month and day
        // take part in the comparison.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.clear();
        dob.set(d_year, d_month, d_day);


        today.clear();
        today.set(t_year, t_month, t_day);

        if (today.getTimeInMillis() >= dob.getTimeInMillis()) {
            Intent i=new Intent(getApplicationContext(),AgeResultActivity.class);
            // The Intent carries no extras.
            startActivity(i);
        } else {
            tvDobDate.setTextColor(Color.parseColor("#ff0000"));
            Toast.makeText(getApplicationContext(), "Date of Birth should be less than today\'s date.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * These lifecycle overrides only call the superclass.
     */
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
