/*
 * Rebuilds a Recording through its Parcel constructor; newArray returns a Recording[] of the
 * requested size.
 */
package app.recording;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordingCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      return new Recording(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return new Recording[size];
   }
}
