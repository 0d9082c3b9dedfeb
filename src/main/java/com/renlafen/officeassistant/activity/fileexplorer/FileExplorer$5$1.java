/*
 * Click listener created by FileExplorer$5; its onClick has an empty body, so a click takes no
 * action here.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

		class FileExplorer$5$1 implements DialogInterface.OnClickListener {
			final FileExplorer$5 outer;

			FileExplorer$5$1(FileExplorer$5 file5 ) 		{
				outer = file5 ;
			}
			public void onClick(DialogInterface
					dialog, int which) {
			}
		}
