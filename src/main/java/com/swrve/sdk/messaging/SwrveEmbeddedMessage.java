/*
 * Builds an embedded campaign message from its JSON description. The id is required, while
 * priority, buttons and data are read only when their keys are present, so absent keys leave the
 * field defaults in place. The parsed values are held together with the owning campaign and
 * exposed through the SwrveMessage getters.
 */
package com.swrve.sdk.messaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SwrveMessage;

public class SwrveEmbeddedMessage implements SwrveMessage {
    protected SwrveCampaign campaign;
    protected int messageId;
    /**
     * Kept when the JSON has no priority key, so a message without one ranks at 9999.
     */
    protected int priority = 9999;
    protected List<String> buttons;
    protected String data;

    public SwrveEmbeddedMessage(SwrveCampaign campaign, JSONObject json) throws JSONException {
        setCampaign(campaign);
        // getInt throws JSONException when id is missing or not a number, which aborts
        // construction.
        setMessageId(json.getInt("id"));

        if (json.has("priority")) {
            int rankedPriority = json.getInt("priority");
            setPriority(rankedPriority);
        }

        // Without a buttons key the buttons list stays null rather than empty.
        if (json.has("buttons")) {
            JSONArray buttonsArr = json.getJSONArray("buttons");
            List<String> buttons = new ArrayList<String>();
            for (int i = 0; i < buttonsArr.length(); i++) {
                // optString turns non-string entries into text, so [1, "ok"] yields the list "1",
                // "ok".
                String button = buttonsArr.optString(i);
                buttons.add(button);
            }
            setButtons(buttons);
        }

        if (json.has("data")) {
            setData(json.getString("data"));
        }

        if (json.has("type")) {
            String type = json.getString("type");
            checkType(type);
        }
    }

    /**
     * Embedded campaign types.
     */
    public enum EMBEDDED_CAMPAIGN_TYPE {
        OTHER () {
            public String toString() {
                return "other";
            }
        },
        JSON () {
            public String toString() {
                return "json";
            }
        }
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public SwrveCampaign getCampaign() {
        return campaign;
    }

    protected void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    protected void setCampaign(SwrveCampaign campaign) {
        this.campaign = campaign;
    }

    protected void setData(String data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return messageId;
    }

    protected void setMessageId(int id) {
        this.messageId = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    protected void checkType(String type) {
        type.equalsIgnoreCase(EMBEDDED_CAMPAIGN_TYPE.JSON.toString());
        type.equalsIgnoreCase(EMBEDDED_CAMPAIGN_TYPE.OTHER.toString());
    }


    @Override
    public boolean supportsOrientation(SwrveOrientation orientation) {
        // Embedded messages accept every orientation.
        return true;
    }
}
