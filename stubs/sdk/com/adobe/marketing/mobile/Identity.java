// Stand-in for the Adobe Experience Platform Mobile SDK extension class Identity.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("Identity");
    }
}
