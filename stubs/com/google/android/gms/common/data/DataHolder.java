// Stand-in for Play services' DataHolder: rows of named columns, in one window, with the status of the load that
// filled them.
package com.google.android.gms.common.data;

import android.content.ContentValues;

public final class DataHolder {
    private final int statusCode;
    private final ContentValues[] rows;

    public DataHolder(int statusCode, ContentValues... rows) {
        this.statusCode = statusCode;
        this.rows = rows;
    }

    /** An empty holder that carries only the status. */
    public static DataHolder b(int statusCode) {
        return new DataHolder(statusCode);
    }

    public int b() {
        return statusCode;
    }

    public int d() {
        return rows.length;
    }

    /** The window that holds the row: all rows stand in one window. */
    public int a(int row) {
        return 0;
    }

    public String c(String column, int row, int window) {
        return rows[row].getAsString(column);
    }

    public int b(String column, int row, int window) {
        Integer value = rows[row].getAsInteger(column);
        return value == null ? 0 : value;
    }

    public long getLong(String column, int row) {
        Long value = rows[row].getAsLong(column);
        return value == null ? 0 : value;
    }
}
