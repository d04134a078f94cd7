// Stand-in (test only) for the device's PDF renderer: a Robolectric shadow of PdfDocument that
// renders each page's canvas into a bitmap and writes the pages as a PDF with PDFBox.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the PDF renderer behind {@link PdfDocument}, whose natives Robolectric leaves as
 * no-ops. Each page's canvas draws into a white bitmap the size of the page's content rect (the
 * whole page unless PageInfo.Builder#setContentRect was used); writeTo writes a PDF (PDFBox) with
 * one page per finished page, MediaBox = PageInfo size, showing that bitmap at the content rect.
 * Needs graphicsMode=NATIVE for the drawing to land in the bitmap (in LEGACY the pages stay blank).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    // nativeStartPage is static and gets only the document handle: find the document by it
    private static final Map<Long, ShadowPdfDocument> documents = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    @RealObject private PdfDocument realDocument;
    private final List<Bitmap> pages = new ArrayList<>();
    private Bitmap currentPage;

    @Implementation
    protected long nativeCreateDocument() {
        long handle = nextHandle.getAndIncrement();
        documents.put(handle, this);
        return handle;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
            int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        documents.get(document).currentPage = bitmap;
        // a new native canvas over the bitmap; the PdfCanvas built on it owns it (released in finishPage)
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster",
                ClassParameter.from(long.class, bitmap.getNativeInstance()));
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        pages.add(currentPage);
        currentPage = null;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<PdfDocument.PageInfo> infos = realDocument.getPages();
        ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < infos.size(); i++) {
                PdfDocument.PageInfo info = infos.get(i);
                Bitmap bitmap = pages.get(i);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] argb = new int[w * h];
                bitmap.getPixels(argb, 0, w, 0, 0, w, h);
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, w, h, argb, 0, w);
                PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
                pdf.addPage(page);
                Rect content = info.getContentRect();
                try (PDPageContentStream stream = new PDPageContentStream(pdf, page)) {
                    stream.drawImage(LosslessFactory.createFromImage(pdf, image),
                            content.left, info.getPageHeight() - content.bottom, w, h);
                }
            }
            pdf.save(pdfBytes); // PDFBox closes the stream it saves to; PdfDocument.writeTo must not
        }
        pdfBytes.writeTo(out);
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
        pages.clear();
        currentPage = null;
    }

    @Resetter
    public static void reset() {
        documents.clear();
    }
}
