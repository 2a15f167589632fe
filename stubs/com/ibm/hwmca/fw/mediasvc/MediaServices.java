/*
 * Stand-in for the console framework's registry of removable media devices. It lists what the
 * machine really has (/dev/fd*, /dev/sr*, USB disks under /dev/disk/by-id), hands out one lock
 * per device and finds the device mounted at a path from /proc/mounts.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaServices
{
    private static final MediaServices INSTANCE = new MediaServices();

    private final Map<MediaDeviceIdentifier, LocalizableText> locks = new HashMap<>();

    public static MediaServices getMediaServices()
    {
        return INSTANCE;
    }

    /** The devices of the given type code the machine has now. */
    List<MediaDeviceIdentifier> listDevices(int mediaType)
    {
        List<MediaDeviceIdentifier> ids = new ArrayList<>();
        if (mediaType == 1) {
            addNodes(ids, new File("/dev"), "fd", mediaType);
        } else if (mediaType == 2 || mediaType == 3) {
            addNodes(ids, new File("/dev"), "sr", mediaType);
        } else if (mediaType == 8) {
            File[] links = new File("/dev/disk/by-id").listFiles();
            if (links != null) {
                for (File l : links) {
                    if (l.getName().startsWith("usb-")) {
                        try {
                            ids.add(new MediaDeviceIdentifier(l.getCanonicalPath(), mediaType));
                        } catch (IOException e) {
                            // a link that vanished is no device
                        }
                    }
                }
            }
        }
        return ids;
    }

    private static void addNodes(List<MediaDeviceIdentifier> ids, File dir, String prefix, int mediaType)
    {
        String[] names = dir.list();
        if (names == null) return;
        java.util.Arrays.sort(names);
        for (String n : names) {
            if (n.startsWith(prefix) && n.length() > prefix.length()
                && Character.isDigit(n.charAt(prefix.length()))) {
                ids.add(new MediaDeviceIdentifier(new File(dir, n).getPath(), mediaType));
            }
        }
    }

    /** The first device of the type, or null when the machine has none. */
    public MediaDeviceIdentifier getPreferredDevice(int mediaType)
    {
        List<MediaDeviceIdentifier> ids = listDevices(mediaType);
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** Locks the device for the purpose; the lock holder gets the device to mount and use. */
    public synchronized MediaDevice requestLock(LocalizableText purpose, MediaDeviceIdentifier id)
        throws MediaDeviceException
    {
        if (id == null) {
            throw new MediaDeviceException("no media device");
        }
        LocalizableText holder = locks.get(id);
        if (holder != null) {
            throw new MediaDeviceLockException(id + " is locked for " + holder);
        }
        locks.put(id, purpose);
        return new MediaDevice(this, id, mountPointFor(id));
    }

    synchronized void unlock(MediaDeviceIdentifier id)
    {
        locks.remove(id);
    }

    synchronized boolean holdsLock(MediaDeviceIdentifier id)
    {
        return locks.containsKey(id);
    }

    /** The device mounted at the path or at a directory above it, or null when none is. */
    public MediaDeviceIdentifier queryMediaDevicePath(String path)
    {
        if (path == null) return null;
        String best = null;
        String bestDevice = null;
        for (String[] m : readMounts()) {
            String mp = m[1];
            if ((path.equals(mp) || path.startsWith(mp.endsWith("/") ? mp : mp + "/"))
                && (best == null || mp.length() > best.length())) {
                best = mp;
                bestDevice = m[0];
            }
        }
        if (bestDevice == null) return null;
        for (int type : new int[] { 1, 3, 8 }) {
            for (MediaDeviceIdentifier id : listDevices(type)) {
                if (id.getDevicePath().equals(bestDevice)) return id;
            }
        }
        return null;
    }

    /** Where the device is mounted now, else the directory it is mounted on by this console. */
    File mountPointFor(MediaDeviceIdentifier id)
    {
        String current = currentMountPoint(id);
        if (current != null) return new File(current);
        return new File("/media", new File(id.getDevicePath()).getName());
    }

    String currentMountPoint(MediaDeviceIdentifier id)
    {
        for (String[] m : readMounts()) {
            if (m[0].equals(id.getDevicePath())) return m[1];
        }
        return null;
    }

    /** device and mount point of every line of /proc/mounts. */
    static List<String[]> readMounts()
    {
        List<String[]> mounts = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
                String[] f = line.split(" ");
                if (f.length >= 2) {
                    mounts.add(new String[] { f[0], f[1].replace("\\040", " ") });
                }
            }
        } catch (IOException e) {
            // no mount table: nothing is mounted
        }
        return mounts;
    }
}
