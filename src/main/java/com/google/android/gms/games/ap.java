/*
 * Rebuilds a PlayerLevel from a SafeParcel-style parcel. Field 1 goes to an int and fields 2 and 3
 * go to longs. Other ids go to SafeParcelReader.b, and the three values are passed to the
 * constructor.
 */
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ap
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.b(parcel);
    int field1 = 0;
    long field3 = 0L;
    long field2 = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.a(parcel);
      switch (SafeParcelReader.a(header))
      {
      default: 
        SafeParcelReader.b(parcel, header);
        break;
      case 3: 
        field3 = SafeParcelReader.j(parcel, header);
        break;
      case 2: 
        field2 = SafeParcelReader.j(parcel, header);
        break;
      case 1: 
        field1 = SafeParcelReader.h(parcel, header);
      }
    }
    SafeParcelReader.Z(parcel, end);
    // The cases are listed from 3 down to 1, but switch order has no effect. The constructor takes
    // the values as id 1, 2, 3.
    return new PlayerLevel(field1, field2, field3);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlayerLevel[size];
  }
}
