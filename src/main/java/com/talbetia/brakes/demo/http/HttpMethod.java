package com.talbetia.brakes.demo.http;

/**
 * The only methods HttpRequest.execute handles; both have a case there.
 */
public enum HttpMethod {
	GET, POST;
}
