package com.pelrotia.service;

import android.os.ParcelFileDescriptor;

/** The app's side of the mirror: the user's shell commands and the projection wallpaper. */
interface IShellManager {
    /** Runs the user's commands before the virtual display is created. */
    void createVirtualDisplayBefore();

    /** Runs the user's commands after the virtual display is destroyed. */
    void destroyVirtualDisplayAfter();

    /** The custom projection wallpaper, or null when the phone's wallpaper is used. */
    ParcelFileDescriptor getProjectionWallpaper();
}
