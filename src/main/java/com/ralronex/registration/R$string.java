/*
 * Holds named int constants for registration page titles and empty-list texts; the constructor is
 * private so it cannot be instantiated.
 */
package com.ralronex.registration;

public final class R$string {
	public static int reg_page_registered_empty = 2131954792;
	public static int reg_page_title_addAddress = 2131954793;
	public static int reg_page_title_myAddress = 2131954794;
	public static int reg_page_title_registered = 2131954795;
	public static int reg_page_title_unregistered = 2131954796;
	public static int reg_page_unregistered_empty = 2131954797;

	private R$string() {
	}
}
