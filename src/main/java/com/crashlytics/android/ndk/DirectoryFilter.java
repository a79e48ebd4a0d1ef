/*
 * Accepts only directories, so a listing filtered by it yields subdirectories alone.
 */
package com.crashlytics.android.ndk;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter
{
  @Override
  public boolean accept(File file)
  {
    return file.isDirectory();
  }
}
