/*
 * Adds nothing to BaseCompatHelper, so all its behavior comes from that superclass.
 */
package app.compat;

import compathelper.BaseCompatHelper;

public class CompatHelper extends BaseCompatHelper {
}
