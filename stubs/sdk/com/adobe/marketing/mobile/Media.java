// Stand-in for the Adobe Experience Platform Mobile SDK extension class Media.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Media {
    private Media() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("Media");
    }
}
