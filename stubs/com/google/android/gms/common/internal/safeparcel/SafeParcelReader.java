// Stand-in for Play services' SafeParcelReader: reads a safe-parcel object, whose fields each start with a header
// (field id in the low 16 bits, size in the high 16 bits, or 0xffff and the size in the next int). The short names
// (used by the player creators) and the readable names (used by the game creator) are the same reads.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    private static final int OBJECT_HEADER = 0x4f45;

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) == 0xffff0000 ? parcel.readInt() : header >>> 16;
    }

    /**
     * Unlike Play services, which also throws when the end lies beyond the parcel's data and uses
     * its own ParseException, this stub checks only the field id and throws
     * IllegalArgumentException.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        return start + size;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * The field's size is read but never checked, where Play services throws unless it is 4 here,
     * or 8 for a long.
     */
    public static int readInt(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static int b(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int a(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int a(int header) {
        return getFieldId(header);
    }

    public static void b(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static String r(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static long j(Parcel parcel, int header) {
        return readLong(parcel, header);
    }

    public static int h(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static boolean c(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    public static void Z(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
