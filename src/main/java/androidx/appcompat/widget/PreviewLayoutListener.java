/*
 * Global layout listener that, in mode 5, waits until the output screen's preview view has a size
 * and then fills it with the image at previewPath, scaled to exactly that size. Other modes do
 * nothing.
 */
package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.norritec.act_cal_main.act_output.Activity_output;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object owner;

    public PreviewLayoutListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 5:
                // load the preview scaled to the laid-out view, once
                Activity_output output = (Activity_output) this.owner;
                int w = output.previewView.getWidth();
                int h = output.previewView.getHeight();
                // Before layout the size is zero; the listener stays registered and tries again on
                // the next layout pass.
                if (w <= 0 || h <= 0) return;
                // Removed before decoding, so later layout passes do not decode the file again.
                output.previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap bitmap = BitmapFactory.decodeFile(output.previewPath);
                if (bitmap != null) {
                    output.previewView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, w, h, true));
                }
                break;
            default:
                break;
        }
    }
}
