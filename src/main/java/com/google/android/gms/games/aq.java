/*
 * Rebuilds a PlayerLevelInfo from a SafeParcel-style parcel. Ids 1 and 2 are longs, and ids 3 and
 * 4 are nested PlayerLevel values read through PlayerLevel.CREATOR. Any other id goes to
 * SafeParcelReader.b.
 */
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class aq
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.b(parcel);
    // A nested level that is missing from the parcel stays null and is passed to the constructor
    // as null.
    PlayerLevel field3 = null;
    PlayerLevel field4 = null;
    long field1 = 0L;
    long field2 = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.a(parcel);
      switch (SafeParcelReader.a(header))
      {
      default: 
        SafeParcelReader.b(parcel, header);
        break;
      case 4: 
        field4 = SafeParcelReader.a(parcel, header, PlayerLevel.CREATOR);
        break;
      case 3: 
        field3 = SafeParcelReader.a(parcel, header, PlayerLevel.CREATOR);
        break;
      case 2: 
        field2 = SafeParcelReader.j(parcel, header);
        break;
      case 1: 
        field1 = SafeParcelReader.j(parcel, header);
      }
    }
    SafeParcelReader.Z(parcel, end);
    // The arguments are in id order 1, 2, 3, 4, even though the locals and cases are listed in
    // another order.
    return new PlayerLevelInfo(field1, field2, field3, field4);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlayerLevelInfo[size];
  }
}
