/*
 * Shows the result of an age calculation for a birth date and a reference date read from static
 * fields of AgeCalculatorActivity and parsed with the pattern dd-MM-yyyy. onCreate binds the views
 * and then calls getCountOfDays once. That call fills in the age in years, months and days, the
 * running totals, the time left until the next birthday, the zodiac sign from getSign and the
 * weekdays of the next ten birthdays. A one-shot layout listener records the parent layout's size
 * in static fields after the first layout pass. The share menu item saves the drawn ScrollView as
 * a PNG under external storage through storeImage and passes that file to ShareCard.
 */
package com.garberia.agecalculatoradvanced;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import org.joda.time.ReadableInstant;

public class AgeResultActivity extends AppCompatActivity {

    Handler handler;
    /**
     * Static, so the last measured size is shared by every instance; both stay 0 until the first
     * layout pass calls init.
     */
    public static int height, width;
    TextView tvYears, tvMonths, tvDays, tvNextYears, tvNextMonths, tvNextDays, tvTotalYears, tvTotalMonths, tvTotalWeeks,
            tvTotalDays, tvTotalHours, tvTotalMinutes, tvTotalSeconds, tvDateOfBirth, tvZodiacSign;
    View rootView;
    RelativeLayout prntScrn;
    ScrollView scr;

    /**
     * Age components filled by getCountOfDays; day also holds the weeks part of the period,
     * converted to days.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    int week = 0;

    public String starSign[] = {"Aries", "Taurus","Gemini", "Cancer", "Leo","Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    /**
     * Parallel tables where sign i starts on day signDate[i] of month signMonth[i], with 1-based
     * months, so Aries starts on 21 March and Capricorn on 22 December; getSign relies on the
     * three arrays having the same length and order.
     */
    int[] signMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    int[] signDate = {21, 20, 21, 21, 23, 23, 23, 23, 22, 22, 20, 19};
    String zodiacSign = "";

    /**
     * getCountOfDays fills indices 0 to 9 and leaves index 10 null; arrayDates holds weekday
     * names, arrayYears the birthday dates as d-M-yyyy text and yearName the Date.toString form.
     */
    String[] arrayDates = new String[11];
    String[] yearName = new String[11];
    String[] arrayYears = new String[11];

