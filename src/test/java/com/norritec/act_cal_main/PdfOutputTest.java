/*
 * Drives the calendar screen's PDF button under Robolectric and checks what it writes: the started
 * intent names a PDF, read with PDFBox, and a PNG preview, decoded to a bitmap and checked by
 * counting pixels of one colour class in fixed rectangles. setUp builds the main activity, pins
 * the app's random source and fixes the month to July 2025. Each test then changes settings and
 * calls gen again. Every gen call overwrites the shared out field, and pdf, assertPage and output
 * all read from it. The last tests open the output activity with that intent to check preview
 * sizing, sharing through a file provider and printing through a shadowed PrintManager.
 */
package com.norritec.act_cal_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.*;
import android.print.*;
import android.widget.ImageView;

import com.norritec.act_cal_main.act_output.Activity_output;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import database.EventDatabaseHelper;
import print.PdfDocumentAdapter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class PdfOutputTest {
    Activity_calendar_maker_main screen;
    Myapp app;
    /**
     * Intent started by the latest gen call; pdf, assertPage and output read its extras, so they
     * only make sense after a gen.
     */
    Intent out;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity_calendar_maker_main.class).setup().get();
        app = screen.app;
        // Must come after app is assigned, since draw replaces app.random on that object; with a
        // draw of 1 the generator is not sent to the gate.
        draw(1);
        // Months are zero-based as in Calendar, so 6 is July and matches july(); other tests use
        // 12 for the whole year and 0 for January.
        screen.settings.year = 2025;
        screen.settings.month = 6;
    }

    // pickRandomIndex gives 1 (the integrity gate) for a draw of 0, 2 for a draw of 1
    void draw(int v) {
        // The override ignores bound and returns v, so every nextInt call made through app.random
        // yields the same number.
        app.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return v;
            }
        };
    }

    /**
     * Clicks the button, keeps the started intent in out and decodes the file named by its Preview
     * extra; BitmapFactory returns null if that file cannot be decoded.
     */
    Bitmap gen() {
        screen.btn_gen_pdf.performClick();
        out = shadowOf(screen).getNextStartedActivity();
        return BitmapFactory.decodeFile(out.getStringExtra("Preview"));
    }

    /**
     * Epoch milliseconds at local midnight of a July 2025 day, the form in which the tests write
     * the DATE columns.
     */
    static long july(int day) {
        return new GregorianCalendar(2025, 6, day).getTimeInMillis();
    }

    /**
     * Opens whatever file the last gen wrote; the caller must close the document, as the
     * try-with-resources blocks do.
     */
    PDDocument pdf() throws Exception {
        return Loader.loadPDF(new File(out.getStringExtra("PdfFile")));
    }

    /**
     * Joins width and height into one string so a failure shows both; float operands print as, for
     * example, 841.0x595.0 on both sides.
     */
    void assertPage(float w, float h) throws Exception {
        try (PDDocument d = pdf()) {
            PDRectangle box = d.getPage(0).getMediaBox();
            assertEquals(w + "x" + h, box.getWidth() + "x" + box.getHeight());
        }
    }

    /**
     * Counts matching pixels in the half-open box x0..x1-1 by y0..y1-1; every coordinate must lie
     * inside the bitmap, because getPixel throws for points outside it.
     */
    static int count(Bitmap b, int x0, int y0, int x1, int y1, IntPredicate p) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++) if (p.test(b.getPixel(x, y))) n++;
        return n;
    }

    /**
     * Red must beat green and blue each by more than 80: (200,100,100) counts, while greys, black
     * and white never do.
     */
    static final IntPredicate RED = c -> Color.red(c) > Color.green(c) + 80 && Color.red(c) > Color.blue(c) + 80;
    /**
     * Green only needs a margin of 40 over both other channels, for example (90,160,90).
     */
    static final IntPredicate GREEN = c -> Color.green(c) > Color.red(c) + 40 && Color.green(c) > Color.blue(c) + 40;
    /**
     * Anything not near-white: (199,255,255) is ink because one channel is below 200, while
     * (255,255,210) is not.
     */
    static final IntPredicate INK = c -> Color.red(c) < 200 || Color.green(c) < 200 || Color.blue(c) < 200;

    @Test
    public void monthPdfWithHolidaysEventsAndLabel() throws Exception {
        // Writes the row straight into the app database, so the generator sees the event without
        // going through the event screens.
        SQLiteDatabase db = new EventDatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO event(YEAR,NAME,DATE) VALUES(2025,'Picnic',?)", new Object[]{july(10)});
        // Pins region index 1 to the USA entry, which the red comparison below depends on.
        assertEquals(app.getString(R.string.region_usa), screen.list_region_data.get(1).name);
        screen.settings.regionIndex = 1;
        Bitmap usa = gen();
        assertEquals(Activity_output.class.getName(), out.getComponent().getClassName());
        // The file name carries the year and the one-based month, so month setting 6 gives 2025-7.
        assertTrue(out.getStringExtra("PdfFile").endsWith("/share/calendar_2025-7.pdf"));
        assertTrue(new File(out.getStringExtra("Preview")).getPath().endsWith("/share/calendar_preview.png"));
        try (PDDocument d = pdf()) {
            assertEquals(1, d.getNumberOfPages());
        }
        // Landscape page of 841 by 595 points; the preview has the same width, so the pixel
        // rectangles use page coordinates.
        assertPage(841, 595);
        assertEquals(841, usa.getWidth());
        // the event's name in green, the label in the bottom margin
        int green = count(usa, 0, 0, 841, 595, GREEN);
        assertTrue(green > 0);
        // The strip from y 560 to the bottom edge is the bottom margin, 35 pixels high.
        assertTrue(count(usa, 0, 560, 841, 595, INK) > 0);
        // the region's holiday (Independence Day) adds red beyond the Sundays
        screen.settings.regionIndex = 0;
        // The right-hand gen() runs with region 0 and replaces out, so the USA bitmap kept earlier
        // is the only copy of that render.
        assertTrue(count(usa, 0, 0, 841, 595, RED) > count(gen(), 0, 0, 841, 595, RED));
        // a day's second event and second holiday are printed under the first
        db.execSQL("INSERT INTO event(YEAR,NAME,DATE) VALUES(2025,'Dentist 3pm',?)", new Object[]{july(10)});
        // The holiday is tied to region 1's id and dated July 4, the same day as the region's
        // existing holiday.
        db.execSQL("INSERT INTO holiday(YEAR,REGION_ID,NAME,DATE) VALUES(2025,?,'Parade',?)", new Object[]{screen.list_region_data.get(1).id, july(4)});
        screen.settings.regionIndex = 1;
        Bitmap both = gen();
        assertTrue(count(both, 0, 0, 841, 595, GREEN) > green);
        // More red than the earlier USA render means the extra holiday was drawn.
        assertTrue(count(both, 0, 0, 841, 595, RED) > count(usa, 0, 0, 841, 595, RED));
        app.demoFirstEnabled = true;
        // With demoFirstEnabled set, the bottom strip has no ink at all.
        assertEquals(0, count(gen(), 0, 560, 841, 595, INK));
    }

    @Test
    public void weekStartChoiceReachesThePage() {
        screen.settings.regionIndex = 0;
        // Sundays (red) sit in the last column, then, after the dialog's Sunday, in the first
        assertEquals(0, count(gen(), 40, 100, 140, 560, RED));
        assertTrue(count(gen(), 700, 100, 800, 560, RED) > 0);
        // Row 4 of the settings list opens the week-start dialog; choosing Sunday and pressing OK
        // stores the choice before the next gen.
        screen.lv.performItemClick(null, 4, 4);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.rad_sunday).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Bitmap sunday = gen();
        assertTrue(count(sunday, 40, 100, 140, 560, RED) > 0);
        assertEquals(0, count(sunday, 700, 100, 800, 560, RED));
    }

    @Test
    public void wholeYearIsTwelvePagesJanuaryFirstPreviewDecember() throws Exception {
        // 12, one past December, requests the whole year; the file name then has no month part.
        screen.settings.month = 12;
        Bitmap year = gen();
        assertTrue(out.getStringExtra("PdfFile").endsWith("/calendar_2025.pdf"));
        try (PDDocument d = pdf()) {
            assertEquals(12, d.getNumberOfPages());
            // d is still open while the January file is generated, so both documents can be
            // rendered and compared page against page.
            screen.settings.month = 0;
            gen();
            try (PDDocument jan = pdf()) {
                // Page one of the year must render pixel-identical to the single January PDF.
                assertTrue(same(new PDFRenderer(d).renderImage(0), new PDFRenderer(jan).renderImage(0)));
            }
        }
        screen.settings.month = 11;
        // The whole-year preview equals the December preview, compared with Bitmap.sameAs.
        assertTrue(year.sameAs(gen()));
    }

    /**
     * Compares packed ARGB values over a's size; b must be at least that large, or getRGB throws.
     */
    static boolean same(java.awt.image.BufferedImage a, java.awt.image.BufferedImage b) {
        int w = a.getWidth(), h = a.getHeight();
        return java.util.Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
    }

    @Test
    public void layoutOrientationAndBleedChangeThePage() throws Exception {
        // empty beside the title unless the three-month layout puts the other months there
        assertEquals(0, count(gen(), 40, 40, 200, 95, INK));
        // The three-month layout puts ink into the box from x 40 to 200 and y 40 to 95 beside the
        // title.
        screen.settings.layout = true;
        assertTrue(count(gen(), 40, 40, 200, 95, INK) > 0);
        screen.settings.papersize.landscape = false;
        gen();
        // Portrait swaps the two sides to 595 by 841.
        assertPage(595, 841);
        // Custom with bleed: 0.25 in larger, crop marks in the 0.125 in corners
        screen.settings.papersize.landscape = true;
        // Index 4 is the Custom size here: without bleed it is 708 by 467 points; adding 0.25 in
        // (18 points at 72 per inch) gives 726 by 485, and the 9 by 9 pixel corner is 0.125 in.
        screen.settings.papersize.sizeIndex = 4;
        assertTrue(count(gen(), 0, 0, 9, 9, INK) > 0);
        assertPage(726, 485);
        screen.settings.papersize.bleed = false;
        assertEquals(0, count(gen(), 0, 0, 9, 9, INK));
        assertPage(708, 467);
    }

    @Test
    public void integrityGateShowsCodeAndWritesNothing() {
        // A draw of 0 sends the generator to the gate, so no PDF is expected.
        draw(0);
        screen.btn_gen_pdf.performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dlg.isShowing());
        assertTrue(shadowOf(dlg).getMessage().toString().startsWith("RRE:1"));
        // The gate dialog has a neutral button as well as the positive one pressed below.
        assertNotNull(dlg.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Nothing is written to the share folder before the dialog appears.
        assertEquals(0, new File(app.getShareFolderPath()).list().length);
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, so the activity that the click starts is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The positive button opens the market link for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        // the share button has the same gate
        Activity_output output = Robolectric.buildActivity(Activity_output.class).setup().get();
        output.shareButton.performClick();
        // A new dialog is shown, not the one left over from the main screen.
        assertNotSame(dlg, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(output).getNextStartedActivity());
    }

    /**
     * Generates first, then starts the output activity with that intent; visible() attaches the
     * views so they get a size, and idling runs posted sizing work.
     */
    Activity_output output() {
        gen();
        Activity_output o = Robolectric.buildActivity(Activity_output.class, out).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return o;
    }

    @Test
    public void outputPreviewSizedToAspect() {
        ImageView iv = output().previewView;
        float density = iv.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), iv.getWidth());
        // Height is the integer of 300 divided by the page ratio, then scaled: 300 / (841/595) =
        // 212.25, truncated to 212, so at density 1 the view is 300 by 212.
        assertEquals(Math.round((int) (300 / (841f / 595)) * density), iv.getHeight());
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // The bitmap shown is scaled to the exact size of the view.
        assertEquals(iv.getWidth() + "x" + iv.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void shareSendsPdfThroughFileProvider() throws Exception {
        Activity_output o = output();
        o.shareButton.performClick();
        // The share button starts a chooser that wraps the real send intent.
        Intent chooser = shadowOf(o).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri uri = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content://com.norritec.calendarmaker2.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // Bytes read through the content URI must equal the PDF file on disk.
        assertArrayEquals(Files.readAllBytes(new File(o.pdfPath).toPath()), o.getContentResolver().openInputStream(uri).readAllBytes());
    }

    /**
     * Replaces PrintManager.print so that no print job starts; the adapter is stored in a static
     * field for the test to drive by hand, and the returned job is null.
     */
    @Implements(PrintManager.class)
    public static class ShadowPrint {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter a, PrintAttributes attributes) {
            adapter = a;
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowPrint.class)
    public void printWritesThePdf() throws Exception {
        Activity_output o = output();
        o.onOptionsItemSelected(new RoboMenuItem(R.id.menu_print));
        PdfDocumentAdapter a = (PdfDocumentAdapter) ShadowPrint.adapter;
        // One-element arrays let the anonymous callbacks hand values back to the test.
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // Called with null old attributes and extras; info[0] is read right after, so the callback
        // must run before onLayout returns.
        a.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                info[0] = i;
            }
        }, null);
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info[0].getContentType());
        File copy = new File(o.getCacheDir(), "printed.pdf");
        boolean[] done = new boolean[1];
        // Writes all pages into a new file in the cache directory; done is checked at once, so the
        // write must also complete synchronously.
        a.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        done[0] = true;
                    }
                });
        assertTrue(done[0]);
        // The printed copy must match the output activity's PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(o.pdfPath).toPath()), Files.readAllBytes(copy.toPath()));
    }
}
