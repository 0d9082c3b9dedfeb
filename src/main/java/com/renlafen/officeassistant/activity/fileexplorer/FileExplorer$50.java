/*
 * Compares FileInfo entries only by their filesize field. The direction flag is read again on each
 * comparison, so one sort keeps a single direction only while the flag stays fixed.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import com.renlafen.officeassistant.config.AppState;

import java.util.Comparator;

/**
 * Orders files by size, largest first while AppState.sortDescending is set, otherwise smallest first;
 * equal sizes compare as 0.
 */
class FileExplorer$50 implements Comparator<FileInfo> {
    final FileExplorer this$0;

    FileExplorer$50(FileExplorer explorer) {
        this$0 = explorer;
    }

    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        int result = 0;

        long o1_filesize = o1.filesize;
        long o2_filesize = o2.filesize;

        // In descending order the smaller size compares as greater, e.g. 10 against 20 gives 1, so
        // 20 is placed first.
        if (AppState.sortDescending) {
            if (o1_filesize < o2_filesize){
                result = 1;
            } else if (o1_filesize == o2_filesize) {
                result = 0;
            } else if (o1_filesize > o2_filesize) {
                result = -1;
            }
        } else {
            // In ascending order 10 against 20 gives -1, so 10 is placed first. Sizes are compared
            // rather than subtracted, so long values can't overflow the int result.
            if (o1_filesize < o2_filesize){
                result = -1;
            } else if (o1_filesize == o2_filesize) {
                result = 0;
            } else if (o1_filesize > o2_filesize) {
                result = 1;
            }
        }

        return result;
    }
}
