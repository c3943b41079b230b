/*
 * Wraps one capability description, held as a single string, so it can cross a Binder call as an
 * element of AddOrUpdateCapabilitiesRequest's typed list. Its only field is written and read as
 * one string, which keeps the Parcel layout to a single value.
 */
package com.amazon.alexa.vsk_app_agent_api;

import android.os.Parcel;
import android.os.Parcelable;

public class AlexaCapability implements Parcelable {

    private String capabilityJson;


    public AlexaCapability(String capabilityJson) {
        this.capabilityJson = capabilityJson;
    }

    public String getCapabilityJson() {
        return capabilityJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(capabilityJson);
    }

    public static final Creator<AlexaCapability> CREATOR = new Creator<AlexaCapability>() {
        @Override
        public AlexaCapability createFromParcel(Parcel in) {
            return new AlexaCapability(in);
        }

        @Override
        public AlexaCapability[] newArray(int size) {
            return new AlexaCapability[size];
        }
    };

    /**
     * Reads exactly the one string that writeToParcel wrote, so a null capabilityJson comes back
     * as null.
     */
    protected AlexaCapability(Parcel in) {
        capabilityJson = in.readString();
    }
}
