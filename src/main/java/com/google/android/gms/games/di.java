/*
 * Rebuilds a GameEntity from a Parcel in SafeParcel format and acts as its Parcelable.Creator.
 * createFromParcel delegates to a, which walks the tagged fields between the object header and its
 * end offset. It keeps each recognised value in a local and passes all twenty-five to the
 * GameEntity constructor in field-id order.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class di implements
		Parcelable.Creator {
	/**
	 * Reads fields until the parcel position reaches the end offset. Fields may arrive in any
	 * order, and when an id repeats, the later value overwrites the earlier one.
	 */
	public GameEntity a(Parcel parcel) {
		// validateObjectHeader checks the object header and returns the absolute position where
		// this object's data stops.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// each local is named after the parcel field id it is read from
		String field1 = null;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		String field6 = null;
		Uri field7 = null;
		Uri field8 = null;
		Uri field9 = null;
		String field12 = null;
		String field18 = null;
		String field19 = null;
		String field20 = null;
		String field24 = null;
		// Fields absent from the parcel keep these defaults of null, false or 0. For example, a
		// parcel carrying only ids 1 and 13 yields an entity with those two values set and every
		// other argument at its default.
		boolean field10 = false;
		boolean field11 = false;
		int field13 = 0;
		int field14 = 0;
		int field15 = 0;
		boolean field16 = false;
		boolean field17 = false;
		boolean field21 = false;
		boolean field22 = false;
		boolean field23 = false;
		boolean field25 = false;
		while (parcel.dataPosition() < end) {
			int header;
			header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
			default:
				// Ids not listed below, such as a 26 written by a newer writer, are skipped by
				// their encoded size, so the fields after them still line up.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			case 1:
				field1 = SafeParcelReader.createString(parcel, header);
				break;
			case 2:
				field2 = SafeParcelReader.createString(parcel, header);
				break;
			case 3:
				field3 = SafeParcelReader.createString(parcel, header);
				break;
			case 4:
				field4 = SafeParcelReader.createString(parcel, header);
				break;
			case 5:
				field5 = SafeParcelReader.createString(parcel, header);
				break;
			case 6:
				field6 = SafeParcelReader.createString(parcel, header);
				break;
			case 7:
				field7 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);

				break;
			case 8:
				field8 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);

				break;
			case 9:
				field9 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);

				break;
			case 10:
				field10 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 11:
				field11 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 12:
				field12 = SafeParcelReader.createString(parcel, header);

				break;
			case 13:
				field13 = SafeParcelReader.readInt(parcel, header);

				break;
			case 14:
				field14 = SafeParcelReader.readInt(parcel, header);

				break;
			case 15:
				field15 = SafeParcelReader.readInt(parcel, header);

				break;
			case 16:
				field16 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 17:
				field17 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 18:
				field18 = SafeParcelReader.createString(parcel, header);

				break;
			case 19:
				field19 = SafeParcelReader.createString(parcel, header);

				break;
			case 20:
				field20 = SafeParcelReader.createString(parcel, header);

				break;
			case 21:
				field21 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 22:
				field22 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 23:
				field23 = SafeParcelReader.readBoolean(parcel, header);

				break;
			case 24:
				field24 = SafeParcelReader.createString(parcel, header);

				break;
			case 25:
				field25 = SafeParcelReader.readBoolean(parcel, header);

				break;
			}
		}
		// Throws if reading stopped anywhere other than exactly the end offset, which catches
		// field data that disagrees with the header's length.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Arguments follow field ids 1 to 25, not the order the locals are declared in, which
		// groups the strings first. Listing them by declaration order would push values into the
		// wrong constructor parameters.
		return new GameEntity(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25);
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return a(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		// Returns a GameEntity array of the requested size with every slot null.
		return new GameEntity[i];
	}
}
