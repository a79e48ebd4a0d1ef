// Stand-in for the Fabric SDK's file store interface.
package io.fabric.sdk.android.services.persistence;

import java.io.File;

public interface FileStore {
    File getFilesDir();
}
