/*
 * Lets the user pick a From date and a To date, each from its own DatePickerDialog, opened by
 * tapping the date text or its calendar icon. Both dates are kept as d-M-yyyy strings in public
 * static fields. onCreate loads a native ad, sets From to 12-9-1991 and To to the current date,
 * and wires the Calculate button to validate. validate parses both strings and compares them as
 * dates, then either marks the From date red with a toast or starts DateResultActivity.
 */
package com.garberia.agecalculatoradvanced;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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

public class DateIntervalActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnCalculate;
    ImageView ivDobCal, ivTodayCal;
    TextView tvDobDate, tvTodayDate;
    /**
     * Public static so other classes can read the chosen dates; rebuilt after each pick as
     * day-month-year without zero padding, as in 12-9-1991.
     */
    public static String dobDateS, todayDateS;
    /**
     * Picker state, with the m fields for From and the m1 fields for To; months are 0-based like
     * Calendar and DatePicker, so every text form adds 1.
     */
    int mDay, mMonth, mYear;
    int m1Day, m1Month, m1Year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_interval);

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.native1);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        btnCalculate = (Button) findViewById(R.id.btnCalculate);

        tvDobDate = (TextView) findViewById(R.id.tvDobDate);
        tvDobDate.setOnClickListener(this);

        tvTodayDate = (TextView) findViewById(R.id.tvTodayDate);
        tvTodayDate.setOnClickListener(this);

        ivDobCal = (ImageView) findViewById(R.id.ivDobCal);
        ivDobCal.setOnClickListener(this);

        ivTodayCal = (ImageView) findViewById(R.id.ivTodayCal);
        ivTodayCal.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        m1Year = c.get(Calendar.YEAR);
        mYear = 1991;
        m1Month = c.get(Calendar.MONTH);
        // Calendar.SEPTEMBER is 8, so the From field shows 12-9-1991.
        mMonth = Calendar.SEPTEMBER;
        m1Day = c.get(Calendar.DAY_OF_MONTH);
        mDay = 12;
        tvDobDate.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        tvTodayDate.setText(m1Day + "-" + (m1Month + 1) + "-" + m1Year);
        dobDateS = mDay + "-" + (mMonth + 1) + "-" + mYear;
        todayDateS = m1Day + "-" + (m1Month + 1) + "-" + m1Year;

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the static strings at click time, so the latest picks are used.
                validate(dobDateS, todayDateS);
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v == tvDobDate || v == ivDobCal) {
            // Each dialog opens at the date last chosen for its own field.
            new DatePickerDialog(this, new dateSetListener(), mYear, mMonth, mDay).show();
        }
        if (v == tvTodayDate || v == ivTodayCal) {
            new DatePickerDialog(this, new dateSetListener1(), m1Year, m1Month, m1Day).show();
        }
    }

    /**
     * Handles the To picker, updating the label, the stored fields and todayDateS together so they
     * stay in step.
     */
    class dateSetListener1 implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            tvTodayDate.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
            m1Year = year;
            m1Month = monthOfYear;
            m1Day = dayOfMonth;
            todayDateS = m1Day + "-" + (m1Month + 1) + "-" + m1Year;
        }
    }

    class dateSetListener implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            tvDobDate.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Resets the gray colour after validate has turned the From date red.
            tvDobDate.setTextColor(Color.parseColor("#666666"));
            dobDateS = mDay + "-" + (mMonth + 1) + "-" + mYear;
        }
    }

    /**
     * Parses with dd-MM-yyyy in the default locale; the default lenient parser accepts the
     * unpadded strings. Rebuilding both dates on cleared calendars removes the time of day, so
     * equal dates pass and start the result screen.
     */
    public void validate(String dob_date_String, String today_date_String) {

        Date dob_convertedDate = null, today_convertedDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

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

        Calendar t_cal = Calendar.getInstance();
        t_cal.setTime(today_convertedDate);

        int t_year = t_cal.get(Calendar.YEAR);
        int t_month = t_cal.get(Calendar.MONTH);
        int t_day = t_cal.get(Calendar.DAY_OF_MONTH);

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();


        dob.clear();
        dob.set(d_year, d_month, d_day);

        today.clear();
        today.set(t_year, t_month, t_day);

        // Example: From 12-9-1991 with To 11-9-1991 is rejected, while From and To both 12-9-1991
        // is accepted.
        if (today.getTimeInMillis()<dob.getTimeInMillis()) {

            tvDobDate.setTextColor(Color.parseColor("#ff0000"));
            Toast.makeText(getApplicationContext(), "From Date should be less than To Date.", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(getApplicationContext(), DateResultActivity.class));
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
