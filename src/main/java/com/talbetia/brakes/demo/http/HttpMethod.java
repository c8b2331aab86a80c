package com.talbetia.brakes.demo.http;

/**
 * The only methods HttpRequest.method handles; both have a case there.
 */
public enum HttpMethod {
	GET, POST;
}
