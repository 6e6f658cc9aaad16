/*
 * Tests the age screens end to end. pick answers the date dialog that a click on a date field
 * opens. calculate carries the started intent into a real result screen, whose figures are rebuilt
 * here with java.time. Other tests check zodiac boundaries, next-birthday counts set through the
 * shared static date strings, and the refusal of a future birth date. pick and text are reused by
 * the other screen tests.
 */
package com.garberia.agecalculatoradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorTest {

    /**
     * Clicking the field opens a DatePickerDialog, whose listener is then called directly. The
     * month is made zero-based as DatePicker expects, so 12 September is sent as month 8.
     */
    static void pick(TextView dateText, LocalDate date) {
        dateText.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).getOnDateSetListenerCallback()
                .onDateSet(dialog.getDatePicker(), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    static String text(AgeResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /** Picks a birth date, presses Calculate and opens the result screen as the app does. */
    static AgeResultActivity calculate(LocalDate birth) {
        AgeCalculatorActivity screen = Robolectric.setupActivity(AgeCalculatorActivity.class);
        pick(screen.tvDobDate, birth);
        screen.btnCalculate.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgeResultActivity.class.getName(), started.getComponent().getClassName());
        // Building the result from the started intent passes on whatever extras the calculator put
        // into it.
        return Robolectric.buildActivity(AgeResultActivity.class, started).setup().get();
    }

    @Test
    public void birthDateGivesAgeResult() {
        LocalDate today = LocalDate.now();
        // The first birth date is relative to today, so it is always in the past. The second is
        // fixed.
        for (LocalDate birth : new LocalDate[] {today.minusYears(30).minusMonths(2).minusDays(9), LocalDate.of(1991, 9, 12)}) {
            AgeResultActivity result = calculate(birth);
            Period age = Period.between(birth, today);
            long days = ChronoUnit.DAYS.between(birth, today);
            assertEquals("Date of Birth: " + birth.getDayOfMonth() + "-" + birth.getMonthValue() + "-" + birth.getYear(),
                    text(result, R.id.tvDateOfBirth));
            assertEquals("" + age.getYears(), text(result, R.id.tvYears));
            assertEquals("" + age.getMonths(), text(result, R.id.tvMonths));
            assertEquals("" + age.getDays(), text(result, R.id.tvDays));
            assertEquals("" + age.toTotalMonths(), text(result, R.id.tvTotalMonths));
            // Weeks are whole weeks from integer division, and the totals carry grouping
            // separators, so 11,859 days show as 1,694 weeks.
            assertEquals(String.format("%,d", days / 7), text(result, R.id.tvTotalWeeks));
            assertEquals(String.format("%,d", days), text(result, R.id.tvTotalDays));
            assertEquals(String.format("%,d", days * 86400), text(result, R.id.tvTotalSeconds));
            // The next birthday is this year's anniversary, moved one year on when it is today or
            // has already passed.
            LocalDate next = birth.withYear(today.getYear());
            if (!next.isAfter(today)) {
                next = next.plusYears(1);
            }
            Period toNext = Period.between(today, next);
            assertEquals("" + toNext.getMonths(), text(result, R.id.tvNextMonths));
            assertEquals("" + toNext.getDays(), text(result, R.id.tvNextDays));
            assertEquals(next.getDayOfMonth() + "-" + next.getMonthValue() + "-" + next.getYear(), text(result, R.id.tvYear1));
            assertEquals(next.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault()),
                    text(result, R.id.tvDate1));
        }
    }

    @Test
    public void zodiacSignAtItsBoundaries() {
        // Built without a lifecycle, since getSign only maps a month and a day to a sign.
        AgeResultActivity result = new AgeResultActivity();
        assertEquals("Pisces", result.getSign(3, 20));
        assertEquals("Aries", result.getSign(3, 21));
        assertEquals("Capricorn", result.getSign(1, 19));
        assertEquals("Aquarius", result.getSign(1, 20));
    }

    @Test
    public void nextBirthdayAheadPassedOrToday() {
        // The result screen reads these static strings during setup, so no picker is needed here.
        AgeCalculatorActivity.dobDateS = "15-6-2000";
        // Each row gives today, then the expected years, months and days to the birthday, then its
        // date. From 20 June 2024 that is 11 months to 20 May 2025 plus 26 days to 15 June.
        String[][] cases = {
                {"10-6-2024", "0", "0", "5", "15-6-2024"},
                {"20-6-2024", "0", "11", "26", "15-6-2025"},
                {"15-6-2024", "1", "0", "0", "15-6-2025"}};
        for (String[] c : cases) {
            AgeCalculatorActivity.todayDateS = c[0];
            AgeResultActivity result = Robolectric.setupActivity(AgeResultActivity.class);
            assertEquals(c[1], text(result, R.id.tvNextYears));
            assertEquals(c[2], text(result, R.id.tvNextMonths));
            assertEquals(c[3], text(result, R.id.tvNextDays));
            assertEquals(c[4], text(result, R.id.tvYear1));
            assertEquals("Gemini", text(result, R.id.tvZodiacSign));
        }
    }

    @Test
    public void futureBirthDateIsRefusedUntilAnotherIsPicked() {
        AgeCalculatorActivity screen = Robolectric.setupActivity(AgeCalculatorActivity.class);
        pick(screen.tvDobDate, LocalDate.now().plusDays(1));
        screen.btnCalculate.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Date of Birth should be less than today's date.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, screen.tvDobDate.getCurrentTextColor());
        // Picking a valid date is enough to restore the normal grey, before any new click.
        pick(screen.tvDobDate, LocalDate.now());
        assertEquals(Color.parseColor("#666666"), screen.tvDobDate.getCurrentTextColor());
    }
}
