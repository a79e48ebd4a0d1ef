/*
 * Opens a RandomAccessFile for the com.dralatec SDK only when file access is enabled for it.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class DralatecFilesBridge {

    public static RandomAccessFile randomAccessFileCtor (String filename, String mode) throws FileNotFoundException {
        Logger.d("DralatecFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DralatecFilesBridge;->randomAccessFileCtor(Ljava/lang/String;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        
        String sdk = "com.dralatec";
        
        // When disabled, a message-less FileNotFoundException is thrown, an exception the wrapped
        // constructor itself declares.
        if (!FilesBridge.isFilesEnabled(sdk)) {
            throw new FileNotFoundException();
        }

        return new RandomAccessFile (filename, mode);
    }

}
