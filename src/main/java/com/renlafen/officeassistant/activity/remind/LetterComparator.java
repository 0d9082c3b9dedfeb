/*
 * Orders Content items by their getLetter strings using an English-locale Collator, so the
 * comparison follows collation rules rather than raw character codes.
 */
package com.renlafen.officeassistant.activity.remind;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class LetterComparator implements Comparator<Content>
	{
		final Remind remind;

		LetterComparator(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public int compare(Content lhs, Content rhs)
		{
			String a = lhs.getLetter();
			String b = rhs.getLetter();
			Collator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(a, b);
		}
	}
