/*
 * Holds one sound entry: a raw resource id or file path, plus title, timing and position fields.
 * It can be sent through a Parcel, and the click listeners compare its resId with the playing one.
 */
package app.recording;

import android.os.Parcel;
import android.os.Parcelable;

public class Recording implements Parcelable {
   public int kind;
   public int level;
   public String filePath;
   public int resId;
   public long startTime;
   public long endTime;
   public int position;
   public String title;
   public boolean checked;
   /**
    * Android looks up a static field named CREATOR to rebuild a Parcelable.
    */
   public static final Creator<Recording> CREATOR = new RecordingCreator();

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match the Parcel constructor, because a Parcel is read back by position.
    * The checked field is not written, so a copy read back has checked false.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.title);
      parcel.writeLong(this.startTime);
      parcel.writeLong(this.endTime);
      parcel.writeInt(this.resId);
      parcel.writeString(this.filePath);
      parcel.writeInt(this.kind);
      parcel.writeInt(this.position);
      parcel.writeInt(this.level);
   }

   public Recording(Parcel parcel) {
      this.title = parcel.readString();
      this.startTime = parcel.readLong();
      this.endTime = parcel.readLong();
      this.resId = parcel.readInt();
      this.filePath = parcel.readString();
      this.kind = parcel.readInt();
      this.position = parcel.readInt();
      this.level = parcel.readInt();
   }

   public Recording() {
   }
}
