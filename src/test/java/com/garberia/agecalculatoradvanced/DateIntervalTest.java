/*
 * Drives the two-date interval screen. calculate picks the from and to dates and clicks Calculate.
 * When a result screen is started, it builds that screen from the intent. figures joins the twelve
 * result text views with spaces. The tests check two intervals, a reversed pair and an equal pair.
 */
package com.garberia.agecalculatoradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DateIntervalTest {

    static DateResultActivity calculate(DateIntervalActivity screen, LocalDate from, LocalDate to) {
        AgeCalculatorTest.pick(screen.tvDobDate, from);
        AgeCalculatorTest.pick(screen.tvTodayDate, to);
        screen.btnCalculate.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started == null) {
            // No started activity means the screen refused this pair.
            return null;
        }
        assertEquals(DateResultActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DateResultActivity.class, started).setup().get();
    }

    static String figures(DateResultActivity result) {
        StringBuilder shown = new StringBuilder();
        for (TextView view : new TextView[] {result.tvFromDate, result.tvToDate, result.tvYears, result.tvMonths,
                result.tvDays, result.tvTotalYears, result.tvTotalMonths, result.tvTotalWeeks, result.tvTotalDays,
                result.tvTotalHours, result.tvTotalMinutes, result.tvTotalSeconds}) {
            shown.append(view.getText()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void twoDatesGiveTheInterval() {
        DateIntervalActivity screen = Robolectric.setupActivity(DateIntervalActivity.class);
        // Total months are 32 × 12 + 5 = 389. Hours, minutes and seconds multiply the 11,859 days
        // by 24, then 60, then 60.
        assertEquals("12-9-1991 1-3-2024 32 5 18 32 389 1,694 11,859 284,616 17,076,960 1,024,617,600",
                figures(calculate(screen, LocalDate.of(1991, 9, 12), LocalDate.of(2024, 3, 1))));
        // 2,512 days give 358 whole weeks, and the remaining 6 days are dropped.
        assertEquals("31-1-2020 17-12-2026 6 10 17 6 82 358 2,512 60,288 3,617,280 217,036,800",
                figures(calculate(screen, LocalDate.of(2020, 1, 31), LocalDate.of(2026, 12, 17))));
    }

    @Test
    public void reversedDatesAreRefusedAndEqualOnesGiveZero() {
        DateIntervalActivity screen = Robolectric.setupActivity(DateIntervalActivity.class);
        assertNull(calculate(screen, LocalDate.of(2024, 3, 2), LocalDate.of(2024, 3, 1)));
        assertEquals("From Date should be less than To Date.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, screen.tvDobDate.getCurrentTextColor());

        // Equal dates are accepted: they reset the field colour and give zero in every figure.
        DateResultActivity equal = calculate(screen, LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 1));
        assertEquals(Color.parseColor("#666666"), screen.tvDobDate.getCurrentTextColor());
        assertEquals("1-3-2024 1-3-2024 0 0 0 0 0 0 0 0 0 0", figures(equal));
    }
}
