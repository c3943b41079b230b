// Stand-in for com.mux.stats.sdk.core.model.CustomerVideoData of the Mux Data SDK (not served): what is played.
package com.mux.stats.sdk.core.model;

/**
 * Plain holder of video id, title, series, CDN and duration; each field starts null until its
 * setter runs.
 */
public class CustomerVideoData {
    private String videoId;
    private String videoTitle;
    private String videoSeries;
    private String videoCdn;
    private Long videoDuration;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoSeries() {
        return videoSeries;
    }

    public void setVideoSeries(String videoSeries) {
        this.videoSeries = videoSeries;
    }

    public String getVideoCdn() {
        return videoCdn;
    }

    public void setVideoCdn(String videoCdn) {
        this.videoCdn = videoCdn;
    }

    public Long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
