/*
 * Stand-in for the console framework's helper that picks, locks and mounts a removable medium
 * for a task and releases it afterwards. The owner is the task that asked (a panel task or a
 * MediaServicesBusyInterface, or null); with no selection panel here, the first device of the
 * asked type the machine has is taken, and its failures come back as MediaServicesUtilException.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;

public class MediaServicesUtil
{
    private Object owner;
    private MediaDevice device;

    public MediaServicesUtil(Object owner)
    {
        this.owner = owner;
    }

    /** Replaces the owning panel task (null: none any more). */
    public void setPanelTasklet(PanelTasklet tasklet)
    {
        owner = tasklet;
    }

    /** Locks the first device of the type for the purpose without mounting it. */
    public MediaDevice prepareMedia(int mediaType, LocalizableText purpose)
        throws MediaServicesUtilException
    {
        return prepare(MediaServices.getMediaServices().getPreferredDevice(mediaType), purpose, false, false);
    }

    /** Locks the first device of the type and mounts it; the last argument names no folder here. */
    public MediaDevice prepareMedia(int mediaType, LocalizableText purpose, boolean readWrite, String folder)
        throws MediaServicesUtilException
    {
        return prepare(MediaServices.getMediaServices().getPreferredDevice(mediaType), purpose, true, readWrite);
    }

    public MediaDevice prepareMedia(MediaDeviceIdentifier id, LocalizableText purpose, boolean readWrite, String folder)
        throws MediaServicesUtilException
    {
        return prepare(id, purpose, true, readWrite);
    }

    /**
     * The removable medium of the first of the types that the machine has (diskette, CD/DVD,
     * USB memory when none are given); the panel options of the console's selection dialog
     * (first argument, label, prompt flag) have nothing to drive here.
     */
    public MediaDevice prepareRemoveableMedia(int selection, LocalizableText purpose, boolean mount,
        boolean readWrite, String label, boolean prompt)
        throws MediaServicesUtilException
    {
        return prepareRemoveableMedia(selection, purpose, mount, readWrite, label, prompt, new int[] { 1, 2, 8 }, null);
    }

    public MediaDevice prepareRemoveableMedia(int selection, LocalizableText purpose, boolean mount,
        boolean readWrite, String label, boolean prompt, int[] mediaTypes, String folder)
        throws MediaServicesUtilException
    {
        MediaServices ms = MediaServices.getMediaServices();
        for (int type : mediaTypes) {
            MediaDeviceIdentifier id = ms.getPreferredDevice(type);
            if (id != null) {
                return prepare(id, purpose, mount, readWrite);
            }
        }
        throw new MediaServicesUtilException(MediaServicesUtilException.GENERAL, "no removable media device");
    }

    private MediaDevice prepare(MediaDeviceIdentifier id, LocalizableText purpose, boolean mount, boolean readWrite)
        throws MediaServicesUtilException
    {
        if (id == null) {
            throw new MediaServicesUtilException(MediaServicesUtilException.GENERAL, "no media device of that type");
        }
        MediaDevice d;
        try {
            d = MediaServices.getMediaServices().requestLock(purpose, id);
        } catch (MediaDeviceLockException e) {
            throw new MediaServicesUtilException(MediaServicesUtilException.DEVICE_LOCKED, e);
        } catch (MediaDeviceException e) {
            throw new MediaServicesUtilException(MediaServicesUtilException.GENERAL, e);
        }
        try {
            if (mount && !d.isMounted()) {
                if (readWrite) d.mountReadWrite(); else d.mountReadOnly();
            }
        } catch (MediaDeviceException e) {
            try { d.unlock(); } catch (MediaDeviceException e2) { /* lock already gone */ }
            if (owner instanceof MediaServicesBusyInterface) {
                ((MediaServicesBusyInterface) owner).logException(e);
            }
            throw new MediaServicesUtilException(MediaServicesUtilException.GENERAL, e);
        }
        device = d;
        return d;
    }

    public MediaDeviceIdentifier queryMediaDevicePath(String path) throws MediaServicesUtilException
    {
        return MediaServices.getMediaServices().queryMediaDevicePath(path);
    }

    /** Unmounts and unlocks the device this helper prepared. */
    public void releaseMedia() throws MediaServicesUtilException
    {
        MediaDevice d = device;
        device = null;
        if (d == null) return;
        try {
            d.unmount();
        } catch (MediaDeviceException e) {
            throw new MediaServicesUtilException(MediaServicesUtilException.GENERAL, e);
        } finally {
            try { d.unlock(); } catch (MediaDeviceException e) { /* lock already gone */ }
        }
    }
}
