/*
 * Drives the add/subtract screen through its widgets. calculate picks a start date, then sets the
 * count and the operation and unit spinners. It clicks Calculate and reads back the result text.
 * The tests cover days, weeks and months both ways, the colour change on each click and an empty
 * count.
 */
package com.garberia.agecalculatoradvanced;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddSubTest {

    /**
     * start is d-m-yyyy. The expected results show that operation 0 adds and 1 subtracts, and that
     * unit 0, 1 and 2 mean days, weeks and months.
     */
    static String calculate(AddSubActivity screen, String start, int operation, int unit, String count) {
        String[] dmy = start.split("-");
        AgeCalculatorTest.pick(screen.tvFromDate,
                LocalDate.of(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]), Integer.parseInt(dmy[0])));
        screen.tvNoOf.setText(count);
        screen.spAddSub.setSelection(operation);
        screen.spDayWeek.setSelection(unit);
        // Runs pending main-thread work so the spinner selections are delivered before the click
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        screen.btnCalculate.performClick();
        return screen.tvDateResult.getText().toString();
    }

    @Test
    public void pickedDateMovesByTheChosenCount() {
        AddSubActivity screen = Robolectric.setupActivity(AddSubActivity.class);
        assertEquals("25-12-2026", calculate(screen, "15-12-2026", 0, 0, "10"));
        assertEquals("05-12-2026", calculate(screen, "15-12-2026", 1, 0, "10"));
        // One day before 1 March 2024 is the leap day. Results come back zero-padded as
        // dd-MM-yyyy.
        assertEquals("29-02-2024", calculate(screen, "1-3-2024", 1, 0, "1"));
        assertEquals("02-03-2024", calculate(screen, "1-3-2024", 0, 0, "1"));
        int white = Color.WHITE, accent = screen.getResources().getColor(R.color.colorAccent);
        int before = screen.tvDateResult.getCurrentTextColor();
        screen.btnCalculate.performClick();
        // Each click flips the result between white and the accent colour, and the title takes the
        // colour the result had before.
        assertEquals(before == white ? accent : white, screen.tvDateResult.getCurrentTextColor());
        assertEquals(before, screen.tvDateTitle.getCurrentTextColor());

        screen.tvNoOf.setText("");
        // With no count, the result keeps its previous value and a toast asks for a whole number.
        assertEquals("02-03-2024", calculate(screen, "20-12-2026", 0, 0, ""));
        assertEquals("Please enter a whole number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weeksAndMonthsAddAndSubtract() {
        AddSubActivity screen = Robolectric.setupActivity(AddSubActivity.class);
        assertEquals("12-01-2025", calculate(screen, "29-12-2024", 0, 1, "2"));
        assertEquals("15-12-2024", calculate(screen, "29-12-2024", 1, 1, "2"));
        // One month after 31 January 2024 is clamped to 29 February. Two months before it is 30
        // November, the last day of that month.
        assertEquals("29-02-2024", calculate(screen, "31-1-2024", 0, 2, "1"));
        assertEquals("30-11-2023", calculate(screen, "31-1-2024", 1, 2, "2"));
    }
}
