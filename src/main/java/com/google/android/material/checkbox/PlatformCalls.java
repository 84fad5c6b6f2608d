/*
 * Static one-line wrappers that put file-creation, permission-set, receiver-registration and
 * canvas-clipping calls in one place; each forwards its arguments unchanged apart from the fixed
 * null suffix or prefix.
 */
package com.google.android.material.checkbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/** Thin wrappers around platform and java.nio.file calls. */
public abstract class PlatformCalls {

  /**
   * Owner read and write only, with no group or other access.
   */
  public static Set<PosixFilePermission> ownerReadWrite() {
    // The string lists owner, group and other in that order, so "rw-------" is mode 0600 and
    // "rwx------" below is 0700.
    return PosixFilePermissions.fromString("rw-------");
  }

  public static Path createTempFile(Path directory, String prefix, FileAttribute<?>[] attributes)
      throws IOException {
    // A null suffix makes Files.createTempFile use ".tmp".
    return Files.createTempFile(directory, prefix, null, attributes);
  }

  /**
   * A null prefix leaves the whole name to Files.createTempDirectory; an attribute the file system
   * can't apply makes it throw.
   */
  public static Path createTempDirectory(Path directory, FileAttribute<?>[] attributes) throws IOException {
    return Files.createTempDirectory(directory, null, attributes);
  }

  /**
   * Owner read, write and execute only; on a directory, execute lets the owner enter it.
   */
  public static Set<PosixFilePermission> ownerAll() {
    return PosixFilePermissions.fromString("rwx------");
  }

  public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
    // Registered as exported, so broadcasts from other apps can reach the receiver.
    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
  }

  /**
   * Canvas.clipOutRect needs API 26; it removes the rectangle from the drawable area for the draw
   * calls that follow.
   */
  public static void clipOutRect(Canvas canvas, RectF rect) {
    canvas.clipOutRect(rect);
  }
}
