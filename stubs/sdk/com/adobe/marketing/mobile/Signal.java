// Stand-in for the Adobe Experience Platform Mobile SDK extension class Signal.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("Signal");
    }
}
