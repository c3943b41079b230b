// Stand-in for the Adobe Experience Platform Mobile SDK enum services.HttpMethod.
// Only the type is used (by unnamed/NetworkRequest2.java), so it declares no constants.
package com.adobe.marketing.mobile.services;

public enum HttpMethod {
}
