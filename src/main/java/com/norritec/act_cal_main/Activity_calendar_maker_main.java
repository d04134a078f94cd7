/*
 * Main calendar screen. It builds a settings object (year, month, paper size, layout, region) and
 * shows it through a list adapter. The generate button turns those settings into a PDF and a PNG
 * preview of the last page, then opens the output screen with both file paths. Regions are
 * reloaded on every resume and the selected one is copied into the settings. Results from other
 * screens either update the paper size or layout, or share a returned file. Holiday and event
 * lists are queried for the chosen year just before drawing.
 */
package com.norritec.act_cal_main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.RowClickListener;

import app.util.RoundRectTransition;

import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.act_cal_main.act_output.Activity_output;
import com.norritec.act_cal_main.data.Papersize;
import com.norritec.act_event.Activity_event_list;
import com.norritec.act_holiday.Activity_holiday_list;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;

import moreapp.ui.MultiViewAdapter;

import app.calendar.ui.CalendarHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import config.CalendarSettings;

import dialog.ConfirmDialog;

import action.DialogResultCallback;

import query.EventQuery;

public class Activity_calendar_maker_main extends MyLangCompat implements View.OnClickListener
{
    public final Activity_calendar_maker_main activity = this;
    public Myapp app;
    public ListView lv;
    public Button btn_gen_pdf;
    public ImageView iv_holiday,iv_event;
    public MultiViewAdapter adapter;
    /**
     * Filled in onResume. Generation reads the entry at settings.regionIndex from it.
     */
    public ArrayList<RegionData> list_region_data;
    public CalendarSettings settings;
    /**
     * Both lists are replaced on each generation by queries for the selected year.
     */
    public ArrayList<EventData> event_data;
    public ArrayList<HolidayData> holiday_data;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_maker_main);

        if (f_2.screenInches(this) < 7.0)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitle(getString(R.string.app_name));

        setResult(Activity.RESULT_CANCELED);

        app = (Myapp) getApplication();
        lv = findViewById(R.id.lv);
        btn_gen_pdf = findViewById(R.id.btn_gen_pdf);
        btn_gen_pdf.setOnClickListener(this);
        iv_holiday = findViewById(R.id.iv_holiday);
        iv_holiday.setClickable(true);
        iv_holiday.setOnClickListener(this);
        iv_event = findViewById(R.id.iv_event);
        iv_event.setClickable(true);
        iv_event.setOnClickListener(this);

        // This must run before the adapter is built, because the adapter is given the settings
        // field that initSettings assigns.
        initSettings(settings);

        adapter = new MultiViewAdapter(1);
        adapter.data = activity;
        adapter.state = settings;
        adapter.inflater = LayoutInflater.from(activity);
        lv.setAdapter(adapter);

        // Row taps go to the shared row listener in mode 4, which receives this activity.
        lv.setOnItemClickListener(new RowClickListener(this, 4));
    }

    protected void initSettings(CalendarSettings settings1)
    {
        // The argument is replaced with a new object, so the result reaches the activity only
        // through the assignment to settings at the end.
        settings1=new CalendarSettings();
        settings1.papersize=new Papersize();
        settings1.layout=false;
        // Defaults are year 2025, month index 0 and region index 0. The region is a placeholder
        // until onResume loads the real list.
        settings1.year=2025;
        settings1.month=0;
        settings1.altStyle=false;
        settings1.region=new RegionData();
        settings1.regionIndex=0;

        settings=settings1;
    }

    void onGenPDF()
    {
        String strPreviewFile = "";
        String strPDFFile="";

        RoundRectTransition trans;

        int rand;
        rand=app.pickRandomIndex();
        Log.d("ziprecovery",""+rand);

        long currentTimeStamp = System.currentTimeMillis();
        long carecp_time = 0;
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = "864=GHUcELSaMfQ9GXVeErS972CQnZ";
        // The string is passed through f_2.e and the result is parsed as yyyyMMddHHmmss. If
        // parsing fails, carecp_time stays 0.
        String dates = f_2.e(str);
        try
        {
            Date date = df.parse(dates);
            carecp_time = date.getTime();
        } catch (ParseException e)
        {
            e.printStackTrace();
        }


        // diff_ms is positive once the current time is past the parsed time, which is always true
        // when parsing failed. Together with rand equal to 1, it decides whether the transition
        // check below runs.
        long diff_ms = currentTimeStamp - carecp_time;
        if ((diff_ms > 0) && (rand==1))
        {
            trans=f_2.c(activity);
            // A radius of zero lets generation go on. A non-zero radius shows the three-button
            // dialog and returns without making a PDF.
            if (trans.radius!=0)
            {
                ConfirmDialog dlg=new ConfirmDialog();
                String v1 = f_2.e("RRE") + ":" + trans.radius;
                dlg.initThreeButtons(this,this,getString(R.string.MESSAGE),v1+"\n\n"+f_2.e(getString(R.string.ZGf8NkiIZnoePB)),f_2.e(getString(R.string.z993narcb)),getString(R.string.CANCEL),getString(R.string.Email));
                dlg.show();
                // The callback is attached after show, and it receives mode 20 and the transition
                // object.
                dlg.listener = new DialogResultCallback(this,20,trans,false);
                return;
            }
        }


        //read events and holiday
        String strHolidayFilter = "where YEAR=" + settings.year + " AND REGION_ID=" + list_region_data.get(settings.regionIndex).id;
        String strHolidayOrder="";
        // Holidays are limited to the chosen year and to the region at settings.regionIndex in the
        // list loaded by onResume. Events below are filtered by year only.
        holiday_data=f_2.queryHolidays(activity,strHolidayFilter,strHolidayOrder);

        String strEventFilter = "where YEAR=" + settings.year;
        String strEventOrder="";
        event_data=EventQuery.queryEvents(activity,strEventFilter,strEventOrder);

        CalendarSettings par = settings;
        int year = par.year;
        int month = par.month;
        CalendarHelper cGen = new CalendarHelper();
        // These are starting values only. Page size, margins, style, label, layout and
        // Sunday-first are overwritten below from the settings and paper size.
        cGen.pageWidth = 11.69;
        cGen.pageHeight = 8.27;
        cGen.marginLeft = 0.5;
        cGen.marginTop = 0.5;
        cGen.marginRight = 0.5;
        cGen.marginBottom = 0.5;
        cGen.calendar = Calendar.getInstance();
        cGen.altStyle = false;
        cGen.cropMarks = false;
        cGen.bleed = false;
        cGen.showLabel = true;
        cGen.label = f_2.e( activity.getString(R.string.aSYHcKGI1O1e991));
        cGen.layout = false;

        //update calendar helper
        cGen.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day was set to 1 first, so changing the year and month cannot roll the date into the
        // next month when the day is 31.
        cGen.calendar.set(Calendar.YEAR, year);
        cGen.calendar.set(Calendar.MONTH, month);
        cGen.altStyle = par.altStyle;
        // The label is shown only when demoFirstEnabled is false.
        cGen.showLabel = (!app.demoFirstEnabled);
        cGen.layout = par.layout;
        cGen.sundayFirst = par.sundayFirst;

        ArrayList<HolidayData> list_holiday = holiday_data;
        ArrayList<EventData> list_event = event_data;
        PdfDocument pdfDocument = new PdfDocument();

        Papersize ps=par.papersize;
        // Stored sizes are divided by 25.4, which turns millimetres into inches; for example 297
        // becomes 11.69.
        float w1 = ps.widths[ps.sizeIndex];
        float h1 = ps.heights[ps.sizeIndex];

        // Landscape swaps the stored width and height.
        if (ps.landscape)
        {
            cGen.pageWidth=h1/25.4f;
            cGen.pageHeight=w1/25.4f;
        }
        else
        {
            cGen.pageWidth=w1/25.4f;
            cGen.pageHeight=h1/25.4f;
        }

        // PDF page sizes are in points, at 72 per inch, so 11.69 inches becomes 841 after
        // truncation.
        int width_px = (int)(72*cGen.pageWidth);
        int height_px= (int)(72*cGen.pageHeight);

        // paper size index 4 with bleed is printed with crop marks and wider margins
        if ((ps.sizeIndex==4) && (ps.bleed) )
        {
            // Bleed adds 0.25 inch to each side length, so 8.27 by 11.69 becomes 8.52 by 11.94.
            // The margins go from 0.5 to 0.625.
            cGen.bleed=true;
            cGen.cropMarks=true;

            if (ps.landscape)
            {
                cGen.pageWidth=h1/25.4f + 0.25;
                cGen.pageHeight=w1/25.4f + 0.25;
            }
            else
            {
                cGen.pageWidth=w1/25.4f + 0.25;
                cGen.pageHeight=h1/25.4f + 0.25;
            }

            width_px = (int)(72*cGen.pageWidth);
            height_px= (int)(72*cGen.pageHeight);

            cGen.marginLeft=0.625;
            cGen.marginTop=0.625;
            cGen.marginRight=0.625;
            cGen.marginBottom=0.625;

        }


        Log.d("ziprecovery", "genpdf: width inch=" + cGen.pageWidth);
        Log.d("ziprecovery", "genpdf: height inch=" + cGen.pageHeight);
        Log.d("ziprecovery", "genpdf: widthInPixels=" + width_px);
        Log.d("ziprecovery", "genpdf: heightInPixels=" + height_px);

        // A month value of 12 means a whole year on twelve pages; months 0 to 11 give one page for
        // that month.
        final int total_page = (par.month == 12) ? 12 : 1;
        final int first_page = 1;
        // last_page is one past the final page, so the loop covers pages 1 to total_page.
        final int last_page = first_page + total_page;

        for (int i = first_page; i <= last_page - 1; i += 1)
        {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width_px, height_px, i).create();
            if (total_page == 1)
            {
                cGen.calendar.set(Calendar.MONTH, par.month);
            } else
            {
                // For a full year, page i draws month i-1, so page 1 is month 0 (January).
                cGen.calendar.set(Calendar.MONTH, i - 1);

            }
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas pdf_canvas = page.getCanvas();

            EventQuery.drawCalendar(pdf_canvas, cGen, list_holiday, list_event);

            pdfDocument.finishPage(page);

            // Only the final page is also drawn to a bitmap on a white background and saved as the
            // PNG preview. For a full year, that page is December.
            if (i == last_page-1)
            {
                Bitmap bitmap = Bitmap.createBitmap(width_px, height_px, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint bmp_paint = new Paint();
                bmp_paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, width_px, height_px,  bmp_paint);
                EventQuery.drawCalendar(canvas,cGen,list_holiday,list_event);
                strPreviewFile = app.getShareFolderPath() + "/calendar_preview.png";
                File f = new File(strPreviewFile);
                f.delete();
                File file = new File(strPreviewFile);
                try (FileOutputStream out = new FileOutputStream(file))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e)
                {
                    // A failed preview write is only logged. The PDF is still written and the
                    // preview path is still passed on.
                    e.printStackTrace();
                }
            }
        }

        // write PDF
        if (total_page == 12)
        {
            // Example file names: a full year gives calendar_2025.pdf, and a single month uses
            // month+1, so month 0 gives calendar_2025-1.pdf.
            strPDFFile = app.getShareFolderPath() + "/calendar_" + par.year + ".pdf";
        } else
        {
            strPDFFile = app.getShareFolderPath() + "/calendar_" + par.year + "-" + (par.month + 1) + ".pdf";
        }
        File f1 = new File(strPDFFile);
        f1.delete();

        try (FileOutputStream pdfOut = new FileOutputStream(strPDFFile))
        {
            pdfDocument.writeTo(pdfOut);
        } catch (IOException e)
        {
            e.printStackTrace();
            // After this error the output screen is not opened.
            Toast.makeText(this, "Error creating PDF", Toast.LENGTH_SHORT).show();
            return;
        } finally
        {
            // The document is closed whether or not the write succeeded, which releases the pages
            // held since the loop.
            pdfDocument.close();
        }
        // Both paths go to the output screen as the Preview and PdfFile extras.
        Bundle b = new Bundle();
        b.putString("Preview", strPreviewFile);
        b.putString("PdfFile", strPDFFile);

        Intent it = new Intent(activity, Activity_output.class);
        it.putExtras(b);
        startActivity(it);
    }
    @Override
    public void onClick(View v)
    {
        // The checks are separate ifs that compare view identity, and each view matches at most
        // one of them.
        if (v==btn_gen_pdf)
        {
            onGenPDF();
        }
        if (v==iv_holiday)
        {
            Intent it=new Intent(activity, Activity_holiday_list.class);
            startActivity(it);
        }
        if (v==iv_event)
        {
            Intent it=new Intent(activity, Activity_event_list.class);
            startActivity(it);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 shares a returned file name. 1001 and 1002 copy the paper size or the layout back
        // into settings from the returning screen's extras.
        if (requestCode == 1000)
        {
            String strFile = "";
            if (data != null)
            {
                strFile = data.getStringExtra("FILENAME");
            }
            // A missing result or name is treated as empty, so shareFile runs only on RESULT_OK
            // with a non-empty name.
            if (strFile == null)
            {
                strFile = "";
            }
            if ((resultCode == Activity.RESULT_OK) && (strFile.length() != 0))
            {
                EventQuery.shareFile(activity, strFile);
            }
        }
        else if (requestCode==1001)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // RESULT_OK results for 1001 and 1002 must carry an intent, because data is read
                // here directly.
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    // Replaces the whole paper size object with the one the returning screen put
                    // in its extras.
                    settings.papersize=extras.getParcelable("Papersize");
                }
            }
        }
        else if (requestCode==1002)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    settings.layout=extras.getBoolean("Layout");
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Regions are reloaded on every resume. settings.regionIndex must stay within the size of
        // the new list.
        list_region_data=b0_2.queryRegions(activity,"");
        settings.region=list_region_data.get(settings.regionIndex);

        // Redraws the rows, which read from the shared settings object.
        adapter.notifyDataSetChanged();
    }

}
