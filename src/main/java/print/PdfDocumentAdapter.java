/*
 * Hands an existing PDF file to the Android print framework. onLayout reports the document with an
 * unknown page count, and onWrite streams the file's bytes unchanged into the destination, so
 * print settings never alter the content.
 */
package print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the PDF at filePath as it is.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {
    /**
     * Must hold the PDF path before printing starts; its file name part also becomes the document
     * name reported to the print job.
     */
    public String filePath = "";

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // The layout counts as changed only when the attributes differ, for example a new paper
        // size; with the same attributes the framework can reuse the output it already has.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            int n;
            // Cancellation is checked once per 8 KB chunk, so a 1 MB file is checked about 128
            // times. read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buf, 0, n);
            }
            // The whole file is always written, so ALL_PAGES is reported whatever page range was
            // asked for.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to open or copy the file ends the job as failed, passing the exception's
            // message.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
