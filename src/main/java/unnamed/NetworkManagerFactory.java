/*
 * Static factory that builds a NetworkManager by passing the given ConnectivityManager and
 * NetworkRequest straight to its constructor.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.quavolor.hayu.data.network.NetworkManager;

public class NetworkManagerFactory {

	public static NetworkManager create(final ConnectivityManager connectivityManager, final NetworkRequest networkRequest) {
		return new NetworkManager(connectivityManager, networkRequest);
	}
}
