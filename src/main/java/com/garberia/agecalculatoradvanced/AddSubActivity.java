/*
 * Adds or subtracts a number of days, weeks or months to a chosen date and shows the resulting
 * date. A date picker stores the start date in mYear/mMonth/mDay and in the shared dateResult
 * string, and two spinners set the operation and unit strings. The calculate button rereads the
 * count field before handing dateResult to getCountOfDays, which parses the string, shifts a
 * calendar and writes the formatted result, toggling the result and title colours each time. Only
 * the texts "Add"/"Subtract" and "Days"/"Weeks"/"Months" move the date; any other spinner text
 * leaves it as picked.
 */
package com.garberia.agecalculatoradvanced;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddSubActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvFromDate;
    ImageView ivCal;
    int mYear;
    int mMonth;
    int mDay;
    int m1Year;
    int m1Month;
    int m1Day;
    /**
     * Start date as unpadded day-month-year, for example 5-3-2024; being public and static, it is
     * shared across instances and outlives the activity.
     */
    public static String dateResult;
    TextView tvDateResult, tvDateTitle;
    /**
     * Shared by every instance; as a static int it starts at 0, so the first calculation shows the
     * accent-on-white result style.
     */
    public static int colorFlag;
    TextView tvNoOf;
    /**
     * Count of units to shift by, reloaded from the count field by the picker callback and by each
     * Calculate press.
     */
    int no_of;
    int year=0,month=0,day=0,week=0;
    Spinner spAddSub,spDayWeek;
    String operationS,typeS;
    Button btnCalculate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__sub);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        btnCalculate=(Button)findViewById(R.id.btnCalculate);
        tvFromDate=(TextView)findViewById(R.id.tvFromDate);
        tvFromDate.setOnClickListener(this);
        ivCal=(ImageView)findViewById(R.id.ivCal);
        ivCal.setOnClickListener(this);

        // The picker start and the displayed result both begin at today's date, so Calculate
        // before any pick shifts from today.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        m1Year=mYear;
        mMonth = c.get(Calendar.MONTH);
        m1Month=mMonth;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        m1Day=mDay;
        tvFromDate.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        dateResult=mDay + "-" + (mMonth + 1) + "-" + mYear;
        tvDateResult=(TextView)findViewById(R.id.tvDateResult);
        tvDateResult.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        tvDateTitle=(TextView)findViewById(R.id.tvDateTitle);

        tvNoOf=(TextView)findViewById(R.id.tvNoOf);
        // Seeds the count from the field's initial text.
        no_of=Integer.parseInt(tvNoOf.getText().toString());
        // These defaults match the fallbacks the spinner listeners set in onNothingSelected.
        operationS="Add";
        typeS="Days";
        spAddSub=(Spinner)findViewById(R.id.spAddSub);
        spAddSub.setOnItemSelectedListener(new spinnerAddSub());
        spDayWeek=(Spinner)findViewById(R.id.spDayWeek);
        spDayWeek.setOnItemSelectedListener(new spinnerDayWeek());
        btnCalculate.setOnClickListener(new calculateDays());
    }

    @Override
    public void onClick(View v) {
        if (v==tvFromDate || v==ivCal)
        {
            // The dialog opens on the last picked date, since onDateSet writes back into these
            // fields.
            new DatePickerDialog(AddSubActivity.this, new dateSetListener(), mYear, mMonth, mDay).show();
        }
    }
    class dateSetListener implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            tvFromDate.setText(dayOfMonth + "-" + (monthOfYear + 1)+ "-" + year);
            mYear=year;
            mMonth=monthOfYear;
            mDay=dayOfMonth;
            // Kept in the same unpadded form as in onCreate, so getCountOfDays parses both alike.
            dateResult=mDay+"-"+(mMonth+1)+"-"+mYear;
            try {
                no_of=Integer.parseInt(tvNoOf.getText().toString());
            } catch (NumberFormatException e) {
                // Calculate rereads the count and refuses one that is no whole number.
            }
        }
    }
    // Swaps the result and title colours on each calculation.
    public void changeColor()
    {
        // Any colorFlag value other than 0 or 1 leaves the colours unchanged.
        if(colorFlag==0)
        {
            tvDateResult.setTextColor(getResources().getColor(R.color.colorAccent));
            tvDateResult.setBackgroundColor(Color.parseColor("#ffffff"));
            tvDateTitle.setTextColor(Color.parseColor("#ffffff"));
            tvDateTitle.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            colorFlag = 1;
        }
        else  if(colorFlag==1)
        {
            tvDateResult.setTextColor(Color.parseColor("#ffffff"));
            tvDateResult.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tvDateTitle.setTextColor(getResources().getColor(R.color.colorAccent));
            tvDateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
            colorFlag=0;
        }
    }
    /**
     * Shifts the date in dob_date_String and shows it as dd-MM-yyyy. The amount applied is the
     * field no_of, which calculateDays sets to the same value it passes as count. Example:
     * 31-1-2024 plus 1 month gives 29-02-2024, as Calendar clamps the day to the end of the
     * shorter month.
     */
    public void getCountOfDays(String dob_date_String, int count) {
        // Colours flip before parsing, so they change on every call.
        changeColor();
        // Parsing accepts unpadded input such as 5-3-2024, while formatting pads it to 05-03-2024.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date dob_convertedDate = null;

        try {
            dob_convertedDate = dateFormat.parse(dob_date_String);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar d_cal = Calendar.getInstance();
        d_cal.setTime(dob_convertedDate);
        int d_year = d_cal.get(Calendar.YEAR);
        int d_month = d_cal.get(Calendar.MONTH);
        int d_day = d_cal.get(Calendar.DAY_OF_MONTH);
        Calendar dob = Calendar.getInstance();
        // clear() drops the current time of day and other leftover fields, so dob holds only
        // midnight of the parsed date.
        dob.clear();
        dob.set(d_year, d_month, d_day);
        if(operationS.equals("Add")) {
            if (typeS.equals("Days")) {

                dob.add(Calendar.DATE, no_of);
            }
            else if (typeS.equals("Weeks"))
            {
                // Adding n weeks moves the date by 7·n days, e.g. 1-1-2024 plus 2 weeks is
                // 15-01-2024.
                dob.add(Calendar.WEEK_OF_YEAR, no_of);
            }
            else if (typeS.equals("Months")) {
                dob.add(Calendar.MONTH, no_of);
            }
        }
        else if(operationS.equals("Subtract")) {
            if (typeS.equals("Days")) {
                // Subtraction negates the count, so a negative count moves the date the other way.
                dob.add(Calendar.DATE, -no_of);
            }
            else if (typeS.equals("Weeks"))
            {
                dob.add(Calendar.WEEK_OF_YEAR, -no_of);
            }
            else if (typeS.equals("Months")) {
                dob.add(Calendar.MONTH, -no_of);
            }
        }
        tvDateResult.setText("" +dateFormat.format( dob.getTime()));
    }
    class calculateDays implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try {
                no_of=Integer.parseInt(tvNoOf.getText().toString());
            } catch (NumberFormatException e) {
                // Returns before getCountOfDays, so a bad count changes neither the result nor the
                // colours.
                Toast.makeText(getApplicationContext(), "Please enter a whole number.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses dateResult, which still holds the picked start date; the result is never fed
            // back in, so repeated presses give the same date and only toggle the colours.
            getCountOfDays(dateResult,no_of);
        }
    }
    class spinnerAddSub implements AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3)
        {
            // Stores the item's display text, which getCountOfDays compares with literal strings.
            operationS=spAddSub.getSelectedItem().toString();
        }


        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {
            operationS="Add";
        }

    }
    class spinnerDayWeek implements AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3)
        {
            typeS=spDayWeek.getSelectedItem().toString();
        }


        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {
            typeS="Days";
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
