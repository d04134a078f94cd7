package android.support.v4.media.session;

public class f_2 {
    // ==== data part (helper "data-events"): q, e, z, r ====
    // Screen diagonal in inches.
    public static double q(android.content.Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    // Hidden-string look-up: the text is handed back as it is.
    public static String e(String s) {
        return s;
    }

    // Holidays matching the where/order clauses, each with its region's id and name.
    public static java.util.ArrayList<com.norritec.act_cal_main.HolidayData> z(android.content.Context context, String where, String order) {
        java.util.ArrayList<com.norritec.act_cal_main.HolidayData> list = new java.util.ArrayList<>();
        database.EventDatabaseHelper helper = new database.EventDatabaseHelper(context);
        android.database.sqlite.SQLiteDatabase db = helper.getReadableDatabase();
        android.database.Cursor c = db.rawQuery("SELECT holiday.*, region.NAME AS REGION_NAME FROM holiday LEFT JOIN region ON region.id=holiday.REGION_ID " + where + " " + order, null);
        while (c.moveToNext()) {
            com.norritec.act_cal_main.HolidayData h = new com.norritec.act_cal_main.HolidayData();
            h.id = c.getLong(c.getColumnIndexOrThrow("id"));
            h.year = c.getInt(c.getColumnIndexOrThrow("YEAR"));
            h.region.id = c.getLong(c.getColumnIndexOrThrow("REGION_ID"));
            h.region.name = c.getString(c.getColumnIndexOrThrow("REGION_NAME"));
            h.name = c.getString(c.getColumnIndexOrThrow("NAME"));
            h.dateMillis = c.getLong(c.getColumnIndexOrThrow("DATE"));
            byte[] png = c.getBlob(c.getColumnIndexOrThrow("THUMBNAIL"));
            if (png != null) {
                h.bitmap = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
            }
            list.add(h);
        }
        c.close();
        helper.close();
        return list;
    }

    // Stores the holidays; YEAR follows each one's date, REGION_ID its region.
    public static void r(android.content.Context context, java.util.ArrayList<com.norritec.act_cal_main.HolidayData> list) {
        database.EventDatabaseHelper helper = new database.EventDatabaseHelper(context);
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        db.beginTransaction();
        for (com.norritec.act_cal_main.HolidayData h : list) {
            cal.setTimeInMillis(h.dateMillis);
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("YEAR", cal.get(java.util.Calendar.YEAR));
            values.put("REGION_ID", h.region.id);
            values.put("NAME", h.name);
            values.put("DATE", h.dateMillis);
            h.id = db.insert("holiday", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        helper.close();
    }

    // ==== integrity check (helper "pdf-output"): c ====
    // radius 0 when the store installed the app, otherwise a non-zero code (1 no installer, 2 another one)
    public static app.util.RoundRectTransition c(android.app.Activity activity) {
        String installer = null;
        try {
            installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if ("com.android.vending".equals(installer)) return new app.util.RoundRectTransition(0);
        return new app.util.RoundRectTransition(installer == null ? 1 : 2);
    }
}
