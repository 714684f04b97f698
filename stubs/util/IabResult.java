/*
 * STAND-IN: the result of a call to the billing stand-in IabHelper.
 */
package util;

public class IabResult {
	private final int response;
	private final String message;

	/**
	 * Keeps the message as given, unlike the billing sample, which adds a description of the
	 * response code.
	 */
	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
