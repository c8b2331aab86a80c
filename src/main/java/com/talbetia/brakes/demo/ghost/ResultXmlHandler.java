/*
 * A SAX handler that collects the results element's count, and its rank and outofrange when they
 * are present, into fields. Each entry element becomes a GhostInfo appended to a list. Callers
 * read the getters after Xml.parse returns.
 */
package com.talbetia.brakes.demo.ghost;

import com.talbetia.brakes.demo.scoreboard.GhostInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads a score server answer: <results count="N" rank="R" outofrange="0|1"> holding
 * <entry id="" ghostid="" nickname="" score=""/> elements. rank and outofrange come only with the
 * answer to an upload.
 */
public final class ResultXmlHandler extends DefaultHandler {
	private int count;
	private int rank;
	private boolean outOfRange;
	private ArrayList<GhostInfo> entries = new ArrayList<GhostInfo>();

	@Override
	public void startElement(final String uri, final String localName, final String qName,
	                         final Attributes attributes) {
		if (localName.equals("results")) {
			// count is required. A missing or non-numeric value throws NumberFormatException,
			// which ends the parse.
			count = Integer.parseInt(attributes.getValue("count"));
			if (attributes.getValue("rank") != null) {
				rank = Integer.parseInt(attributes.getValue("rank"));
				// outofrange is read only when rank is present, and it is then required. Any value
				// other than "1" counts as false.
				outOfRange = attributes.getValue("outofrange").equals("1");
			}
		} else if (localName.equals("entry")) {
			final GhostInfo gi = new GhostInfo();
			// Only id is parsed as a number. The other attributes are kept as strings and are null
			// when absent.
			gi.id = Integer.parseInt(attributes.getValue("id"));
			gi.ghostId = attributes.getValue("ghostid");
			gi.nickname = attributes.getValue("nickname");
			gi.score = attributes.getValue("score");
			entries.add(gi);
		}
	}

	public int getCount() {
		return count;
	}

	public int getRank() {
		return rank;
	}

	public boolean isOutOfRange() {
		return outOfRange;
	}

	/**
	 * Returns the live list itself, with entries in document order.
	 */
	public ArrayList<GhostInfo> getEntries() {
		return entries;
	}
}
