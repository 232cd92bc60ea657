/*
 * Static pass-throughs to android.system.Os that duplicate, close or reposition a file descriptor,
 * reporting failures as ErrnoException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
    public static FileDescriptor duplicateDescriptor(FileDescriptor fd) throws ErrnoException {
        return Os.dup(fd);
    }

    public static void closeDescriptor(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }

    public static long seekDescriptor(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        // Returns the resulting offset, measured from the start of the file.
        return Os.lseek(fd, offset, whence);
    }
}
