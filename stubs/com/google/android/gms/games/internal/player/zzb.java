// Stand-in for Play Games' most-recent-game info of a player; its creator reads past the parcelled object, whose
// fields nothing here reads.
package com.google.android.gms.games.internal.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzb {
    public static final Parcelable.Creator<zzb> CREATOR = new Parcelable.Creator<zzb>() {
        @Override
        public zzb createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzb();
        }

        @Override
        public zzb[] newArray(int size) {
            return new zzb[size];
        }
    };
}
