package com.talbetia.brakes.demo.ghost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * zlib (RFC 1950) compression of a ghost path, as TrackPath.encode and loadEncoded use it.
 */
public final class ZlibCodec {
	private ZlibCodec() {
	}

	public static byte[] compress(final byte[] data) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final DeflaterOutputStream zip = new DeflaterOutputStream(out);
		zip.write(data);
		zip.close();
		return out.toByteArray();
	}

	/**
	 * Throws an IOException for data that is not a whole zlib stream, empty data included.
	 */
	public static byte[] decompress(final byte[] data) throws IOException {
		final InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
