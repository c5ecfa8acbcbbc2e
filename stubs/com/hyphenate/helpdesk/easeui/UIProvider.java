/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The UI kit's entry: its notifier.
 */
package com.hyphenate.helpdesk.easeui;

public class UIProvider {
    private static final UIProvider instance = new UIProvider();
    private final Notifier notifier = new Notifier();

    public static UIProvider getInstance() {
        return instance;
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
