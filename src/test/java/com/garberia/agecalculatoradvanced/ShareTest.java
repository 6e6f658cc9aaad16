/*
 * Opens a real age result and checks that it asked for permission to write to external storage. It
 * then clicks the share menu item and follows the chooser intent down to the PNG file it attaches.
 */
package com.garberia.agecalculatoradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareWritesThePictureAndOffersIt() throws IOException {
        AgeResultActivity result = AgeCalculatorTest.calculate(LocalDate.of(1991, 9, 12));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(result).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(result).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using!", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File png = new File(stream.getPath());
        assertEquals("AgeCalculatorAdvance", png.getParentFile().getName());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
        // The saved image has the same height as the view held in scr.
        assertEquals(result.scr.getHeight(), ImageIO.read(png).getHeight());
        // No entry in /proc/self/fd, the list of this process's open files, may point at the PNG,
        // so the file must be closed once it is written.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(png.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
