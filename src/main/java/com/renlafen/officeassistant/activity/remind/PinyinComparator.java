/*
 * Orders Content items by their letter, placing "@" first and "#" last.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Content> {

	@Override
	public int compare(Content person1, Content person2) {
		// "@" sorts before everything and "#" sorts after everything; equal letters
		// compare as 0.
		if (person1.getLetter().equals(person2.getLetter()))
			return 0;
		// For example, "@" against "A" gives -1, while "B" against "A" falls through to
		// String.compareTo and gives a positive result.
		if (person1.getLetter().equals("@") || person2.getLetter().equals("#"))
			return -1;
		else if (person1.getLetter().equals("#")
				|| person2.getLetter().equals("@"))
			return 1;
		else
			return person1.getLetter().compareTo(person2.getLetter());
	}
}
