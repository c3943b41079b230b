/*
 * Immutable record of one campaign's id, variant id, type, enabled flag and name, with the fields
 * left package-private for other classes in com.swrve.sdk.
 */
package com.swrve.sdk;

public class QaCampaignInfo {
    /**
     * Each constant's toString gives a lowercase label, such as iam for IAM, instead of the
     * constant name.
     */
    public enum CAMPAIGN_TYPE {
        IAM {
            public String toString() {
                return "iam";
            }
        },
        CONVERSATION {
            public String toString() {
                return "conversation";
            }
        },
        EMBEDDED {
            public String toString() {
                return "embedded";
            }
        };
    }

    final long campaignId;
    final long variantId;
    final CAMPAIGN_TYPE campaignType;
    final boolean enabled;
    final String name;

    public QaCampaignInfo(long campaignId, long variantId, CAMPAIGN_TYPE campaignType, boolean enabled, String name) {
        this.campaignId = campaignId;
        this.variantId = variantId;
        this.campaignType = campaignType;
        this.enabled = enabled;
        this.name = name;
    }
}
