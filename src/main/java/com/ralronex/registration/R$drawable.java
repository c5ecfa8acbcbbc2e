/*
 * Holds named int constants for the registration module's reg_-prefixed icons, looked up by field
 * name wherever an icon is needed.
 */
package com.ralronex.registration;

public final class R$drawable {
	/**
	 * The fields are static but not final, so they are read at run time and can be reassigned.
	 */
	public static int reg_ic_account = 2131233336;
	public static int reg_ic_airplan = 2131233337;
	public static int reg_ic_exam_ing = 2131233338;
	public static int reg_ic_grade_ing = 2131233339;
	public static int reg_ic_location = 2131233340;
	public static int reg_ic_page_empty = 2131233341;
	public static int reg_ic_passed = 2131233342;
	public static int reg_ic_password = 2131233343;
	public static int reg_ic_qurey = 2131233344;
	public static int reg_ic_tracking = 2131233345;
	public static int reg_ic_unexam = 2131233346;
	public static int reg_ic_unexaming = 2131233347;
	public static int reg_ic_unpass = 2131233348;
	public static int reg_ic_untrack = 2131233349;
	public static int reg_ic_website = 2131233350;

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private R$drawable() {
	}
}