    TextView tvDate1, tvDate2, tvDate3, tvDate4, tvDate5, tvDate6, tvDate7, tvDate8, tvDate9, tvDate10,
    tvYear1, tvYear2, tvYear3, tvYear4, tvYear5, tvYear6, tvYear7, tvYear8, tvYear9, tvYear10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_result);

        // Asks for every permission listed in the manifest; both callbacks are empty, so the
        // screen goes on the same way whether permissions are granted or denied.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });

        handler = new Handler();
        prntScrn = (RelativeLayout) findViewById(R.id.rlParent);
        scr = (ScrollView) findViewById(R.id.sv);
        // The ScrollView found through the decor view; storeImage captures this view, so the
        // shared picture is the ScrollView as drawn.
        rootView = getWindow().getDecorView().findViewById(R.id.sv);

        tvDateOfBirth = (TextView) findViewById(R.id.tvDateOfBirth);
        tvDateOfBirth.setText("Date of Birth: " + AgeCalculatorActivity.dobDateS);
        tvYears = (TextView) findViewById(R.id.tvYears);
        tvMonths = (TextView) findViewById(R.id.tvMonths);
        tvDays = (TextView) findViewById(R.id.tvDays);
        tvNextYears = (TextView) findViewById(R.id.tvNextYears);
        tvNextMonths = (TextView) findViewById(R.id.tvNextMonths);
        tvNextDays = (TextView) findViewById(R.id.tvNextDays);
        tvTotalYears = (TextView) findViewById(R.id.tvTotalYears);
        tvTotalMonths = (TextView) findViewById(R.id.tvTotalMonths);
        tvTotalWeeks = (TextView) findViewById(R.id.tvTotalWeeks);
        tvTotalDays = (TextView) findViewById(R.id.tvTotalDays);
        tvTotalHours = (TextView) findViewById(R.id.tvTotalHours);
        tvTotalMinutes = (TextView) findViewById(R.id.tvTotalMinutes);
        tvTotalSeconds = (TextView) findViewById(R.id.tvTotalSeconds);
        tvZodiacSign = (TextView) findViewById(R.id.tvZodiacSign);

        tvDate1 = (TextView) findViewById(R.id.tvDate1);
        tvDate2 = (TextView) findViewById(R.id.tvDate2);
        tvDate3 = (TextView) findViewById(R.id.tvDate3);
        tvDate4 = (TextView) findViewById(R.id.tvDate4);
        tvDate5 = (TextView) findViewById(R.id.tvDate5);
        tvDate6 = (TextView) findViewById(R.id.tvDate6);
        tvDate7 = (TextView) findViewById(R.id.tvDate7);
        tvDate8 = (TextView) findViewById(R.id.tvDate8);
        tvDate9 = (TextView) findViewById(R.id.tvDate9);
        tvDate10 = (TextView) findViewById(R.id.tvDate10);

        tvYear1 = (TextView) findViewById(R.id.tvYear1);
        tvYear2 = (TextView) findViewById(R.id.tvYear2);
        tvYear3 = (TextView) findViewById(R.id.tvYear3);
        tvYear4 = (TextView) findViewById(R.id.tvYear4);
        tvYear5 = (TextView) findViewById(R.id.tvYear5);
        tvYear6 = (TextView) findViewById(R.id.tvYear6);
        tvYear7 = (TextView) findViewById(R.id.tvYear7);
        tvYear8 = (TextView) findViewById(R.id.tvYear8);
        tvYear9 = (TextView) findViewById(R.id.tvYear9);
        tvYear10 = (TextView) findViewById(R.id.tvYear10);

        // Runs only after every view is bound, because getCountOfDays writes into them directly.
        getCountOfDays(AgeCalculatorActivity.dobDateS, AgeCalculatorActivity.todayDateS);

        // Height and width are 0 until layout has run, so the size is read from a global layout
        // callback instead of here.
        prntScrn.getViewTreeObserver().addOnGlobalLayoutListener(new globalListener());
    }

    /**
     * Copies the parent layout's measured size into the static fields; globalListener calls it
     * once layout has run.
     */
    protected void init() {
        height = prntScrn.getHeight();
        width = prntScrn.getWidth();
    }

    /**
     * Both strings are parsed with dd-MM-yyyy; the default lenient parser also accepts a one-digit
     * day and month, and it rolls an impossible date such as 31-2 into the next month.
     */
    public void getCountOfDays(String dob_date_String, String today_date_String) {

        Date date=null, date1=null, next_dob_convertedDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        try {
            date = dateFormat.parse(dob_date_String);
            date1 = dateFormat.parse(today_date_String);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar d_cal = Calendar.getInstance();
        d_cal.setTime(date);

        int d_year = d_cal.get(Calendar.YEAR);
        int d_month = d_cal.get(Calendar.MONTH);
        int d_day = d_cal.get(Calendar.DAY_OF_MONTH);

        Calendar t_cal = Calendar.getInstance();
        t_cal.setTime(date1);

        int t_year = t_cal.get(Calendar.YEAR);
        int t_month = t_cal.get(Calendar.MONTH);
        int t_day = t_cal.get(Calendar.DAY_OF_MONTH);

        Calendar dob = Calendar.getInstance();
        Calendar next_dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();


        // clear() removes the current time of day from these calendars, so the comparison further
        // down sees dates at midnight only.
        dob.clear();
        dob.set(d_year, d_month, d_day);

        today.clear();
        today.set(t_year, t_month, t_day);

        next_dob.clear();

        // The next birthday falls in the following year once this year's has passed
        if (d_month <= t_month) {
            // Example: for birth 12-9-1991 and reference 5-3-2024, September comes after March, so
            // the next birthday stays in 2024. With reference 12-9-2024 the day test is true, so
            // the birthday itself counts as passed and the next one is in 2025.
            if (d_month < t_month) {
                t_year = t_year + 1;
            } else if (d_month == t_month) {
                if (d_day <= t_day) {
                    t_year = t_year + 1;
                }
            }
        }


        try {
            // The date is rebuilt as text and parsed again; for a 29 February birth in a non-leap
            // target year, the lenient parser gives 1 March.
            next_dob_convertedDate = dateFormat.parse( "" + d_day + "-" + (d_month + 1) + "-" + t_year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ReadableInstant dob1 = new DateTime(date);
        DateTime today1 = new DateTime(date1);

        DateTime dateTime = new DateTime(next_dob_convertedDate);

        // Calculate a difference with the above day

        if (today.getTimeInMillis()>=dob.getTimeInMillis()) {
            // Reached only when the reference date is not before the birth date; otherwise a toast
            // is shown and no field is filled.
            Period period = new Period(dob1, today1);
            year = period.getYears();
            month = period.getMonths();
            day = period.getDays();
            week = period.getWeeks();

            // The standard period type splits out whole weeks, so days alone is only the
            // remainder; for example, 33 years, 5 months, 2 weeks and 3 days shows 17 days.
            day = day + week * 7;

            tvDays.setText("" + day);
            tvYears.setText("" + year);
            tvMonths.setText("" + month);

            tvTotalYears.setText("" + year);
            // Set here, then replaced further down by the Months.monthsBetween count.
            tvTotalMonths.setText("" + (year * 12 + month));

            // Whole days between the two instants, from which every later total is derived. Weeks
            // use integer division (100 days shows 14 weeks), and hours, minutes and seconds are
            // exact multiples. Locale.US formatting groups digits with commas, as in 12,345.
            int totalDay = Days.daysBetween(dob1, today1).getDays();
            long total = totalDay/7;
            tvTotalWeeks.setText("" + NumberFormat.getNumberInstance(Locale.US).format(total));

            total = totalDay;
            tvTotalDays.setText("" + NumberFormat.getNumberInstance(Locale.US).format(total));

            total = totalDay * 24;
            tvTotalHours.setText("" + NumberFormat.getNumberInstance(Locale.US).format(total));

            total = totalDay * 24 * 60;
            tvTotalMinutes.setText("" + NumberFormat.getNumberInstance(Locale.US).format(total));

            // Casting to long before multiplying keeps the seconds product in 64 bits; an int
            // product would pass its maximum after about 24,855 days, roughly 68 years.
            total = (long) totalDay * 24 * 60 * 60;
            tvTotalSeconds.setText("" + NumberFormat.getNumberInstance(Locale.US).format(total));

            int totalMonth = Months.monthsBetween(dob1, today1).getMonths();
            tvTotalMonths.setText("" + totalMonth);

            // Time left until the next birthday
            Period period1 = new Period(today1, dateTime);

            // Measured from the reference date to the next birthday; nextYear is 1 when the
            // reference date is the birthday itself (12-9-2024 to 12-9-2025) and is usually 0
            // otherwise.
            int nextYear = period1.getYears();
            int nextMonth = period1.getMonths();
            int nextDay = period1.getDays();

            tvNextYears.setText("" + nextYear);
            tvNextMonths.setText("" + nextMonth);
            nextDay = nextDay + period1.getWeeks() * 7;
            tvNextDays.setText("" + nextDay);

            // getSign expects a 1-based month, hence the +1 on the 0-based Calendar month.
            String sign = getSign(d_month +1, d_day);
            tvZodiacSign.setText(sign);

            // Weekday names of the next ten birthdays
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");

            // d = 0 is the next birthday found above, so the list covers it and the following nine
            // years; EEEE gives the full weekday name in the device's default locale.
            for (int d=0; d<10; d++) {
                try {
                    next_dob_convertedDate = dateFormat.parse("" + d_day + "-" + (d_month + 1) + "-" + (t_year + d));
                    yearName[d] = next_dob_convertedDate.toString();
                    arrayYears[d] = "" + d_day + "-" + (d_month + 1) + "-" + (t_year + d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Formats the date parsed in this pass; if that parse throws, the date from the
                // previous pass is formatted again.
                arrayDates[d] = simpleDateFormat.format(next_dob_convertedDate);
            }

            tvDate1.setText(arrayDates[0]);
            tvDate2.setText(arrayDates[1]);
            tvDate3.setText(arrayDates[2]);
            tvDate4.setText(arrayDates[3]);
            tvDate5.setText(arrayDates[4]);
            tvDate6.setText(arrayDates[5]);
            tvDate7.setText(arrayDates[6]);
            tvDate8.setText(arrayDates[7]);
            tvDate9.setText(arrayDates[8]);
            tvDate10.setText(arrayDates[9]);

            // Shows the unparsed d-M-yyyy text, so a 29 February birthday reads 29-2 even in years
            // where the weekday above belongs to 1 March.
            tvYear1.setText(arrayYears[0]);
            tvYear2.setText(arrayYears[1]);
            tvYear3.setText(arrayYears[2]);
            tvYear4.setText(arrayYears[3]);
            tvYear5.setText(arrayYears[4]);
            tvYear6.setText(arrayYears[5]);
            tvYear7.setText(arrayYears[6]);
            tvYear8.setText(arrayYears[7]);
            tvYear9.setText(arrayYears[8]);
            tvYear10.setText(arrayYears[9]);
        } else {
            Toast.makeText(getApplicationContext(), "Date of Birth Should be less than current date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a 1-based month and a day. Only the table entry whose start month equals month can
     * match: on or after its start day that sign is chosen, and before it the previous sign is
     * chosen, wrapping from Aries back to Pisces. For example, 10 March gives Pisces and 25
     * January gives Aquarius.
     */
    public String getSign(int month, int day) {


        for (int i = 0; i < signMonth.length; i++) {
            if (month == signMonth[i]) {
                //find its sign
                if (day >= signDate[i]) {
                    zodiacSign = starSign[i];
                } else {
                    if (i == 0) {
                        zodiacSign = starSign[11];
                    } else {
                        zodiacSign = starSign[i - 1];
                    }
                }
            }
        }

        // zodiacSign is a field. A month outside 1 to 12 returns the last sign found, or "" if none
        // was found yet.
        return zodiacSign;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Full path of the last saved screenshot, set in onOptionsItemSelected just before sharing.
     */
    private String imagePath;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;

        switch (item.getItemId()) {

            case R.id.share:

                // Seconds since the epoch are used as the file name, so two shares in the same
                // second write to the same file.
                String ts = Long.toString(System.currentTimeMillis() / 1000);

                imagePath = storeImage(ts);
                if (imagePath != null) {
                    // storeImage returns the storage root, not the file, so the folder and name it
                    // used are appended here; they must match the ones built in storeImage.
                    imagePath=imagePath+"/AgeCalculatorAdvance/"+ ts + ".png";
                    ShareCard(imagePath);
                }

                // The item counts as handled even when saving failed and nothing was shared.
                success = true;
                break;

            default:
                success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    /**
     * Writes the current drawing of rootView to AgeCalculatorAdvance/<imageName>.png under
     * external storage. The results of mkdir and createNewFile are ignored, so an existing folder
     * or file is reused and overwritten. Returns the storage root on success, or null with a toast
     * after an IOException.
     */
    public String storeImage(String imageName) {
        String mPath = Environment.getExternalStorageDirectory().toString();

        File dir = new File(mPath+"/AgeCalculatorAdvance");
        dir.mkdir();

        File f = new File(dir, imageName+".png");
        try {
            f.createNewFile();

            FileOutputStream out = new FileOutputStream(f);

            rootView.setDrawingCacheEnabled(true);
            // Copied so the bitmap outlives the drawing cache, which is switched off on the next
            // line.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            // Restore the view
            rootView.setDrawingCacheEnabled(false);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            Toast.makeText(getApplicationContext(), "The picture could not be saved.", Toast.LENGTH_SHORT).show();
            return null;
        }

        return mPath;
    }

    private void ShareCard(String path) {
        String appPackageName = getPackageName();
        String appUrl = "http://play.google.com/store/apps/details?id=" + appPackageName;
        String str = "*My Age calculation*";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "See "+ str + ", \nCheck your Age Calculation and other detils with this amazing app on play store : \n" + appUrl);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Advance Age Calculator !");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

        startActivity(Intent.createChooser(sharingIntent, "Share Using!"));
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

    /**
     * Removes itself after its first callback, so init runs once even though global layout fires
     * on every layout pass.
     */
    class globalListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            init();
            prntScrn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
