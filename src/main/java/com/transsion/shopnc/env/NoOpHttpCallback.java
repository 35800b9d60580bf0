/*
 * Implements HttpCallback with empty success and failure handlers, discarding any response or
 * error.
 */
package com.transsion.shopnc.env;

import com.transsion.shopnc.env.network.HttpCallback;

final class NoOpHttpCallback implements HttpCallback {
	@Override
	public void onSuccess(String response) {

	}

	@Override
	public void onFailure(int statusCode, Exception error) {

	}
}
