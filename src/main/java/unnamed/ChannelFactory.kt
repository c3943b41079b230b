/*
 * Creates a Channel backed by ChannelImpl, passing the optional Job through.
 */
package unnamed

import kotlinx.coroutines.Job

fun <T> create(job: Job? = null): Channel<T> = ChannelImpl(job)
