/*
 * Rebuilds a FastJsonResponse.Field from a Parcel written in the SafeParcel layout.
 * validateObjectHeader yields the end offset, and the loop reads entries until that offset,
 * dispatching on field ids 1 to 9. ensureAtEnd then checks that reading stopped exactly there.
 * Fields absent from the parcel keep their defaults of 0, false or null.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zaa;

public final class FieldCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the absolute parcel position where this object's entries stop.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String firstString = null;
      String secondString = null;
      zaa converter = null;
      int firstInt = 0;
      int secondInt = 0;
      boolean firstFlag = false;
      int thirdInt = 0;
      boolean secondFlag = false;
      int fourthInt = 0;

      // each entry starts with a header whose low 16 bits hold the field id
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 1:
            firstInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            secondInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            firstFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            thirdInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            secondFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 6:
            firstString = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            fourthInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 8:
            secondString = SafeParcelReader.createString(parcel, header);
            break;
         case 9:
            converter = SafeParcelReader.createParcelable(parcel, header, zaa.CREATOR);
            break;
         default:
            // Unknown ids are skipped by their encoded size, so extra fields from a newer writer
            // do not abort the read.
            SafeParcelReader.skipUnknownField(parcel, header);
            break;
         }
      }

      // This throws if the loop ended past end, which means an entry's size ran beyond the object.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The arguments follow field id order, ids 1 through 9.
      return new FastJsonResponse.Field<>(firstInt, secondInt, firstFlag, thirdInt, secondFlag, firstString, fourthInt, secondString, converter);
   }

   @Override
   public final Object[] newArray(int size) {
      // Used when a Parcelable array is read; every slot starts null.
      return new FastJsonResponse.Field[size];
   }
}
