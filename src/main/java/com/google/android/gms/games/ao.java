/*
 * Rebuilds a PlayerEntity from a parcel in the SafeParcel layout. createFromParcel hands the
 * parcel to a. a reads one header at a time until the data position reaches end, and stores each
 * value in the local picked by the id taken from that header. It then calls SafeParcelReader.Z
 * with end and passes every local to the PlayerEntity constructor. A field missing from the parcel
 * keeps its starting value of null, 0, 0L or false, and is passed on as that value.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.internal.player.zzb;

public class ao
  implements Parcelable.Creator
{
  public PlayerEntity a(Parcel parcel)
  {
    // The loop runs only while the data position is below end, so each branch must move the
    // position forward for the loop to finish.
    int end = SafeParcelReader.b(parcel);
    long field5 = 0L;
    long field7 = 0L;
    long field27 = 0L;
    String field1 = null;
    String field2 = null;
    Uri field3 = null;
    Uri field4 = null;
    String field8 = null;
    String field9 = null;
    String field14 = null;
    zzb field15 = null;
    PlayerLevelInfo field16 = null;
    String field20 = null;
    String field21 = null;
    Uri field22 = null;
    String field23 = null;
    Uri field24 = null;
    String field25 = null;
    int field6 = 0;
    boolean field18 = false;
    boolean field19 = false;
    int field26 = 0;
    // The locals are grouped by type, not by id. Adding a field means a new local here, a new case
    // below and a new argument at the right place in the constructor call.
    boolean field28 = false;
    // Each value is read by its field id; unknown ids are skipped.
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.a(parcel);
      // Ids 10 to 13 and 17 have no case. A parcel carrying them goes to the default branch, and
      // their values never reach the constructor.
      switch (SafeParcelReader.a(header))
      {
      default: 
        SafeParcelReader.b(parcel, header);
        break;
      case 1: 
        field1 = SafeParcelReader.r(parcel, header);
        break;
      case 2: 
        field2 = SafeParcelReader.r(parcel, header);
        break;
      case 3: 
        field3 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
        break;
      case 4: 
        field4 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
        break;
      case 5: 
        field5 = SafeParcelReader.j(parcel, header);
        break;
      case 6: 
        field6 = SafeParcelReader.h(parcel, header);
        break;
      case 7: 
        field7 = SafeParcelReader.j(parcel, header);
        break;
      case 8: 
        field8 = SafeParcelReader.r(parcel, header);
        break;
      case 9: 
        field9 = SafeParcelReader.r(parcel, header);
        break;
      case 14: 
        field14 = SafeParcelReader.r(parcel, header);
        break;
      case 15: 
        field15 = SafeParcelReader.a(parcel, header, zzb.CREATOR);
        break;
      case 16: 
        field16 = SafeParcelReader.a(parcel, header, PlayerLevelInfo.CREATOR);
        break;
      case 18: 
        field18 = SafeParcelReader.c(parcel, header);
        break;
      case 19: 
        field19 = SafeParcelReader.c(parcel, header);
        break;
      case 20: 
        field20 = SafeParcelReader.r(parcel, header);
        break;
      case 21: 
        field21 = SafeParcelReader.r(parcel, header);
        break;
      case 22: 
        field22 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
        break;
      case 23: 
        field23 = SafeParcelReader.r(parcel, header);
        break;
      case 24: 
        field24 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
        break;
      case 25: 
        field25 = SafeParcelReader.r(parcel, header);
        break;
      case 26: 
        field26 = SafeParcelReader.h(parcel, header);
        break;
      case 27: 
        field27 = SafeParcelReader.j(parcel, header);
        break;
      case 28: 
        field28 = SafeParcelReader.c(parcel, header);
      }
    }
    SafeParcelReader.Z(parcel, end);
    // The arguments follow ascending field id (1 to 9, 14 to 16, 18 to 28), 23 in all. Swapping
    // two of the same type, such as field5 and field7, would still compile but would put the
    // values in the wrong places.
    return new PlayerEntity(field1, field2, field3, field4, field5, field6, field7, field8, field9, field14, field15, field16, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28);
  }
  
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    // Delegates to a, so code holding an ao can call a directly and get a PlayerEntity without a
    // cast.
    return a(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    // Returns a PlayerEntity array of the requested size with every slot null.
    return new PlayerEntity[size];
  }
}
