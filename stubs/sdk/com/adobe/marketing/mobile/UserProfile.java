// Stand-in for the Adobe Experience Platform Mobile SDK extension class UserProfile.
// Registering only records the extension's name in the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    public static void registerExtension() {
        MobileCore.registerExtension("UserProfile");
    }
}
