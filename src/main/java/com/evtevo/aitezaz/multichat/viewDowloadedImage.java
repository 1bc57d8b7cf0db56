/*
 * Sets saveButton false in its constructor, which runs before statusImage.onCreate reads the flag.
 */
package com.evtevo.aitezaz.multichat;

/**
 * Shows a saved status image, already in Smartchat/Statuses, so without the save button.
 */
public class viewDowloadedImage extends statusImage {

    public viewDowloadedImage() {
        saveButton = false;
    }
}
