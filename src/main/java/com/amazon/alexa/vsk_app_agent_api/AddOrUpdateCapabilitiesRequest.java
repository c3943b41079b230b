/*
 * Carries a list of capability entries across a Binder call. writeToParcel sends the list as a
 * typed list, and the Parcel constructor reads it back with AlexaCapability.CREATOR. The write and
 * read sides must stay in the same order. The CREATOR is what IVSKAgent.Stub calls to rebuild the
 * request in the receiving process.
 */
package com.amazon.alexa.vsk_app_agent_api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddOrUpdateCapabilitiesRequest implements Parcelable {

    private List<AlexaCapability> capabilities;

    public AddOrUpdateCapabilitiesRequest(List<AlexaCapability> capabilities) {
        this.capabilities = capabilities;
    }

    public List<AlexaCapability> getCapabilities() {
        return capabilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(capabilities);
    }

    public static final Creator<AddOrUpdateCapabilitiesRequest> CREATOR = new Creator<AddOrUpdateCapabilitiesRequest>() {
        @Override
        public AddOrUpdateCapabilitiesRequest createFromParcel(Parcel in) {
            return new AddOrUpdateCapabilitiesRequest(in);
        }

        @Override
        public AddOrUpdateCapabilitiesRequest[] newArray(int size) {
            return new AddOrUpdateCapabilitiesRequest[size];
        }
    };

    protected AddOrUpdateCapabilitiesRequest(Parcel in) {
        // A fresh ArrayList is filled here, so a request rebuilt from a Parcel always holds a
        // non-null list, even though the public constructor accepts whatever list it is given.
        capabilities = new ArrayList<>();
        in.readTypedList(capabilities, AlexaCapability.CREATOR);
    }
}
