/*
 * Writes a SafeParcelable object between two plain ints and reads it back with FieldCreator. The
 * header framing lets the creator skip the unknown field id and stop exactly at the object's end,
 * which the int read afterwards confirms.
 */
package com.google.android.gms.common.server.response;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.os.Parcel;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibFieldCreatorTest {
    @Test public void readsSafeParcelLayout() {
        Parcel p = Parcel.obtain();
        // Takes the first 4 bytes, so the object header starts at position 4.
        p.writeInt(77); // data before the object
        // beginObjectHeader reserves the header and finishObjectHeader fills in the object's
        // length once all fields are written.
        int h = beginObjectHeader(p);
        writeInt(p, 1, 1);
        writeInt(p, 2, 7);
        writeBoolean(p, 3, true);
        writeInt(p, 4, 0);
        writeInt(p, 42, 9); // unknown id: skipped
        writeBoolean(p, 5, true);
        writeString(p, 6, "name", false);
        writeInt(p, 7, 5);
        writeString(p, 8, "Type", false);
        // Field 9 holds a converter mapping "one" to 1, which the last assertion reads back
        // through the created field.
        writeParcelable(p, 9, zaa.zaa(new StringToIntConverter().add("one", 1)), 0, false);
        finishObjectHeader(p, h);
        p.writeInt(88); // data after it
        // Reading starts at the header, past the leading 77.
        p.setDataPosition(4);
        FastJsonResponse.Field f = (FastJsonResponse.Field) new FieldCreator().createFromParcel(p);
        // 88 comes next only if the creator consumed exactly the bytes the header recorded.
        assertEquals(88, p.readInt());
        assertEquals(7, f.zaa);
        assertTrue(f.zab);
        assertEquals(0, f.zac);
        assertTrue(f.zad);
        assertEquals("name", f.zae);
        assertEquals(5, f.getSafeParcelableFieldId());
        assertEquals("Type", f.zah);
        assertEquals(SafeParcelResponse.class, f.zag);
        assertEquals(1, f.zae("one"));
    }
}
