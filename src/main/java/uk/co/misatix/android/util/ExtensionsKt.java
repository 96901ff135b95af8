/*
 * Identity helper: getExhaustive returns the value it is given, unchanged.
 */
package uk.co.misatix.android.util;

public final class ExtensionsKt {

	public static final <T> T getExhaustive(T value) {
		return value;
	}
	
}
