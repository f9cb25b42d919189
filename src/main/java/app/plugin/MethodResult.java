/*
 * Adds nothing to Result, so any MethodResult can answer a channel.
 */
package app.plugin;

import app.channel.Result;

public interface MethodResult extends Result {
}
