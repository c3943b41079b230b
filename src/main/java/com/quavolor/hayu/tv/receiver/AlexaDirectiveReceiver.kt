/*
 * Handles directive broadcasts: onReceive branches on the directive name, pulls the transcribed
 * text out of the JSON payload, and opens MainActivity either on a search URI or, after a
 * background fetchSearchDataUseCase call, on the first result's show URI. Known and unknown names
 * are answered through the PendingIntent carried by the intent, and a capability-report action is
 * passed to HayuTvApp.setupCapabilities.
 */
package com.quavolor.hayu.tv.receiver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quavolor.hayu.domain.model.dataentity.BaseItemEntity
import com.quavolor.hayu.domain.model.dataentity.SearchQueryEntity
import com.quavolor.hayu.presentation.usecase.FetchSearchDataUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BaseReceiver
import unnamed.Result2
import javax.inject.Inject

class AlexaDirectiveReceiver : BaseReceiver() {

    @Inject
    lateinit var fetchSearchDataUseCase: FetchSearchDataUseCase

    /**
     * The payload's searchText field holds a JSON string that is parsed a second time, e.g.
     * {"searchText":"{\"transcribed\":\"drama\"}"} yields "drama"; a null payload, malformed JSON
     * or a missing key all fall into the catch and yield an empty string.
     */
    private fun parseTranscribedText(payload: String?) :String{
        try {
            val obj = JSONObject(payload)
            val searchText = JSONObject(obj.getString("searchText"))
            return searchText.getString("transcribed")
        } catch (ignore: Exception) {
        }

        return ""
    }

    private fun startSearchActivity(context: Context, payload: String?) {
        try {
            val intent = Intent(context, MainActivity::class.java)
            // Uri.encode keeps the text inside one path segment, e.g. "new drama" becomes
            // "new%20drama"; NEW_TASK is needed because a receiver's context is not an activity.
            intent.data =  Uri.parse("hayu:///search/" + Uri.encode(parseTranscribedText(payload)))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ignore: Exception) {
        }
    }

    private fun launchShow(context: Context, payload: String?) {
        val job = Job()
        val uiScope = CoroutineScope(job)

        // The coroutine runs in its own scope, so it outlives onReceive. Only a Success result
        // navigates, and an Error does nothing; a null moduleEntity or an empty itemList throws
        // into the catch, so nothing opens.
        uiScope.launch(Dispatchers.IO) {
            try {
                when (val result = fetchSearchDataUseCase.invoke(parseTranscribedText(payload))) {
                    is Result2.Success<SearchQueryEntity> -> {
                        val item = result.data.moduleEntity!!.itemList[0]
                        val entity = result.data
                        val intent = Intent(context, MainActivity::class.java)
                        intent.data = Uri.parse("hayu:///show/" + "${(entity.moduleEntity!!.itemList[0] as BaseItemEntity).id}")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                    }
                }

            } catch (ignore: Exception) {

            }
        }
    }

    private fun sendDirectiveResponse(
        context: Context,
        intent: Intent,
        wasDirectiveProcessed: Boolean
    ) {
        // Without the response PendingIntent extra nothing is sent; otherwise the fill-in intent
        // adds the status flag, and a cancelled PendingIntent is ignored.
        val responsePendingIntent =
            intent.getParcelableExtra<PendingIntent>("EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT")
        if (responsePendingIntent != null) {
            val responseIntent =
                Intent().putExtra("EXTRA_DIRECTIVE_STATUS", wasDirectiveProcessed)
            try {
                responsePendingIntent.send(context, 0, responseIntent)
            } catch (e: PendingIntent.CanceledException) {
            }

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.amazon.alexa.vsk_app_agent_api.ACTION_ALEXA_DIRECTIVE" == intent.action) {
            intent.getStringExtra("EXTRA_DIRECTIVE_NAMESPACE")
            val name = intent.getStringExtra("EXTRA_DIRECTIVE_NAME")
            val payload = intent.getStringExtra("EXTRA_DIRECTIVE_PAYLOAD")

            // A null name sends no response. The three known names report true even though
            // launchShow has only started its search; an unknown name reports false and returns
            // early, so the true response below is skipped.
            name?.let {
                if ("SearchAndPlay" == name) {
                    launchShow(context, payload)
                } else if ("SearchAndDisplayResults" == name) {
                    startSearchActivity(context, payload)
                } else if ("CurrentCapabilities" == name) {
                    //noop
                } else {
                    sendDirectiveResponse(context, intent, false)
                    return
                }

                sendDirectiveResponse(context, intent, true)
            }

        } else if ("com.amazon.alexa.vsk_app_agent_api.ACTION_REPORT_CAPABILITIES" == intent.action) {
            HayuTvApp.setupCapabilities(context.applicationContext)
        }
    }

    companion object

}
