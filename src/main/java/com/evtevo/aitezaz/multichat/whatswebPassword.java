/*
 * Only fills password's next field with whatsweb in the constructor; all passcode handling belongs
 * to password.
 */
package com.evtevo.aitezaz.multichat;

/**
 * The passcode gate of Dual Chat: the passcode screen, whose match opens whatsweb.
 */
public class whatswebPassword extends password {

    public whatswebPassword() {
        next = whatsweb.class;
    }
}
