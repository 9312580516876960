/*
 * Adds nothing to BaseCompatHost, so all its behavior comes from that superclass.
 */
package app.compat;

import compathost.BaseCompatHost;

public class CompatHost extends BaseCompatHost {
}
