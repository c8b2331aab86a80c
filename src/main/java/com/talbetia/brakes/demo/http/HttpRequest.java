/*
 * Builds and sends one HTTP GET or POST with Apache HttpClient and keeps the outcome on the
 * instance. Callers first add name/value pairs with addQueryParam, then call execute(HttpMethod).
 * That method turns the pairs into a URL query string for GET or a form body for POST, copies the
 * header pairs onto the request and hands it to the private execute. The private execute sends the
 * request, records status and reason phrase, and reads the body through readStream into
 * responseBody, which getResponseBody returns.
 */
package com.talbetia.brakes.demo.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpRequest {

	private String url;

	/**
	 * Raw list of BasicNameValuePair, kept in insertion order with duplicates. It is appended to
	 * the URL for GET and sent as the form entity for POST.
	 */
	private ArrayList queryParams;

	/**
	 * Raw list of BasicNameValuePair added as headers to both GET and POST; it is filled only
	 * through addHeader.
	 */
	private ArrayList headers;

	private int statusCode;

	private String reasonPhrase;

	public HttpRequest (final String url) {
		this.url = url;
		queryParams = new ArrayList();
		headers = new ArrayList();
	}

	/**
	 * Makes a new client on every call: 8 s to connect, 12 s to wait for data. Its connection
	 * manager is shut down after each call. On any caught exception the error is only printed, and
	 * status and body keep their earlier values.
	 */
	private void execute (final HttpUriRequest httpUriRequest) {

        final BasicHttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        final int timeoutConnection = 8000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        final int timeoutSocket = 12000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		final HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try {
			final HttpResponse response = httpclient.execute(httpUriRequest);
			// Status is recorded before the body is read, so a failure in getContent leaves a new
			// status beside the earlier body.
			statusCode = response.getStatusLine().getStatusCode();
			reasonPhrase = response.getStatusLine().getReasonPhrase();

			final HttpEntity entity = response.getEntity();

			// With no entity, responseBody is not cleared and keeps its earlier value.
			if (entity != null) {
				final InputStream instream = entity.getContent();
				responseBody = HttpRequest.readStream(instream);
				instream.close();
			}
			httpclient.getConnectionManager().shutdown();
		} catch (final ClientProtocolException e) {
			httpclient.getConnectionManager().shutdown();
			e.printStackTrace();
		} catch (final ConnectTimeoutException cte) {
			httpclient.getConnectionManager().shutdown();
			cte.printStackTrace();
		} catch (final IOException io) {
			httpclient.getConnectionManager().shutdown();
			io.printStackTrace();
		}
	}

	public final void execute (final HttpMethod method) {
		try {
			// A null method makes the switch throw NullPointerException before any request is
			// built.
			switch (method) {
				case GET:
					// For params a=1 and b="x y" this yields "?a=1&b=x+y". Only values are encoded
					// and names go in as given; with no params the URL is unchanged.
					String queryString = "";
					if (!queryParams.isEmpty()) {
	                    queryString = queryString + "?";
	                    NameValuePair param;
	                    String newParamString;
	                    for (final Object query : queryParams) {
	                        param = (NameValuePair) query;
	                        newParamString = param.getName() + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
	                        // The string holds only "?" until the first pair is added, so a length
	                        // of 1 means no separator is needed yet.
	                        if (queryString.length() > 1) {
	                            queryString = queryString + "&" + newParamString;
	                        } else {
	                            queryString = queryString + newParamString;
	                        }
	                    }
	                }
	                final HttpGet get = new HttpGet(this.url + queryString);
	                for (final Object header : headers) {
	                    get.addHeader(((NameValuePair) header).getName(), ((NameValuePair) header).getValue());
	                }
					execute(get);
					break;
				case POST:
	                final HttpPost post = new HttpPost(url);
	                for (final Object header : headers) {
	                    post.addHeader(((NameValuePair) header).getName(), ((NameValuePair) header).getValue());
	                }
	                if (!queryParams.isEmpty()) {
						// Without params the POST is sent with no body at all.
						post.setEntity(new UrlEncodedFormEntity(queryParams, "UTF-8"));
					}
	                execute(post);
	                break;
				default:
					break;
			}
		} catch (final UnsupportedEncodingException e) {
			// Pass the checked exception on without declaring it
			throw HttpRequest.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site, so no throws clause is required. The
	 * cast is erased, so the original checked exception propagates unchanged. The return type only
	 * lets callers write throw so the branch visibly ends.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Reads a given InputStream and parses it into a regular String
	 */
	private static String readStream (final InputStream in) {
		// InputStreamReader without a charset decodes with the platform default, not the
		// response's declared encoding.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		final StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line gets a newline appended, so CRLF endings become LF and a trailing
				// newline is added even when the body had none; an empty stream yields an empty
				// string.
				sb.append(line + "\n");
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Null until a response with an entity has been read.
	 */
	private String responseBody;

	public final void addQueryParam (final String key, final String value) {
		queryParams.add(new BasicNameValuePair(key, value));
	}

	private void addHeader (final String key, final String value) {
		headers.add(new BasicNameValuePair(key, value));
	}

	public final String getResponseBody () {
		return responseBody;
	}

	private int getStatusCode () {
		return statusCode;
	}

	private String getReasonPhrase () {
		return reasonPhrase;
	}

}
