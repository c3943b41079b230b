/*
 * Declares ObjectHolder as a Callback over Any with no body.
 */
package unnamed

class ObjectHolder : Callback<Any>
