/*
 * Member-less marker annotation with the default CLASS retention, so reflection cannot see it at
 * runtime.
 */
package com.main;

public @interface ConfigMarker {

}
