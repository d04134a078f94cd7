/*
 * Logs the result of a media scan, with the scanned path and the content URI it produced, under
 * one of two log tags chosen by mode.
 */
package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
  public final int mode;

  public ScanLogListener(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onScanCompleted(String path, Uri uri) {
    // Mode 0 uses the scanner tag with compact text, and every other value takes the default
    // branch.
    switch (mode) {
      case 0:
      {
        Log.i("scanner", "scanned" + path + ":");
        Log.i("scanner", "->uri=" + uri);
        break;
      }
      default:
      {
        Log.i("ExternalStorageEx", "Scanned " + path + ":");
        Log.i("ExternalStorageEx", "-> uri=" + uri);
        break;
      }
    }
  }
}
