/*
 * Checks the countdown screen, which updates its day count as soon as a date is picked. A later
 * date shows the days from today, with grouping separators. An earlier date is refused with a
 * toast.
 */
package com.garberia.agecalculatoradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaysCountdownTest {

    @Test
    public void laterDateGivesTheDaysLeft() {
        DaysCountdActivity screen = Robolectric.setupActivity(DaysCountdActivity.class);
        AgeCalculatorTest.pick(screen.tvDobDate, LocalDate.now().plusDays(45));
        assertEquals("45", screen.tvTotalDays.getText().toString());
        int firstColor = screen.tvTotalDays.getCurrentTextColor();
        LocalDate later = LocalDate.now().plusYears(3).plusDays(2);
        AgeCalculatorTest.pick(screen.tvDobDate, later);
        assertEquals(String.format("%,d", ChronoUnit.DAYS.between(LocalDate.now(), later)),
                screen.tvTotalDays.getText().toString());
        // Two successive valid picks leave the count in different colours.
        assertNotEquals(firstColor, screen.tvTotalDays.getCurrentTextColor());
    }

    @Test
    public void earlierDateIsRefused() {
        DaysCountdActivity screen = Robolectric.setupActivity(DaysCountdActivity.class);
        AgeCalculatorTest.pick(screen.tvDobDate, LocalDate.now().minusDays(1));
        assertEquals("Date should be grater than current date.", ShadowToast.getTextOfLatestToast());
        // The refused date leaves the count at its initial 0.
        assertEquals("0", screen.tvTotalDays.getText().toString());
    }
}
