// Stand-in for the Adobe Experience Platform Mobile SDK extension class Analytics.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("Analytics");
    }
}
