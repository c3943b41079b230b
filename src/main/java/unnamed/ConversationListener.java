/*
 * Callback that receives a SwrveConversation through its single method.
 */
package unnamed;

import com.swrve.sdk.conversations.SwrveConversation;

public interface ConversationListener {

    void onConversation(SwrveConversation conversation);

}
