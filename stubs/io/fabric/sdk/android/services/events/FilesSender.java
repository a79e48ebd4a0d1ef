// Stand-in for the Fabric SDK's files sender interface: true when the files have been sent.
package io.fabric.sdk.android.services.events;

import java.io.File;
import java.util.List;

public interface FilesSender {
    boolean send(List<File> files);
}
