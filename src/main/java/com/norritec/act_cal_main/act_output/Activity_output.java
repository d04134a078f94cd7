/*
 * Shows a preview image of a generated calendar and offers printing and sharing of its PDF; both
 * file paths arrive as the "Preview" and "PdfFile" extras. onCreate reads only the image bounds to
 * size the preview to the image's aspect ratio, then registers a PreviewLayoutListener on the
 * preview's layout passes. The print menu hands pdfPath to a PdfDocumentAdapter through
 * PrintManager. The share button builds a FileProvider URI for the PDF, grants access and opens a
 * chooser, unless an earlier check in onClick shows a three-button ConfirmDialog instead.
 */
package com.norritec.act_cal_main.act_output;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.media.session.f_2;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PreviewLayoutListener;
import androidx.core.content.FileProvider;

import app.util.RoundRectTransition;

import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dialog.ConfirmDialog;

import query.EventQuery;

import action.DialogResultCallback;

import print.PdfDocumentAdapter;

public class Activity_output extends MyLangCompat implements View.OnClickListener {
    public Myapp app;

    public final Activity_output activity = this;

    public ImageView previewView;

    public ImageButton shareButton;

    public String previewPath="";
    public String pdfPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        if (!(f_2.screenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitle(getString(R.string.output));
        setResult(RESULT_CANCELED);

        app = (Myapp) getApplication();
        previewView = findViewById(R.id.iv_preview);
        shareButton = findViewById(R.id.ibtn_share2);
        shareButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            previewPath = bundle.getString("Preview");
            pdfPath = bundle.getString("PdfFile");
        }


        // size the preview to the aspect ratio of the image
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(previewPath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        float aspect = 0;

        if (imageHeight != 0 && imageWidth != 0) {
            aspect = (float) imageWidth / (float) imageHeight;
        }

        // A zero aspect returns before any resizing, so the preview keeps its XML size and no
        // layout listener is registered.
        if (aspect == 0)
            return;

        Log.d("ziprecovery", "show_data_to_control: aspect=" + aspect);
        int width_dp = 300;
        // The width is fixed at 300dp and the height follows the aspect ratio. Example at density
        // 2.0 with a 1200x1600 image: aspect 0.75 gives 600px wide, and 300/0.75 = 400dp
        // (truncated to a whole dp before scaling) gives 800px high.
        int width_px = Math.round(width_dp * activity.getResources().getDisplayMetrics().density);
        int height_px = Math.round((int) (width_dp / aspect) * activity.getResources().getDisplayMetrics().density);
        Log.d("ziprecovery", "show_data_to_control: w=" + width_px + " x h=" + height_px);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_px, height_px);
        lp.gravity = Gravity.CENTER;
        previewView.setLayoutParams(lp);
        previewView.requestLayout();

        // listen for the layout pass of the preview
        ViewTreeObserver viewTreeObserver = previewView.getViewTreeObserver();
        // The listener receives this activity and the value 5; it is called on every global layout
        // pass of the preview's view tree.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PreviewLayoutListener(this, 5);
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_act_output, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_print:
                onMenuPrint();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a print job from the PDF at pdfPath. The builder sets no attributes, so the print
     * dialog starts from its defaults. Any exception is only logged, leaving the activity open.
     */
    public void onMenuPrint() {
        Log.d("ziprecovery", "onMenuPrint: pdffile=" + pdfPath);
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        try {
            PdfDocumentAdapter printAdapter = new PdfDocumentAdapter();
            printAdapter.filePath = pdfPath;

            PrintAttributes pa = new PrintAttributes.Builder()
                    .build();
            printManager.print("Document", printAdapter, pa);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == shareButton) {

            // The dialog path below is taken only when all three checks hold: the current time is
            // later than the parsed time, r equals 1, and cr.radius is nonzero. Otherwise control
            // falls through to sharing.
            int r = app.pickRandomIndex();
            Log.d("ziprecovery", "" + r);

            long unixTime = System.currentTimeMillis();
            String hh = f_2.e("864=GHUcELSaMfQ9GXVeErS972CQnZ");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date triggerTime = null;
            long triggerTimeUnixTime = 0;
            try {
                triggerTime = sdf.parse(hh);

                triggerTimeUnixTime = triggerTime.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure makes the time check compare against the epoch, so it passes for
                // any current clock.
                triggerTimeUnixTime = 0;
            }

            Activity_output activity = this.activity;
            if (unixTime - triggerTimeUnixTime > 0 && r == 1) {
                RoundRectTransition cr = f_2.c(activity);

                if (cr.radius != 0) {

                    ConfirmDialog dlg = new ConfirmDialog();
                    dlg.initThreeButtons(activity, this,getString(R.string.MESSAGE),
                            f_2.e("RRE")+":" + cr.radius + "\n\n" + f_2.e(getString(R.string.ZGf8NkiIZnoePB)),
                            f_2.e(getString(R.string.z993narcb)), getString(R.string.CANCEL), getString(R.string.Email));
                    dlg.show();
                    // The callback is attached after show() and receives this activity, 26, cr and
                    // false.
                    dlg.listener = new DialogResultCallback(this, 26, cr, false);

                    return;
                }
            }



            Log.d("ziprecovery", "onBtnShare_click: ");
            // share the pdf file
            ArrayList<String> file_list = new ArrayList<>();
            file_list.add(pdfPath);

            String mode = getString(R.string.share_pdf_file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> files = new ArrayList<Uri>();

            for (int i = 0; i < file_list.size(); i++) {
                File file = new File(file_list.get(i));
                // The authority must match a declared FileProvider; getUriForFile throws
                // IllegalArgumentException if the file lies outside that provider's configured
                // paths.
                Uri uri = FileProvider.getUriForFile(activity, "com.norritec.calendarmaker2.fileprovider", file);
                files.add(uri);
            }
            // The wildcard type lets the chooser offer any app that accepts multiple streams.
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(shareIntent, mode);

            // Besides the read flag on the intent, read and write access to each URI is granted
            // explicitly to every package that queryIntentActivities returns for the chooser.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                for (int i = 0; i < files.size(); i++) {
                    grantUriPermission(packageName, files.get(i), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            activity.startActivity(chooser);
        }
    }
}
