/*
 * Sets saveButton false in its constructor, which runs before the inherited onCreate reads the
 * flag.
 */
package com.evtevo.aitezaz.multichat;

/**
 * Shows a saved status video, already in Smartchat/Statuses, so without the save button.
 */
public class viewDownloadedVideo extends statusVideo {

    public viewDownloadedVideo() {
        saveButton = false;
    }
}
