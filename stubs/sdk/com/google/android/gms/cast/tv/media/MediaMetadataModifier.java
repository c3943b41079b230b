// Stand-in for com.google.android.gms.cast.tv.media.MediaMetadataModifier of play-services-cast-tv (not served):
// collects metadata values and images, applied to a MediaMetadata of the chosen media type.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Buffers string, int and time values and images by key; toMediaMetadata writes them into a
 * MediaMetadata of the set type, generic when unset, skipping null values and negative times.
 */
public class MediaMetadataModifier {
    private Integer mediaType;
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, Integer> ints = new LinkedHashMap<>();
    private final Map<String, Long> times = new LinkedHashMap<>();
    private List<WebImage> images = new ArrayList<>();

    public MediaMetadataModifier setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MediaMetadataModifier putString(String key, String value) {
        strings.put(key, value);
        return this;
    }

    public MediaMetadataModifier putInt(String key, Integer value) {
        ints.put(key, value);
        return this;
    }

    public MediaMetadataModifier putTimeMillis(String key, Long value) {
        times.put(key, value);
        return this;
    }

    public MediaMetadataModifier setImages(List<WebImage> images) {
        this.images = images;
        return this;
    }

    MediaMetadata toMediaMetadata() {
        MediaMetadata metadata = new MediaMetadata(mediaType == null ? MediaMetadata.MEDIA_TYPE_GENERIC : mediaType);
        for (Map.Entry<String, String> e : strings.entrySet()) {
            if (e.getValue() != null) metadata.putString(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Integer> e : ints.entrySet()) {
            if (e.getValue() != null) metadata.putInt(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Long> e : times.entrySet()) {
            if (e.getValue() != null && e.getValue() >= 0) metadata.putTimeMillis(e.getKey(), e.getValue());
        }
        if (images != null) {
            for (WebImage image : images) metadata.addImage(image);
        }
        return metadata;
    }
}
