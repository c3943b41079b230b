/*
 * Plain, unserialized holder of a video URL, client id, token and download flag; isTrailer
 * defaults to false.
 */
package com.quavolor.hayu.data.mw.apimodel

data class SMILRequestModel(
    val baseVideoUrl:String,
    val clientId:String,
    val token:String,
    val isDownload:Boolean,
    val isTrailer:Boolean=false
)
