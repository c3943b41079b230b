// Stand-in for the Adobe Experience Platform Mobile SDK extension class Lifecycle.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("Lifecycle");
    }
}
