// Stand-in for the Adobe Experience Platform Mobile SDK extension class MobileServices.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class MobileServices {
    private MobileServices() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("MobileServices");
    }
}
