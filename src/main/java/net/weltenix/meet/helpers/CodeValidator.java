package net.weltenix.meet.helpers;

public class CodeValidator {

	/**
	 * Exactly 4 characters from letters, digits, '_' and '-' (a Firebase key can't hold '.').
	 * "ab-1" passes; "ab 1", "q.7w", "abc" and null fail.
	 */
	public static boolean isValidCode(String code) {
		return code != null && code.length() == 4
				&& code.matches("^[a-zA-Z0-9_-]*$");
	}
}
