// Replaces providers-android's Sms (served by no registry): one message of the device's SMS store.
package me.everything.providers.android.telephony;

public class Sms {
    /**
     * Only the body exists here; the real Sms also carries the address, dates and other message
     * columns.
     */
    public String body;
}
