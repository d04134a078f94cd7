/*
 * Checks by pixels that RoundRectTransition with a non-zero radius leaves the corners of a 20 x 20
 * red fill empty, and which CancelDialogListener modes leave a shown dialog open after a click.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibUtilTest {
    static Bitmap draw(int radius) {
        // createBitmap starts with every pixel 0 (transparent), so any pixel still 0 was not
        // painted.
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new RoundRectTransition(radius).a(new Canvas(bm), paint, new RectF(0, 0, 20, 20));
        return bm;
    }

    @Test public void roundRectDrawsOnCanvas() {
        // Radius 8 must paint the centre but not the corner pixel; radius 0 must reach the corner
        // too.
        assertEquals(Color.RED, draw(8).getPixel(10, 10));
        assertEquals(0, draw(8).getPixel(0, 0));
        assertEquals(Color.RED, draw(0).getPixel(0, 0));
    }

    @Test public void cancelDialogListenerModes() {
        for (int mode = 0; mode <= 21; mode++) {
            AlertDialog d = new AlertDialog.Builder(RuntimeEnvironment.getApplication()).setMessage("m").create();
            d.show();
            new CancelDialogListener(mode).onClick(d, 0);
            // Only the modes listed here are expected to keep the dialog showing; every other mode
            // from 0 to 21 must dismiss it.
            boolean open = Arrays.asList(1, 3, 5, 7, 9, 11, 13, 16).contains(mode);
            assertEquals("mode " + mode, open, d.isShowing());
        }
    }
}
