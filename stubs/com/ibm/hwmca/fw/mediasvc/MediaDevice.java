/*
 * Stand-in for the console framework's locked removable media device: it mounts and unmounts
 * the real device node (as root, through the framework's command runner), tells where it is
 * mounted and how much room is left, and gives up its lock.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;

public class MediaDevice
{
    private final MediaServices services;
    private final MediaDeviceIdentifier id;
    private final File mountPoint;

    MediaDevice(MediaServices services, MediaDeviceIdentifier id, File mountPoint)
    {
        this.services = services;
        this.id = id;
        this.mountPoint = mountPoint;
    }

    public MediaDeviceIdentifier getIdentifier()
    {
        return id;
    }

    public boolean isMounted()
    {
        return services.currentMountPoint(id) != null;
    }

    public void mountReadWrite() throws MediaDeviceException
    {
        mount("rw");
    }

    public void mountReadOnly() throws MediaDeviceException
    {
        mount("ro");
    }

    private void mount(String mode) throws MediaDeviceException
    {
        checkLock();
        mountPoint.mkdirs();
        CommandResult r = run(new String[] { "mount", "-o", mode, id.getDevicePath(), mountPoint.getPath() });
        if (r.getExitValue() != 0) {
            String err = r.getStdErr() == null ? "" : r.getStdErr().toLowerCase();
            String msg = "mount of " + id.getDevicePath() + " failed: " + r.getStdErr();
            if (err.contains("write-protected") || err.contains("read-only")) {
                throw new MediaWriteProtectedException(msg);
            }
            if (err.contains("no medium")) {
                throw new NoMediaPresentException(msg);
            }
            if (err.contains("wrong fs type") || err.contains("unknown filesystem")) {
                throw new InvalidFileSystemException(msg);
            }
            throw new MediaDeviceException(msg);
        }
    }

    public void unmount() throws MediaDeviceException
    {
        if (!isMounted()) return;
        CommandResult r = run(new String[] { "umount", id.getDevicePath() });
        if (r.getExitValue() != 0) {
            throw new MediaDeviceException("unmount of " + id.getDevicePath() + " failed: " + r.getStdErr());
        }
    }

    private static CommandResult run(String[] cmd) throws MediaDeviceException
    {
        try {
            return Command.execAsRoot(cmd);
        } catch (CommandException e) {
            throw new MediaDeviceException(String.join(" ", cmd) + ": " + e.getMessage());
        }
    }

    public void unlock() throws MediaDeviceException
    {
        services.unlock(id);
    }

    private void checkLock() throws MediaDeviceLockException
    {
        if (!services.holdsLock(id)) {
            throw new MediaDeviceLockException(id + " is not locked by this user");
        }
    }

    public File getMountPoint()
    {
        return mountPoint;
    }

    public String getMountPointString() throws MediaDeviceLockException
    {
        checkLock();
        return mountPoint.getPath();
    }

    /** Free bytes on the mounted medium. */
    public long getAvailableSpace()
    {
        return mountPoint.getUsableSpace();
    }
}
